/*
 * Binds and unbinds the three settings-section LinearLayouts of a SetActivity. bind creates a
 * ViewBinding whose constructor finds each view by id in source and assigns it to the activity's
 * field, and unbind later sets those fields to null.
 */
package tv.privonex.meet.personal.ui;

import android.widget.LinearLayout;

import butterknife.Unbinder;

import tv.privonex.meet.R;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class SetActivity$$ViewBinder<T extends SetActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final ViewFinder finder, final T target, Object source) {
        return new ViewBinding<>(target, finder, source);
    }

    public static class ViewBinding<T extends SetActivity> implements Unbinder {

        protected T target;

        protected ViewBinding(T target, ViewFinder finder, Object source) {
            this.target = target;

            // Each lookup is required, and the quoted text names the target field when a view with
            // that id is absent.
            target.setPersonalsettings = finder.findRequiredViewAsType(source, R.id.set_personalsettings, "field 'setPersonalsettings'", LinearLayout.class);
            target.setSystemsettings = finder.findRequiredViewAsType(source, R.id.set_systemsettings, "field 'setSystemsettings'", LinearLayout.class);
            target.setOutLin = finder.findRequiredViewAsType(source, R.id.set_out_lin, "field 'setOutLin'", LinearLayout.class);
        }

        @Override
        public void unbind() {
            final T target = this.target;
            // A second unbind finds target already null and throws, so each binding can be unbound
            // only once.
            if (null == target) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            target.setPersonalsettings = null;
            target.setSystemsettings = null;
            target.setOutLin = null;

            this.target = null;
        }
    }
}
