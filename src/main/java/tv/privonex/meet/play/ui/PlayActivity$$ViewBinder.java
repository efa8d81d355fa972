/*
 * Connects PlayActivity to its layout views. bind creates a PlayActivityBindings object whose
 * constructor looks up each view by resource id and assigns it to the matching activity field.
 * Clicks on the price text, cover image and reply image are routed to the activity's onClick. The
 * returned Unbinder may be called once: it nulls the activity fields and removes those three click
 * listeners, and a second call throws.
 */
package tv.privonex.meet.play.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import tv.privonex.meet.R;

import unnamed.ClickListener;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class PlayActivity$$ViewBinder<T extends tv.privonex.meet.play.ui.PlayActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final ViewFinder finder, final T target, Object source) {
    // The bindings object does all the lookups in its constructor, so every view is assigned
    // before bind returns.
    return new PlayActivity$$ViewBinder.PlayActivityBindings<>(target, finder, source);
  }

  /**
   * Keeps the target until unbind, plus the three views that got click listeners, so unbind can
   * detach those listeners after the activity's fields are cleared.
   */
  public static class PlayActivityBindings<T extends tv.privonex.meet.play.ui.PlayActivity> implements Unbinder {
    protected T target;

    private View viewPriceText;

    private View viewWorkCover;

    private View viewReplayImage;

    protected PlayActivityBindings(final T target, ViewFinder finder, Object source) {
      this.target = target;

      View view;
      target.playFrame = finder.findRequiredViewAsType(source, R.id.play_frame, "field 'playFrame'", FrameLayout.class);
      target.userIcon = finder.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", SimpleDraweeView.class);
      target.priceImage = finder.findRequiredViewAsType(source, R.id.price_image, "field 'priceImage'", ImageView.class);
      // The view is fetched untyped first because it is used twice: it is cast into the field and
      // it gets a listener; the description names both bindings.
      view = finder.findRequiredView(source, R.id.price_text, "field 'priceText' and method 'onClick'");
      target.priceText = (TextView) finder.castView(view, R.id.price_text, "field 'priceText'");
      viewPriceText = view;
      // Every click here goes to the same target.onClick, which tells the three sources apart by
      // view id.
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.replayPriceText = finder.findRequiredViewAsType(source, R.id.replay_price_text, "field 'replayPriceText'", TextView.class);
      view = finder.findRequiredView(source, R.id.cover_image, "field 'workCover' and method 'onClick'");
      target.workCover = (ImageView) finder.castView(view, R.id.cover_image, "field 'workCover'");
      viewWorkCover = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.coverLayout = finder.findRequiredViewAsType(source, R.id.cover_layout, "field 'coverLayout'", RelativeLayout.class);
      target.workDesc = finder.findRequiredViewAsType(source, R.id.desc, "field 'workDesc'", TextView.class);
      target.clickToPay = finder.findRequiredViewAsType(source, R.id.click_pay, "field 'clickToPay'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.replay_img, "field 'replayImage' and method 'onClick'");
      target.replayImage = (ImageView) finder.castView(view, R.id.replay_img, "field 'replayImage'");
      viewReplayImage = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.loadingLayout = finder.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", LinearLayout.class);
      target.loadingImage = finder.findRequiredViewAsType(source, R.id.wait_image, "field 'loadingImage'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call fails instead of passing
      // silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.playFrame = null;
      target.userIcon = null;
      target.priceImage = null;
      target.priceText = null;
      target.replayPriceText = null;
      target.workCover = null;
      target.coverLayout = null;
      target.workDesc = null;
      target.clickToPay = null;
      target.replayImage = null;
      target.loadingLayout = null;
      target.loadingImage = null;

      // Listeners are removed through the saved views because the matching target fields were set
      // to null just above.
      viewPriceText.setOnClickListener(null);
      viewPriceText = null;
      viewWorkCover.setOnClickListener(null);
      viewWorkCover = null;
      viewReplayImage.setOnClickListener(null);
      viewReplayImage = null;

      // Clearing the target last marks these bindings as spent for the check at the top.
      this.target = null;
    }
  }
}
