/*
 * Wires a PersonalHead to its header views: it fills ten view fields and routes clicks on four of
 * them (setting, image, focus and fans) to target.onClick, which picks the action by view id. bind
 * creates a PersonalHeadBinder, and that binder's constructor does all of this. The binder keeps
 * the four clickable views in its own fields so that unbind can detach their listeners after
 * nulling the target's fields; unbind works once per binder.
 */
package tv.privonex.meet.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import tv.privonex.meet.R;

import unnamed.ClickListener;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class PersonalHead$$ViewBinder<T extends PersonalHead> implements ViewBinder<T> {

    @Override
    public Unbinder bind(ViewFinder finder, T target, Object source) {
        return new PersonalHead$$ViewBinder.PersonalHeadBinder<T>(target, finder, source);
    }

    public static class PersonalHeadBinder<T extends PersonalHead> implements Unbinder {
        protected T target;
        /**
         * The four views that carry click listeners, kept so that unbind can set their listeners
         * back to null.
         */
        private View settingView;
        private View imageView;
        private View focusView;
        private View fansView;

        /**
         * target is final so the anonymous listeners below can capture it; each clicked view is
         * passed on to target.onClick unchanged.
         */
        protected PersonalHeadBinder(final T target, ViewFinder finder, Object source) {
            this.target = target;
            target.personalHeadBac = finder.findRequiredViewAsType(source, R.id.personal_head_bac, "field \'personalHeadBac\'", SimpleDraweeView.class);
            // For clickable views the lookup is split into findRequiredView and castView. The
            // plain View is stored in a binder field and given a listener, while the cast copy
            // goes into the target field; the quoted text names both the field and the onClick
            // method it serves.
            View view = finder.findRequiredView(source, R.id.personal_head_setting, "field \'personalHeadSetting\' and method \'onClick\'");
            target.personalHeadSetting = (ImageView) finder.castView(view, R.id.personal_head_setting, "field \'personalHeadSetting\'");
            this.settingView = view;
            view.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            target.personalHeadTitle = finder.findRequiredViewAsType(source, R.id.personal_head_title, "field \'personalHeadTitle\'", LinearLayout.class);
            target.personalHeadTetle = finder.findRequiredViewAsType(source, R.id.personal_head_tetle, "field \'personalHeadTetle\'", TextView.class);
            // The same find, cast, store and listen sequence as for the setting view, repeated for
            // the image view and then for the focus and fans views.
            View view1 = finder.findRequiredView(source, R.id.personal_head_image, "field \'personalHeadImage\' and method \'onClick\'");
            target.personalHeadImage = (SimpleDraweeView) finder.castView(view1, R.id.personal_head_image, "field \'personalHeadImage\'");
            this.imageView = view1;
            view1.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            target.personalHeadId = finder.findRequiredViewAsType(source, R.id.personal_head_id, "field \'personalHeadId\'", TextView.class);
            target.personalHeadFocusNum = finder.findRequiredViewAsType(source, R.id.personal_head_focus_num, "field \'personalHeadFocusNum\'", TextView.class);
            View view2 = finder.findRequiredView(source, R.id.personal_head_focus, "field \'personalHeadFocus\' and method \'onClick\'");
            target.personalHeadFocus = (LinearLayout) finder.castView(view2, R.id.personal_head_focus, "field \'personalHeadFocus\'");
            this.focusView = view2;
            view2.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            target.personalHeadFansNum = finder.findRequiredViewAsType(source, R.id.personal_head_fans_num, "field \'personalHeadFansNum\'", TextView.class);
            View view3 = finder.findRequiredView(source, R.id.personal_head_fans, "field \'personalHeadFans\' and method \'onClick\'");
            target.personalHeadFans = (LinearLayout) finder.castView(view3, R.id.personal_head_fans, "field \'personalHeadFans\'");
            this.fansView = view3;
            view3.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
        }

        @Override
        public void unbind() {
            // A second unbind finds target null, because the last step below sets it so, and
            // throws IllegalStateException.
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                target.personalHeadBac = null;
                target.personalHeadSetting = null;
                target.personalHeadTitle = null;
                target.personalHeadTetle = null;
                target.personalHeadImage = null;
                target.personalHeadId = null;
                target.personalHeadFocusNum = null;
                target.personalHeadFocus = null;
                target.personalHeadFansNum = null;
                target.personalHeadFans = null;
                // Clearing the listeners drops the anonymous classes that capture target, so these
                // views no longer keep the PersonalHead reachable through them.
                this.settingView.setOnClickListener(null);
                this.settingView = null;
                this.imageView.setOnClickListener(null);
                this.imageView = null;
                this.focusView.setOnClickListener(null);
                this.focusView = null;
                this.fansView.setOnClickListener(null);
                this.fansView = null;
                this.target = null;
            }
        }
    }
}
