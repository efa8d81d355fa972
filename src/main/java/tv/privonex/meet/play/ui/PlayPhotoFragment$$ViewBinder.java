/*
 * Binds PlayPhotoFragment's photo view and description text by resource id when bind is called,
 * and clears both fields on unbind. Unbind may run once; a second call throws, because the first
 * one clears the target reference at its end.
 */
package tv.privonex.meet.play.ui;

import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import tv.privonex.meet.R;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class PlayPhotoFragment$$ViewBinder<T extends tv.privonex.meet.play.ui.PlayPhotoFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final ViewFinder finder, final T target, Object source) {
    return new PlayPhotoFragment$$ViewBinder.PlayPhotoBindings<>(target, finder, source);
  }

  public static class PlayPhotoBindings<T extends tv.privonex.meet.play.ui.PlayPhotoFragment> implements Unbinder {
    protected T target;

    protected PlayPhotoBindings(final T target, ViewFinder finder, Object source) {
      this.target = target;

      target.photoView = finder.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", SimpleDraweeView.class);
      target.workDesc = finder.findRequiredViewAsType(source, R.id.desc, "field 'workDesc'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means the bindings were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.photoView = null;
      target.workDesc = null;

      this.target = null;
    }
  }
}
