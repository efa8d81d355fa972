/*
 * Connects a FocusOnListitem to the six child views of its inflated layout: the Binding
 * constructor looks up each one by id in the source and writes it into the matching target field,
 * and unbind sets all six back to null and drops the target.
 */
package tv.privonex.meet.widget;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import tv.privonex.meet.R;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class FocusOnListitem$$ViewBinder<T extends FocusOnListitem> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final ViewFinder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  public static class Binding<T extends FocusOnListitem> implements Unbinder {
    protected T target;

    protected Binding(T target, ViewFinder finder, Object source) {
      // The target is kept so that unbind can reach the same fields later.
      this.target = target;

      target.messageItemUnread = finder.findRequiredViewAsType(source, R.id.message_item_unread, "field 'messageItemUnread'", LinearLayout.class);
      target.messageItemImage = finder.findRequiredViewAsType(source, R.id.message_item_image, "field 'messageItemImage'", SimpleDraweeView.class);
      target.messageItemNickname = finder.findRequiredViewAsType(source, R.id.message_item_nickname, "field 'messageItemNickname'", TextView.class);
      target.messageItemSignature = finder.findRequiredViewAsType(source, R.id.message_item_signature, "field 'messageItemSignature'", TextView.class);
      target.messageItemPhoto = finder.findRequiredViewAsType(source, R.id.message_item_photo, "field 'messageItemPhoto'", ImageView.class);
      target.messageItemRightLay = finder.findRequiredViewAsType(source, R.id.message_item_right_lay, "field 'messageItemRightLay'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind twice throws instead of doing nothing, since the first call has already
      // cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.messageItemUnread = null;
      target.messageItemImage = null;
      target.messageItemNickname = null;
      target.messageItemSignature = null;
      target.messageItemPhoto = null;
      target.messageItemRightLay = null;

      // Clearing the reference last is what marks this Binding as used for the check above.
      this.target = null;
    }
  }
}
