/*
 * Connects ShareActivity's three image buttons to its fields and its single onClick handler. bind
 * creates a ShareActivityBinding. For each id, the binding looks up the view, casts it into the
 * matching ImageView field on the target, and installs a listener that forwards to target.onClick.
 * The binding also keeps its own reference to each view, so unbind can detach the listeners after
 * the target fields are nulled.
 */
package tv.privonex.meet.share.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import tv.privonex.meet.R;

import unnamed.ClickListener;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class ShareActivity$$ViewBinder<T extends ShareActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(ViewFinder finder, final T target, Object source) {
    return new ShareActivityBinding<>(target, finder, source);
  }

  public static class ShareActivityBinding<T extends ShareActivity> implements Unbinder {
    protected T target;

    private View wechatView;

    private View quanView;

    private View finishView;

    protected ShareActivityBinding(final T target, ViewFinder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails when the id is absent from source. The description string names the
      // field and method for that error message.
      view = finder.findRequiredView(source, R.id.share_activity_wechart, "field 'shareActivityWechart' and method 'onClick'");
      target.shareActivityWechart = (ImageView) finder.castView(view, R.id.share_activity_wechart, "field 'shareActivityWechart'");
      // Kept only so unbind can remove this view's listener. The target field is cleared
      // separately.
      wechatView = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.share_activity_quan, "field 'shareActivityQuan' and method 'onClick'");
      target.shareActivityQuan = (ImageView) finder.castView(view, R.id.share_activity_quan, "field 'shareActivityQuan'");
      quanView = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.share_activity_finish, "field 'shareActivityFinish' and method 'onClick'");
      target.shareActivityFinish = (ImageView) finder.castView(view, R.id.share_activity_finish, "field 'shareActivityFinish'");
      finishView = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // unbind nulls this.target at its end, so a second call throws here rather than touching
      // null views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.shareActivityWechart = null;
      target.shareActivityQuan = null;
      target.shareActivityFinish = null;

      // Detaching the listeners drops their reference to the activity held by the anonymous
      // classes.
      wechatView.setOnClickListener(null);
      wechatView = null;
      quanView.setOnClickListener(null);
      quanView = null;
      finishView.setOnClickListener(null);
      finishView = null;

      this.target = null;
    }
  }
}
