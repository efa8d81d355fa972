/*
 * Connects a MessageItem to the seven child views of the message_item layout: bind wraps the work
 * in a Binding, whose constructor looks up each view by id in the source and assigns it to the
 * target's field of the same name, while unbind nulls all seven fields and then the target itself.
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

public class MessageItem$$ViewBinder<T extends MessageItem> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final ViewFinder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  public static class Binding<T extends MessageItem> implements Unbinder {
    protected T target;

    protected Binding(T target, ViewFinder finder, Object source) {
      // Storing the target first lets unbind clear exactly the fields that were set here.
      this.target = target;

      target.messageItemImage = finder.findRequiredViewAsType(source, R.id.message_item_image, "field 'messageItemImage'", SimpleDraweeView.class);
      target.messageItemNickname = finder.findRequiredViewAsType(source, R.id.message_item_nickname, "field 'messageItemNickname'", TextView.class);
      target.messageItemSignature = finder.findRequiredViewAsType(source, R.id.message_item_signature, "field 'messageItemSignature'", TextView.class);
      target.messageItemBeke = finder.findRequiredViewAsType(source, R.id.message_item_beke, "field 'messageItemBeke'", ImageView.class);
      target.messageItemMoney = finder.findRequiredViewAsType(source, R.id.message_item_money, "field 'messageItemMoney'", TextView.class);
      target.messageItemPhoto = finder.findRequiredViewAsType(source, R.id.message_item_photo, "field 'messageItemPhoto'", ImageView.class);
      target.messageItemUnread = finder.findRequiredViewAsType(source, R.id.message_item_unread, "field 'messageItemUnread'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind has already run; the exception makes a double unbind visible
      // rather than ignoring it.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.messageItemImage = null;
      target.messageItemNickname = null;
      target.messageItemSignature = null;
      target.messageItemBeke = null;
      target.messageItemMoney = null;
      target.messageItemPhoto = null;
      target.messageItemUnread = null;

      // With the target gone, this Binding no longer holds any reference to the row or its views.
      this.target = null;
    }
  }
}
