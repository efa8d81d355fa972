/*
 * Binds the single recycler view of MyFocusOnFrament by resource id into its package-visible field
 * and clears it on unbind. A second unbind throws IllegalStateException because the target
 * reference is already null.
 */
package tv.privonex.meet.personal.ui;

import butterknife.Unbinder;

import tv.privonex.base.view.recycler.BRecyclerView;
import tv.privonex.meet.R;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class MyFocusOnFrament$$ViewBinder<T extends MyFocusOnFrament> implements ViewBinder<T> {
  @Override
  public Unbinder bind(ViewFinder finder, T target, Object source) {
    return new FramentUnbinder<>(target, finder, source);
  }

  public static class FramentUnbinder<T extends MyFocusOnFrament> implements Unbinder {
    protected T target;

    protected FramentUnbinder(final T target, ViewFinder finder, Object source) {
      this.target = target;

      // The view must exist in source and must be a BRecyclerView.
      target.myfocusonRecyclerview = finder.findRequiredViewAsType(source, R.id.myfocuson_recyclerview, "field 'myfocusonRecyclerview'", BRecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.myfocusonRecyclerview = null;

      this.target = null;
    }
  }
}
