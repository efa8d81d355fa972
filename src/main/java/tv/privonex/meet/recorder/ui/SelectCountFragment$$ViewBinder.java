/*
 * Connects SelectCountFragment's view fields to the views in its layout and sends taps on two of
 * them to the fragment's onClick. bind creates a SelectCountViewUnbinder. Its constructor looks up
 * each required view by id and casts it into the matching field. It also attaches a click listener
 * to the next button and to the back button. The unbinder keeps those two views so that unbind can
 * detach their listeners, null every bound field and then drop the target. unbind can succeed only
 * once per binding.
 */
package tv.privonex.meet.recorder.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import tv.privonex.meet.R;
import tv.privonex.meet.widget.HoloCircleSeekBar;

import unnamed.ClickListener;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class SelectCountFragment$$ViewBinder<T extends SelectCountFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(ViewFinder viewFinder, T target, Object source) {
        // Each call makes a new unbinder that keeps its own record of the views it must later
        // release.
        return new SelectCountViewUnbinder<>(target, viewFinder, source);
    }

    public static class SelectCountViewUnbinder<T extends SelectCountFragment> implements Unbinder {

        protected T target;
        /**
         * Kept only so unbind can remove the listener attached below; the fragment's own nextStep
         * field is nulled separately.
         */
        private View nextStepView;
        private View titleBackView;

        protected SelectCountViewUnbinder(final T target, ViewFinder finder, Object source) {
            this.target = target;

            target.countSelector = finder.findRequiredViewAsType(source, R.id.picker, "field 'countSelector'", HoloCircleSeekBar.class);
            View view;
            // The next button is fetched as a plain View first, so one instance can fill the typed
            // field and also take the click listener.
            view = finder.findRequiredView(source, R.id.next_btn, "field 'nextStep' and method 'onClick'");
            target.nextStep = (Button) finder.castView(view, R.id.next_btn, "field 'nextStep'");
            nextStepView = view;
            view.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            target.selectCount = finder.findRequiredViewAsType(source, R.id.beke_count, "field 'selectCount'", TextView.class);
            target.titleLayout = finder.findRequiredViewAsType(source, R.id.title, "field 'titleLayout'", RelativeLayout.class);
            view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
            target.titleBack = (ImageButton) finder.castView(view, R.id.title_back, "field 'titleBack'");
            titleBackView = view;
            view.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            target.titleText = finder.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
            target.titleRight = finder.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", ImageButton.class);
            target.countTips = finder.findRequiredViewAsType(source, R.id.select_count_tips, "field 'countTips'", TextView.class);
        }

        @Override
        public void unbind() {
            // target is set to null at the end of this method, so a second call stops here instead
            // of touching views that were already released.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.countSelector = null;
            target.nextStep = null;
            target.selectCount = null;
            target.titleLayout = null;
            target.titleBack = null;
            target.titleText = null;
            target.titleRight = null;
            target.countTips = null;

            // Detaching drops the anonymous listener objects, each of which captures target.
            nextStepView.setOnClickListener(null);
            nextStepView = null;

            titleBackView.setOnClickListener(null);
            titleBackView = null;

            target = null;
        }
    }
}
