/*
 * Binds a TopUpItem's five text fields to views in its inflated layout, and clears them again.
 * bind returns a TopUpItemUnbinder whose constructor looks up each view by id and type. unbind
 * sets the fields and its own target reference to null, and throws if it is called a second time.
 */
package tv.privonex.meet.widget;

import android.widget.TextView;

import butterknife.Unbinder;

import tv.privonex.meet.R;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class TopUpItem$$ViewBinder<T extends TopUpItem> implements ViewBinder<T> {
  @Override
  public Unbinder bind(ViewFinder finder, T target, Object source) {
    // The lookups run in the constructor, so the fields are set as soon as bind returns.
    return new TopUpItem$$ViewBinder.TopUpItemUnbinder<>(target, finder, source);
  }

  public static class TopUpItemUnbinder<T extends TopUpItem> implements Unbinder {
    protected T target;

    protected TopUpItemUnbinder(T target, ViewFinder finder, Object source) {
      this.target = target;

      target.topUpDate = finder.findRequiredViewAsType(source, R.id.top_up_date, "field 'topUpDate'", TextView.class);
      target.topUpTime = finder.findRequiredViewAsType(source, R.id.top_up_time, "field 'topUpTime'", TextView.class);
      target.topUpMony = finder.findRequiredViewAsType(source, R.id.top_up_mony, "field 'topUpMony'", TextView.class);
      target.topUpGiving = finder.findRequiredViewAsType(source, R.id.top_up_giving, "field 'topUpGiving'", TextView.class);
      target.topUpState = finder.findRequiredViewAsType(source, R.id.top_up_state, "field 'topUpState'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A repeated unbind finds the target already null and fails with an exception rather than
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.topUpDate = null;
      target.topUpTime = null;
      target.topUpMony = null;
      target.topUpGiving = null;
      target.topUpState = null;

      this.target = null;
    }
  }
}
