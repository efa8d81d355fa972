/*
 * A list row for followed users that reuses the message_item layout, hides the parts this row does
 * not use, and fills in avatar, nickname and signature from a POFocusOn. The constructor runs
 * init, which inflates the layout, sizes the row, binds the views and then calls setVisi; setData
 * can be called afterwards any number of times.
 */
package tv.privonex.meet.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import tv.privonex.meet.R;
import tv.privonex.meet.po.POFocusOn;

import unnamed.DeviceUtil;
import unnamed.DensityUtil;
import unnamed.ImageLoader;
import unnamed.ResourceUtil;

public class FocusOnListitem extends LinearLayout {
    Context context;
    @BindView(R.id.message_item_image)
    SimpleDraweeView messageItemImage;
    @BindView(R.id.message_item_nickname)
    TextView messageItemNickname;
    @BindView(R.id.message_item_signature)
    TextView messageItemSignature;
    @BindView(R.id.message_item_photo)
    ImageView messageItemPhoto;
    @BindView(R.id.message_item_unread)
    LinearLayout messageItemUnread;
    @BindView(R.id.message_item_right_lay)
    LinearLayout messageItemRightLay;
    private int avatarSize;

    public FocusOnListitem(Context context) {
        super(context);
        init(context);
    }

    public void init(Context context) {
        this.context = context;
        avatarSize = DensityUtil.dip2px(context, 44.0F);
        LayoutInflater.from(context).inflate(R.layout.message_item, this);
        // RecyclerView.LayoutParams with the full screen width and wrapped height let this view
        // serve directly as a RecyclerView row.
        setLayoutParams(new RecyclerView.LayoutParams(DeviceUtil.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);
        // setVisi reads the bound fields, so it must run after the bind call or it would act on
        // null views.
        setVisi();
    }

    public void setVisi() {
        messageItemPhoto.setVisibility(GONE);
        messageItemRightLay.setVisibility(GONE);
        // The unread strip is fixed to background_color, the colour MessageItem uses only for
        // status 2.
        messageItemUnread.setBackgroundColor(ResourceUtil.getColor(context, R.color.background_color));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setData(POFocusOn poFocusOn) {
        ImageLoader.loadImage(messageItemImage, ImageLoader.toUri(poFocusOn.getAvatar_url()),
                avatarSize);
        messageItemNickname.setText(poFocusOn.getNickname());
        messageItemSignature.setText(poFocusOn.getSignature());
    }
}
