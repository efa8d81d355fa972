/*
 * A list row for one search result. The constructor inflates message_item into the row, binds the
 * views and sets the default look. setData then shows the avatar, nickname and intro from a
 * POSearch and sets the follow button from its follow state. setData also stores the item and its
 * position, which onClick and the photo listener from setDataRecommended pass to the
 * FollowClickListener. setDataRecommended reads searchData, so it must be called after setData.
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
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;

import tv.privonex.meet.R;
import tv.privonex.meet.po.POSearch;

import unnamed.DensityUtil;
import unnamed.DeviceUtil;
import unnamed.ImageLoader;
import unnamed.FollowClickListener;
import unnamed.ResourceUtil;

public class Searchitem extends LinearLayout{

    /**
     * Of these values, this class only checks MODE_DEFAULT, which hides the follow button.
     */
    public static int MODE_RECOMMENDED=4;
    public static int MODE_DEFAULT=2;
    Context context;

    int position;
    public  int mode;
    FollowClickListener listener;
    @BindView(R.id.message_item_unread)
    LinearLayout messageItemUnread;
    @BindView(R.id.message_item_image)
    SimpleDraweeView messageItemImage;
    @BindView(R.id.message_item_nickname)
    TextView messageItemNickname;
    @BindView(R.id.message_item_signature)
    TextView messageItemSignature;
    @BindView(R.id.message_item_photo)
    ImageView messageItemPhoto;
    @BindView(R.id.message_item_right_lay)
    LinearLayout messageItemRightLay;

    private int avatarSize;
    @BindView(R.id.message_item_focuson)
    ImageView messageItemFocuson;
    POSearch searchData;

    public Searchitem(Context context, FollowClickListener listener, int mode) {
        super(context);
        init(context, listener,mode);
    }

    public void init(Context context, FollowClickListener listener, int mode) {
        this.listener = listener;
        this.context=context;
        this.mode=mode;
        // Pixel size for loading a 44dp avatar in setData.
        avatarSize = DensityUtil.dip2px(context, 44);

        LayoutInflater.from(context).inflate(R.layout.message_item, this);
        // The width is the screen width and the height is WRAP_CONTENT, so the row height follows the
        // inflated content.
        setLayoutParams(new RecyclerView.LayoutParams(DeviceUtil.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT));
        // Binding comes after inflation so that the ids are found among the inflated children.
        ButterKnife.bind(this);
        // Default look: the follow button is shown, the photo and the right-hand section are
        // hidden, and the row gets the background colour.
        setVisi();
    }
    public void setVisi(){
        messageItemFocuson.setVisibility(VISIBLE);
        messageItemPhoto.setVisibility(GONE);
        messageItemRightLay.setVisibility(GONE);
        messageItemUnread.setBackgroundColor(ResourceUtil.getColor(context,R.color.background_color));
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setData(POSearch searchData, int position) {
        this.searchData = searchData;
        this.position = position;
        // The button is hidden only in default mode. Other modes keep the visibility set by
        // setVisi, and nothing in setData makes the button visible again.
        if (mode==MODE_DEFAULT)
        messageItemFocuson.setVisibility(GONE);

        ImageLoader.loadImage(messageItemImage, ImageLoader.toUri(searchData.getAvatar()), avatarSize);
        messageItemNickname.setText(searchData.getNick_name());
        messageItemSignature.setText(searchData.getIntro());

        // Any follow state other than "0" shows the list_following image and disables the button,
        // so it can't be tapped again. A state of "0" shows list_follow and enables it.
        if (!searchData.getFollow_state().equals("0")){
            messageItemFocuson.setEnabled(false);
            messageItemFocuson.setImageResource(R.drawable.list_following);
        }else{
            messageItemFocuson.setEnabled(true);
            messageItemFocuson.setImageResource(R.drawable.list_follow);
        }
    }

    @OnClick(R.id.message_item_focuson)
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.message_item_focuson:


                // Passes the button, the user id and the row position, so the listener can update
                // the right item.
                listener.onFollowClick(messageItemFocuson, searchData.getUid(), position);
                break;

        }
    }

    /**
     * Shows the photo as a mark: type 1 shows the xuan image and any other type shows noxuan.
     */
    public void setDataRecommended() {
        messageItemPhoto.setVisibility(VISIBLE);
        if (searchData.getType()==1) {
            messageItemPhoto.setImageResource(R.drawable.xuan);
        }else {

            messageItemPhoto.setImageResource(R.drawable.noxuan);
        }
        // Each call replaces the earlier listener. searchData and position are read at click time,
        // so they reflect the latest setData.
        messageItemPhoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onFollowClick(messageItemPhoto, searchData.getUid(), position);
            }
        });
    }
}
