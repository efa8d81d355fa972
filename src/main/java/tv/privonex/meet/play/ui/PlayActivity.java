/*
 * Plays one message work, either a video or a photo, in a frame covered by a cover image, price
 * controls and a description. onCreate reads the message from the intent, creates the presenter
 * and then sets up the views. bindViews picks the fragment by message type and, based on parent id
 * and status, either keeps the cover up with a price or hides it and sends a pay request. Clicks
 * on price, cover and reply controls check the member's balance before paying or opening the
 * recorder. The presenter answers through showResult or showError, and both stop the loading
 * animation.
 */
package tv.privonex.meet.play.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;

import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragmentActivity;
import tv.privonex.meet.R;
import tv.privonex.meet.personal.ui.MyCoinsActivity;
import tv.privonex.meet.po.POMessage;
import tv.privonex.meet.po.POPayForWorks;
import tv.privonex.meet.po.eventbus.EMessage;
import tv.privonex.meet.recorder.ui.RecorderActivity;

import unnamed.CustomDialog;
import unnamed.DeviceUtil;
import unnamed.EventBusProvider;
import unnamed.FragmentTransactionHelper;
import unnamed.ImageLoader;
import unnamed.PayForWorksPresenter;
import unnamed.PayForWorksView;
import unnamed.PlayListener;
import unnamed.StringUtils;
import unnamed.ToastUtils;

/**
 * 作品播放
 */
public class PlayActivity extends BaseFragmentActivity implements PayForWorksView, PlayListener {

    @BindView(R.id.play_frame)
    FrameLayout playFrame;
    @BindView(R.id.user_icon)
    SimpleDraweeView userIcon;
    @BindView(R.id.price_image)
    ImageView priceImage;
    @BindView(R.id.price_text)
    TextView priceText;
    @BindView(R.id.replay_price_text)
    TextView replayPriceText;
    @BindView(R.id.cover_image)
    ImageView workCover;
    @BindView(R.id.cover_layout)
    RelativeLayout coverLayout;
    @BindView(R.id.desc)
    TextView workDesc;
    @BindView(R.id.click_pay)
    LinearLayout clickToPay;
    @BindView(R.id.replay_img)
    ImageView replayImage;
    @BindView(R.id.loading_layout)
    LinearLayout loadingLayout;
    @BindView(R.id.wait_image)
    ImageView loadingImage;
    private POMessage message;
    private PayForWorksPresenter presenter;
    private PlayPhotoFragment photoFragment;
    private PlayVideoFragment videoFragment;
    private AnimationDrawable loadingAnimation;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Order matters: bindViews reads the message, and the presenter must already exist because
        // bindViews may send a request at once.
        loadMessage();

        initPresenter();

        bindViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.play_layout;
    }

    private void loadMessage() {
        // Null when the intent has no such extra; bindViews then leaves every view as the layout
        // defines it.
        message = (POMessage) getIntent().getSerializableExtra("message_item_key");
    }

    private void initPresenter() {
        presenter = new PayForWorksPresenter(this);
    }

    private void bindViews() {
        if (message != null) {
            updateDescription();
            userIcon.setImageURI(ImageLoader.toUri(message.getMaster().getAvatar()));
            // 253 out of the 0–255 alpha range, so the cover background is nearly opaque.
            workCover.getBackground().setAlpha(253);
            FragmentTransactionHelper transaction = getSupportFragmentManager().beginTransaction();
            // Type 1 gets the video fragment and type 0 the photo fragment; any other type commits
            // an empty transaction and leaves the frame unchanged.
            if (message.getType() == 1) {
                videoFragment = PlayVideoFragment.newInstance(message, this);
                transaction.replace(R.id.play_frame, videoFragment);
            } else if (message.getType() == 0) {
                photoFragment = PlayPhotoFragment.newInstance(message, this);
                transaction.replace(R.id.play_frame, photoFragment);
            }
            // commit only schedules the transaction, so the fragment's views do not exist yet when
            // hideCover below calls into the video fragment.
            transaction.commit();
            // A non-empty parent id other than "0" takes the reply path whatever the status: reply
            // layout, cover fading out and an immediate pay request.
            if (StringUtils.isNotEmpty(message.getParentId()) && !StringUtils.isEqual(message.getParentId(), "0")) {
                updatePriceDisplay(true);
                hideCover();
                presenter.requestPayForWorks(message.getWorkId(), message.getMaster().getUid());
            } else {
                // Status 0 keeps the cover with the work price; 1 hides it and sends a pay
                // request; 2 hides it with no request; any other status leaves the cover as the
                // layout has it.
                if (message.getStatus() == 0) {
                    coverLayout.setVisibility(View.VISIBLE);
                    updatePriceDisplay(false);
                } else if (message.getStatus() == 1) {
                    updatePriceDisplay(true);
                    hideCover();
                    presenter.requestPayForWorks(message.getWorkId(), message.getMaster().getUid());
                } else if (message.getStatus() == 2) {

                    updatePriceDisplay(true);
                    hideCover();
                }
            }
        }

    }

    /**
     * true shows the reply price and hides the price button; false shows the work price, or the
     * free icon when the price is zero or below.
     */
    private void updatePriceDisplay(boolean isReplay) {
        if (isReplay) {//回复
            priceText.setVisibility(View.GONE);
            // An is_reply value of 1 hides the pay area and the reply button; any other value
            // shows them.
            if (message.getIs_reply() == 1) {
                clickToPay.setVisibility(View.GONE);
                replayImage.setVisibility(View.GONE);
            } else {
                clickToPay.setVisibility(View.VISIBLE);
                replayImage.setVisibility(View.VISIBLE);
            }
            replayPriceText.setVisibility(View.VISIBLE);
            priceImage.setBackgroundResource(R.drawable.beike);
            replayPriceText.setText(String.valueOf(message.getReply_price()));
        } else {//作品
            replayImage.setVisibility(View.GONE);
            priceText.setVisibility(View.VISIBLE);
            replayPriceText.setVisibility(View.VISIBLE);
            // A free work loses its price button, so a click on the cover image becomes the way to
            // open it.
            if (message.getPrice() <= 0) {
                priceImage.setBackgroundResource(R.drawable.mianfei);
                priceText.setVisibility(View.GONE);
            } else {
                priceImage.setBackgroundResource(R.drawable.beike);
                priceText.setText(getString(R.string.cover_price, String.valueOf(message.getPrice())));
            }
        }


    }

    private void updateDescription() {
        if (StringUtils.isNotEmpty(message.getTitle())) {
            workDesc.setText(message.getTitle());
            workDesc.setVisibility(View.VISIBLE);
        } else {
            workDesc.setVisibility(View.GONE);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The top margin is a percentage of screen height, with 0 read as 50. On a 1920-pixel
        // screen, yLocation 0 gives 1920*50/100 = 960 and yLocation 30 gives 576; multiplying
        // before dividing keeps integer precision.
        params.setMargins(0, message.getyLocation() == 0 ? DeviceUtil.getScreenHeight(this) * 50 / 100 : DeviceUtil.getScreenHeight(this) * message.getyLocation() / 100, 0, 0);
        workDesc.setLayoutParams(params);
    }

    /**
     * 视频开始播放
     */
    private void startVideoPlayback() {
        // Only type 1 has a video fragment, so photo works skip this. The call toggles, so it
        // would pause a video that is already playing.
        if (message.getType() == 1) {
            videoFragment.toggleVideoPlayback();
        }

    }

    @OnClick({R.id.price_text, R.id.cover_image, R.id.replay_img})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.price_text:
                // The balance must be at least the price; an equal balance is enough to pay.
                if (POMember.getInstance().getBeikeNum() < message.getPrice()) {
                    showInsufficientDialog();
                } else {
                    showLoading();
                    presenter.requestPayForWorks(message.getWorkId(), message.getMaster().getUid());
                }
                break;
            case R.id.cover_image:
                // 免费作品没有价格按钮: 点封面查看
                if (message.getPrice() <= 0) {
                    showLoading();
                    presenter.requestPayForWorks(message.getWorkId(), message.getMaster().getUid());
                }
                break;
            case R.id.replay_img:
                // Same balance check against the reply price; with enough balance the recorder
                // opens instead of a pay request being sent.
                if (POMember.getInstance().getBeikeNum() < message.getReply_price()) {
                    showInsufficientDialog();
                } else {
                    openRecorder(message.getReply_price());
                }
                break;
        }
    }

    /**
     * 贝壳余额不足 弹窗提醒
     */
    private void showInsufficientDialog() {
        // Cancel only dismisses; confirm dismisses and opens the coins screen with no transition
        // animation.
        new CustomDialog.Builder(this)
                .setTitle("提示")
                .setMessage(getString(R.string.account_not_enough))
                .setLeftButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setRightButton(getString(R.string.determine), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startActivity(MyCoinsActivity.newIntent(PlayActivity.this));
                        PlayActivity.this.overridePendingTransition(0, 0);
                    }
                }).create().show();
    }

    /**
     * 回复
     */
    public void openRecorder(int reply) {
        // The recorder gets the work id as parent id, the reply cost, and the author's uid as
        // receiver.
        Intent i = new Intent(this, RecorderActivity.class);
        i.putExtra("parent_id", message.getWorkId());
        i.putExtra("reply_cost", reply);
        i.putExtra("receives", message.getMaster().getUid());
        startActivity(i);
    }

    /**
     * 隐藏封面
     */
    private void hideCover() {
        // Fades the cover layout from opaque to transparent over one second. fillAfter holds the
        // transparent state until the end callback sets both views to GONE.
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setDuration(1000);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                workCover.setVisibility(View.GONE);
                coverLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        coverLayout.startAnimation(animation);
        // Playback is toggled at once, not when the fade ends.
        startVideoPlayback();
    }

    @Override
    public void showError(String msg) {
        hideLoading();
        ToastUtils.showToast(msg);
    }

    @Override
    public void showResult(POPayForWorks work) {
        // The balances from the result are cast to int, dropping any fraction, before the member
        // is updated.
        POMember.updateBeike((int) work.getBeike());
        POMember.updateZhenzhu((int) work.getZhenzhu());
        hideLoading();
        hideCover();
        // After a successful payment the screen switches to the reply layout, and a LOOK_MESSAGE
        // event goes out on the event bus.
        updatePriceDisplay(true);
        EMessage e = new EMessage();
        e.setType(EMessage.LOOK_MESSAGE);
        EventBusProvider.getInstance().post(e);
    }


    private void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        // The wait image's drawable must be an AnimationDrawable or this cast throws; it is kept
        // so hideLoading can stop it.
        loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
        loadingAnimation.start();
    }

    private void hideLoading() {
        // Requests sent from bindViews skip showLoading, so the animation may still be null when a
        // result or error arrives.
        if(loadingAnimation!=null){
            loadingAnimation.stop();
        }
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }
}
