/*
 * Binds the splash screen's views: the Binding constructor fills the target's ad image and
 * progress widget fields and routes clicks on the progress widget to target.onClick(), and
 * unbind() reverses each of those steps. A Binding is single-use, because unbind() clears target
 * and a second call then throws.
 */
package tv.privonex.meet.login.ui;

import android.view.View;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import tv.privonex.meet.R;
import tv.privonex.meet.widget.TasksCompletedView;

import unnamed.ClickListener;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(ViewFinder finder, T target, Object source) {
        return new Binding<>(target, finder, source);
    }

    public static class Binding<T extends SplashActivity> implements Unbinder {
        protected T target;

        /**
         * Holds the clicked view so that unbind() can detach its listener after the target's
         * fields have been cleared.
         */
        private View clickView;

        protected Binding(final T target, ViewFinder finder, Object source) {
            this.target = target;

            View view;
            target.checkloginstatusActivityImage = finder.findRequiredViewAsType(source, R.id.checkloginstatus_activity_image, "field 'checkloginstatusActivityImage'", SimpleDraweeView.class);
            // The tasks_view view is looked up once and used for both the tasksView field and the
            // click listener, which is why the description names both.
            view = finder.findRequiredView(source, R.id.tasks_view, "field 'tasksView' and method 'onClick'");
            target.tasksView = (TasksCompletedView) finder.castView(view, R.id.tasks_view, "field 'tasksView'");
            clickView = view;
            view.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick();
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Guards against a second unbind(), since target is the only sign of whether the
            // bindings are live.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            ((T) target).checkloginstatusActivityImage = null;
            ((T) target).tasksView = null;

            clickView.setOnClickListener(null);
            clickView = null;

            this.target = null;
        }
    }
}
