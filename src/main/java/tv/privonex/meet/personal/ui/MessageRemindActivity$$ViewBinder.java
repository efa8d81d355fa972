/*
 * Fills MessageRemindActivity's five LinearLayout fields from the laid-out views and clears them
 * again on unbind. bind only wraps the work in a MessageRemindActivityBinding, whose constructor
 * looks up each view by id through the ViewFinder as a LinearLayout. No listeners are attached, so
 * unbinding only sets the fields back to null.
 */
package tv.privonex.meet.personal.ui;

import android.widget.LinearLayout;

import butterknife.Unbinder;

import tv.privonex.meet.R;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class MessageRemindActivity$$ViewBinder<T extends tv.privonex.meet.personal.ui.MessageRemindActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final ViewFinder finder, final T target, Object source) {
        return new MessageRemindActivityBinding<>(target, finder, source);
    }

    public static class MessageRemindActivityBinding<T extends tv.privonex.meet.personal.ui.MessageRemindActivity> implements Unbinder {
        protected T target;


        protected MessageRemindActivityBinding(final T target, ViewFinder finder, Object source) {
            this.target = target;

            target.messageremindLin1 = finder.findRequiredViewAsType(source, R.id.messageremind_lin1, "field 'messageremindLin1'", LinearLayout.class);
            target.messageremindLin2 = finder.findRequiredViewAsType(source, R.id.messageremind_lin2, "field 'messageremindLin2'", LinearLayout.class);
            target.messageremindLin3 = finder.findRequiredViewAsType(source, R.id.messageremind_lin3, "field 'messageremindLin3'", LinearLayout.class);
            target.messageremindLin4 = finder.findRequiredViewAsType(source, R.id.messageremind_lin4, "field 'messageremindLin4'", LinearLayout.class);
            target.messageremindLll = finder.findRequiredViewAsType(source, R.id.messageremind_lll, "field 'messageremindLll'", LinearLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Setting target to null below marks the binding as spent, so a second unbind fails
            // here instead of silently doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");


            target.messageremindLin1 = null;
            target.messageremindLin2 = null;
            target.messageremindLin3 = null;
            target.messageremindLin4 = null;
            target.messageremindLll = null;


            // Dropping the reference also keeps the binding from holding the activity reachable
            // after unbind.
            this.target = null;
        }
    }
}
