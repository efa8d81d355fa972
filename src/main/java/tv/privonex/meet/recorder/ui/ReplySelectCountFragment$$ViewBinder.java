/*
 * Connects a ReplySelectCountFragment's annotated fields to views found by id in source, and
 * routes taps on the next and back views to the fragment's onClick. bind creates a FragmentBinding
 * whose constructor does every lookup, and unbind reverses them once.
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

public class ReplySelectCountFragment$$ViewBinder<T extends ReplySelectCountFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final ViewFinder finder, final T target, Object source) {
    return new FragmentBinding<T>(target, finder, source);
  }

  /**
   * Keeps the target and the two clickable views so unbind can detach their listeners later.
   */
  public static class FragmentBinding<T extends ReplySelectCountFragment> implements Unbinder {
    protected T target;

    private View nextStepView;
    private View titleBackView;

    protected FragmentBinding(final T target, ViewFinder finder, Object source) {
      this.target = target;

      target.countSelector = finder.findRequiredViewAsType(source, R.id.picker, "field 'countSelector'", HoloCircleSeekBar.class);
      View view;
      // The next button is fetched once as a View, cast for the field, and kept in nextStepView so
      // the same object can have its listener removed.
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
      T target = this.target;
      // A second unbind throws, because the first one sets target to null at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.countSelector = null;
      target.nextStep = null;
      target.selectCount = null;
      target.titleLayout = null;
      target.titleBack = null;
      target.titleText = null;
      target.titleRight = null;
      target.countTips = null;

      // Listeners are removed so the views no longer call into the fragment after unbinding.
      nextStepView.setOnClickListener(null);
      nextStepView = null;
      titleBackView.setOnClickListener(null);
      titleBackView = null;

      this.target = null;
    }
  }
}
