/*
 * Wires a Searchitem's view fields to the views in its inflated layout, and later clears them.
 * bind creates a SearchitemUnbinder whose constructor looks up each id through the ViewFinder,
 * casts the view to the field's type, and routes clicks on the follow view to the target's
 * onClick. unbind nulls those same fields and detaches the listener. The unbinder keeps the target
 * and the clicked view between the two calls, so unbind works once per bind.
 */
package tv.privonex.meet.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import tv.privonex.meet.R;

import unnamed.ClickListener;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class Searchitem$$ViewBinder<T extends Searchitem> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final ViewFinder finder, final T target, Object source) {
    // Binding happens in the unbinder's constructor, so the returned object already holds the
    // target and has set the click listener.
    return new Searchitem$$ViewBinder.SearchitemUnbinder<>(target, finder, source);
  }

  public static class SearchitemUnbinder<T extends Searchitem> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the listener from the same view it was set on.
     */
    private View clickView;

    protected SearchitemUnbinder(final T target, ViewFinder finder, Object source) {
      this.target = target;

      target.messageItemUnread = finder.findRequiredViewAsType(source, R.id.message_item_unread, "field 'messageItemUnread'", LinearLayout.class);
      target.messageItemImage = finder.findRequiredViewAsType(source, R.id.message_item_image, "field 'messageItemImage'", SimpleDraweeView.class);
      target.messageItemNickname = finder.findRequiredViewAsType(source, R.id.message_item_nickname, "field 'messageItemNickname'", TextView.class);
      target.messageItemSignature = finder.findRequiredViewAsType(source, R.id.message_item_signature, "field 'messageItemSignature'", TextView.class);
      target.messageItemPhoto = finder.findRequiredViewAsType(source, R.id.message_item_photo, "field 'messageItemPhoto'", ImageView.class);
      target.messageItemRightLay = finder.findRequiredViewAsType(source, R.id.message_item_right_lay, "field 'messageItemRightLay'", LinearLayout.class);
      // The follow view is fetched as a plain View because it is used twice: it is cast into the
      // field and it gets the click listener.
      View view = finder.findRequiredView(source, R.id.message_item_focuson, "field 'messageItemFocuson' and method 'onClick'");
      target.messageItemFocuson = (ImageView) finder.castView(view, R.id.message_item_focuson, "field 'messageItemFocuson'");
      clickView = view;
      // Clicks go to the target's onClick, which checks the view id and then calls its
      // FollowClickListener.
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // After the first unbind the target is null, so a second call throws instead of touching
      // fields that are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.messageItemUnread = null;
      target.messageItemImage = null;
      target.messageItemNickname = null;
      target.messageItemSignature = null;
      target.messageItemPhoto = null;
      target.messageItemRightLay = null;
      target.messageItemFocuson = null;

      // Removing the listener drops the anonymous ClickListener, which holds a reference to the
      // target.
      clickView.setOnClickListener(null);
      clickView = null;

      this.target = null;
    }
  }
}
