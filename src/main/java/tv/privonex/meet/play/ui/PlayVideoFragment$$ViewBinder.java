/*
 * Binds PlayVideoFragment's video view, loading view, play-status view and description text by
 * resource id. The video view and the text are type-checked, while the other two stay plain Views.
 * unbind nulls all four fields and the target, and a second call throws.
 */
package tv.privonex.meet.play.ui;

import android.widget.TextView;

import butterknife.Unbinder;

import tv.privonex.meet.R;
import tv.privonex.meet.widget.SurfaceVideoView;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class PlayVideoFragment$$ViewBinder<T extends tv.privonex.meet.play.ui.PlayVideoFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final ViewFinder finder, final T target, Object source) {
    return new PlayVideoFragment$$ViewBinder.PlayVideoBindings<>(target, finder, source);
  }

  public static class PlayVideoBindings<T extends tv.privonex.meet.play.ui.PlayVideoFragment> implements Unbinder {
    protected T target;

    protected PlayVideoBindings(final T target, ViewFinder finder, Object source) {
      this.target = target;

      target.mVideoView = finder.findRequiredViewAsType(source, R.id.videoview, "field 'mVideoView'", SurfaceVideoView.class);
      target.mLoading = finder.findRequiredView(source, R.id.loading, "field 'mLoading'");
      target.mPlayerStatus = finder.findRequiredView(source, R.id.play_status, "field 'mPlayerStatus'");
      target.workDesc = finder.findRequiredViewAsType(source, R.id.desc, "field 'workDesc'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mVideoView = null;
      target.mLoading = null;
      target.mPlayerStatus = null;
      target.workDesc = null;

      this.target = null;
    }
  }
}
