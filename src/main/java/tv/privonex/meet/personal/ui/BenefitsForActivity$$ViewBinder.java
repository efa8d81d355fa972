/*
 * Binds the income screen's single text view into a BenefitsForActivity and makes a click on it
 * call the activity's no-argument onClick(). unbind clears the field, removes the listener and
 * releases the target, and a second unbind throws.
 */
package tv.privonex.meet.personal.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import tv.privonex.meet.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class BenefitsForActivity$$ViewBinder<T extends tv.privonex.meet.personal.ui.BenefitsForActivity> implements unnamed.ViewBinder<T> {
  @Override
  public Unbinder bind(final ViewFinder finder, final T target, Object source) {
    return new BenefitsForActivity$$ViewBinder.BenefitsForViewUnbinder<>(target, finder, source);
  }

  public static class BenefitsForViewUnbinder<T extends BenefitsForActivity> implements Unbinder {
    protected T target;

    /**
     * Held so unbind can remove the listener, which captures the activity.
     */
    private View textClickView;

    protected BenefitsForViewUnbinder(final T target, ViewFinder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.benefitsfor_text, "field 'benefitsforText' and method 'onClick'");
      target.benefitsforText = (TextView) finder.castView(view, R.id.benefitsfor_text, "field 'benefitsforText'");
      textClickView = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View view) {
          // The clicked view is not passed on, to match the activity's parameterless handler.
          target.onClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.benefitsforText = null;

      textClickView.setOnClickListener(null);
      textClickView = null;

      this.target = null;
    }
  }
}
