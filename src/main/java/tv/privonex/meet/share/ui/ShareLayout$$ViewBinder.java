/*
 * Connects ShareLayout's five channel icons to its fields and its single onClick handler. bind
 * creates a ShareLayoutBinding. For each id in turn, the binding finds the view, casts it into the
 * matching ImageView field on the target, and installs a listener that forwards to target.onClick.
 * It also keeps its own reference to each view, so unbind can null the target fields, detach every
 * listener and then refuse any further unbind.
 */
package tv.privonex.meet.share.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import tv.privonex.meet.R;

import unnamed.ClickListener;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class ShareLayout$$ViewBinder<T extends ShareLayout> implements ViewBinder<T> {
  @Override public Unbinder bind(ViewFinder finder, final T target, Object source) {
    return new ShareLayoutBinding<>(target, finder, source);
  }

  public static class ShareLayoutBinding<T extends ShareLayout> implements Unbinder {
    protected T target;

    private View wxFriendsView;

    private View wxView;

    private View weiboView;

    private View qqView;

    private View qzoneView;

    /**
     * The target is stored first, because unbind reads this.target to detect a binding that was
     * already cleared.
     */
    protected ShareLayoutBinding(final T target, ViewFinder finder, Object source) {
      this.target = target;

      View view;
      // A missing id makes findRequiredView fail, and the description string names the field and
      // method in that error. All five ids are required.
      view = finder.findRequiredView(source, R.id.share_wxfriends, "field 'shareWxfriends' and method 'onClick'");
      target.shareWxfriends = (ImageView) finder.castView(view, R.id.share_wxfriends, "field 'shareWxfriends'");
      // Kept only so unbind can remove this listener after the target field is nulled.
      wxFriendsView = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View p0) {
          // Every icon forwards to the same target.onClick, which tells the icons apart by view
          // id.
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.share_wx, "field 'shareWx' and method 'onClick'");
      target.shareWx = (ImageView) finder.castView(view, R.id.share_wx, "field 'shareWx'");
      wxView = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.share_weibo, "field 'shareWeibo' and method 'onClick'");
      target.shareWeibo = (ImageView) finder.castView(view, R.id.share_weibo, "field 'shareWeibo'");
      weiboView = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.share_qq, "field 'shareQq' and method 'onClick'");
      target.shareQq = (ImageView) finder.castView(view, R.id.share_qq, "field 'shareQq'");
      qqView = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.share_qqzone, "field 'shareQqzone' and method 'onClick'");
      target.shareQqzone = (ImageView) finder.castView(view, R.id.share_qqzone, "field 'shareQqzone'");
      qzoneView = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // this.target is nulled at the end of unbind, so a second call throws here instead of
      // failing on null views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.shareWxfriends = null;
      target.shareWx = null;
      target.shareWeibo = null;
      target.shareQq = null;
      target.shareQqzone = null;

      // Removing the listeners drops the anonymous classes' reference to the target layout.
      wxFriendsView.setOnClickListener(null);
      wxFriendsView = null;
      wxView.setOnClickListener(null);
      wxView = null;
      weiboView.setOnClickListener(null);
      weiboView = null;
      qqView.setOnClickListener(null);
      qqView = null;
      qzoneView.setOnClickListener(null);
      qzoneView = null;

      this.target = null;
    }
  }
}
