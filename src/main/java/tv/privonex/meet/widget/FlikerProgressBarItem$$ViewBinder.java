/*
 * Connects a FlikerProgressBarItem to its two child views: bind returns a Binding whose
 * constructor looks up the image and the progress bar by id in the source and stores them in the
 * target's fields, and unbind later clears those fields.
 */
package tv.privonex.meet.widget;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import tv.privonex.meet.R;
import tv.privonex.meet.util.FlikerProgressBar;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class FlikerProgressBarItem$$ViewBinder<T extends FlikerProgressBarItem> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final ViewFinder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  public static class Binding<T extends FlikerProgressBarItem> implements Unbinder {
    protected T target;

    protected Binding(T target, ViewFinder finder, Object source) {
      this.target = target;

      target.flikerbarImage = finder.findRequiredViewAsType(source, R.id.flikerbar_image, "field 'flikerbarImage'", SimpleDraweeView.class);
      target.flikerbar = finder.findRequiredViewAsType(source, R.id.flikerbar, "field 'flikerbar'", FlikerProgressBar.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each Binding can be cleared only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.flikerbarImage = null;
      target.flikerbar = null;

      this.target = null;
    }
  }
}
