/*
 * Fills and clears the five view fields of a MyFortunellaVenosaItem. bind hands the work to a new
 * MyFortunellaVenosaItemBinder: its constructor looks each view up by id in source through the
 * ViewFinder and stores it in the matching field of target, and its unbind sets those fields back
 * to null. One binder serves one target and can be unbound once.
 */
package tv.privonex.meet.widget;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import tv.privonex.meet.R;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class MyFortunellaVenosaItem$$ViewBinder<T extends MyFortunellaVenosaItem> implements ViewBinder<T> {
    @Override
   public Unbinder bind(ViewFinder finder, final T target, Object source) {
        return new MyFortunellaVenosaItem$$ViewBinder.MyFortunellaVenosaItemBinder<T>(target, finder, source);
    }

    public static class MyFortunellaVenosaItemBinder<T extends MyFortunellaVenosaItem> implements Unbinder {
        /**
         * Holds the view owner until unbind; null afterwards marks the bindings as cleared.
         */
        protected T target;

        protected MyFortunellaVenosaItemBinder(final T target, ViewFinder finder, Object source) {
            this.target = target;

            target.myfortunellavenosaItemMoney = finder.findRequiredViewAsType(source, R.id.myfortunellavenosa_item_money, "field 'myfortunellavenosaItemMoney'", TextView.class);
            target.myfortunellavenosaItemDou = finder.findRequiredViewAsType(source, R.id.myfortunellavenosa_item_dou, "field 'myfortunellavenosaItemDou'", TextView.class);
            target.myfortunellavenosaItemIntro = finder.findRequiredViewAsType(source, R.id.myfortunellavenosa_item_Intro, "field 'myfortunellavenosaItemIntro'", TextView.class);
            target.myfortunellavenosaItemBox = finder.findRequiredViewAsType(source, R.id.myfortunellavenosa_item_box, "field 'myfortunellavenosaItemBox'", ImageView.class);
            target.myfortunellavenosaItemLv = finder.findRequiredViewAsType(source, R.id.myfortunellavenosa_item_lv, "field 'myfortunellavenosaItemLv'", ImageView.class);
        }

        @Override
        public void unbind() {
            // Reads target once into a local. The last step sets this.target to null, so a second
            // unbind on the same binder finds null and throws IllegalStateException.
            T target = this.target;
            if(target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                target.myfortunellavenosaItemMoney = null;
                target.myfortunellavenosaItemDou = null;
                target.myfortunellavenosaItemIntro = null;
                target.myfortunellavenosaItemBox = null;
                target.myfortunellavenosaItemLv = null;
                this.target = null;
            }
        }
    }
}
