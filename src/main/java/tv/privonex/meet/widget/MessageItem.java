/*
 * A list row that shows one POMessage: the author's avatar and nickname, the message title, a cost
 * icon with an amount, a media-type icon and an unread strip. Tapping the avatar opens the
 * author's profile. init builds the row once, and each setData call refills every bound view from
 * the given message.
 */
package tv.privonex.meet.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import tv.privonex.meet.R;
import tv.privonex.meet.personal.ui.OtherPersonalActivity;
import tv.privonex.meet.po.POMessage;

import unnamed.DeviceUtil;
import unnamed.DensityUtil;
import unnamed.ImageLoader;
import unnamed.ResourceUtil;

public class MessageItem extends LinearLayout {
    Context context;
    @BindView(R.id.message_item_image)
    SimpleDraweeView messageItemImage;
    @BindView(R.id.message_item_nickname)
    TextView messageItemNickname;
    @BindView(R.id.message_item_signature)
    TextView messageItemSignature;
    @BindView(R.id.message_item_beke)
    ImageView messageItemBeke;
    @BindView(R.id.message_item_money)
    TextView messageItemMoney;
    @BindView(R.id.message_item_photo)
    ImageView messageItemPhoto;
    @BindView(R.id.message_item_unread)
    LinearLayout messageItemUnread;
    private int avatarSize;

    public MessageItem(Context context) {
        super(context);
        init(context);
    }

    public void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.message_item, this);
        // Binding comes right after the inflate so the fields point at the inflated children
        // before setData uses them.
        ButterKnife.bind(this);
        avatarSize = DensityUtil.dip2px(context, 44.0F);
        setLayoutParams(new RecyclerView.LayoutParams(DeviceUtil.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setData(POMessage message) {
        ImageLoader.loadImage(messageItemImage, ImageLoader.toUri(message.getMaster().getAvatar()),
                avatarSize);
        messageItemNickname.setText(message.getMaster().getNick_name());
        messageItemSignature.setText(message.getTitle());

        // Messages with parent id "0" show their price; others show the reply cost
        if (!message.getParentId().equals("") && message.getParentId().equals("0")) {
            // Example: price 0 gives the mianfei icon and the text "0", and price 15 gives the
            // beike icon and "15". getParentId must not return null, because equals is called on
            // its result.
            if(message.getPrice()!=0)
                messageItemBeke.setImageResource(R.drawable.beike);
            else
                messageItemBeke.setImageResource(R.drawable.mianfei);
            messageItemMoney.setText(String.format("%s", message.getPrice()));
        } else {
            // Both branches set the icon and the amount, so a call never leaves values from an
            // earlier message in place.
            messageItemBeke.setImageResource(R.drawable.dashang);
            messageItemMoney.setText(String.format("%s", message.getReply_cost()));
        }

        if (message.getType() == 0) {
            messageItemPhoto.setImageResource(R.drawable.tupian);
        } else {
            messageItemPhoto.setImageResource(R.drawable.shexiang);
        }
        // Only status 2 gets the plain background_color; every other status value gets
        // color_49a2fa.
        if (message.getStatus() != 2) {
            messageItemUnread.setBackgroundColor(ResourceUtil.getColor(context, R.color.color_49a2fa));
        } else {
            messageItemUnread.setBackgroundColor(ResourceUtil.getColor(context, R.color.background_color));
        }
        // Each call installs a new listener in place of the previous one. The listener reads the
        // master's uid only when the avatar is tapped, from the message passed to this call.
        messageItemImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(OtherPersonalActivity.createIntent(context, message.getMaster().getUid()));
            }
        });
    }
}
