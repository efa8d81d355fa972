/*
 * Connects FeedbackActivity's two text inputs and its submit button to the laid-out views, and
 * routes clicks on that button to the activity's onClick. bind only creates a
 * FeedbackActivityBinding, whose constructor does every lookup through the ViewFinder against
 * source and fills the target's fields. The binding keeps its own reference to the button view so
 * that unbind can remove the click listener after clearing the target's fields. A binding can be
 * unbound only once.
 */
package tv.privonex.meet.personal.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;

import tv.privonex.meet.R;

import unnamed.ClickListener;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class FeedbackActivity$$ViewBinder<T extends tv.privonex.meet.personal.ui.FeedbackActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final ViewFinder finder, final T target, Object source) {
        return new FeedbackActivityBinding<>(target, finder, source);
    }

    public static class FeedbackActivityBinding<T extends tv.privonex.meet.personal.ui.FeedbackActivity> implements Unbinder {
        protected T target;

        private View systemButtonView;

        protected FeedbackActivityBinding(final T target, ViewFinder finder, Object source) {
            this.target = target;

            View view;
            target.feedbackContext = finder.findRequiredViewAsType(source, R.id.feedback_context, "field 'feedbackContext'", EditText.class);
            target.feedbackNum = finder.findRequiredViewAsType(source, R.id.feedback_num, "field 'feedbackNum'", EditText.class);
            // One lookup serves both the field and the click handler, so the description string
            // names both.
            view = finder.findRequiredView(source, R.id.system_button, "field 'systemButton' and method 'onClick'");
            target.systemButton = (Button) finder.castView(view, R.id.system_button, "field 'systemButton'");
            // Held here because unbind clears target.systemButton before it detaches the listener,
            // so it cannot reach the view through the target.
            systemButtonView = view;
            view.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onClick();
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.feedbackContext = null;
            target.feedbackNum = null;
            target.systemButton = null;

            systemButtonView.setOnClickListener(null);
            systemButtonView = null;
            this.target = null;
        }
    }
}
