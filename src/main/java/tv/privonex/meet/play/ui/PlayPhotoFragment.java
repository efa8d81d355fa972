/*
 * Shows one photo work in the play screen. newInstance stores the message and listener, and
 * initViews positions the title and loads the picture. The picture address is decrypted with
 * DesUtil and ConstantKey.getKeyDes(), then handed to Fresco through a new controller. A failed
 * decrypt closes the host activity. The fragment registers on the event bus in onCreate and
 * unregisters in onStop.
 */
package tv.privonex.meet.play.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.privonex.base.ui.BaseFragment;
import tv.privonex.base.util.ConstantKey;
import tv.privonex.base.util.DesUtil;
import tv.privonex.meet.R;
import tv.privonex.meet.po.POMessage;
import tv.privonex.meet.po.eventbus.EMessage;

import unnamed.DeviceUtil;
import unnamed.DraweeController;
import unnamed.EventBusProvider;
import unnamed.ImageLoader;
import unnamed.Fresco;
import unnamed.ImageRequest;
import unnamed.ImageRequestBuilder;
import unnamed.PlayListener;
import unnamed.StringUtils;
import unnamed.ToastUtils;

public class PlayPhotoFragment extends BaseFragment {
    private POMessage message;
    @BindView(R.id.photo_view)
    SimpleDraweeView photoView;
    @BindView(R.id.desc)
    TextView workDesc;
    private PlayListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusProvider.getInstance().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.play_photo_fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // message is set only by newInstance; a fragment created any other way has none, and both
        // steps are skipped.
        if (message != null) {
            updateDescription();
            loadPhoto();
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
        // Same rule as the activity: yLocation is a percentage of screen height and 0 means the
        // middle, so 40 on an 800-pixel screen gives a 320-pixel top margin.
        params.setMargins(0, message.getyLocation() == 0 ? DeviceUtil.getScreenHeight(getActivity()) * 50 / 100 : DeviceUtil.getScreenHeight(getActivity()) * message.getyLocation() / 100, 0, 0);
        workDesc.setLayoutParams(params);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The fields are assigned directly rather than through arguments, so they hold only for this
     * instance.
     */
    public static PlayPhotoFragment newInstance(POMessage message, PlayListener listener) {
        PlayPhotoFragment fragment = new PlayPhotoFragment();
        fragment.message = message;
        fragment.listener = listener;
        return fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EMessage e) {
        // Events are received, but nothing follows the liveness check.
        if (!isActivityAlive()) return;

    }

    /**
     * 解密图片地址并显示
     */
    public void loadPhoto() {
        String url = null;
        try {
            url = DesUtil.decrypt(message.getUrl(), ConstantKey.getKeyDes());
        } catch (Exception | UnsatisfiedLinkError ex) { // no native key library here: ConstantKey fails
            ex.printStackTrace();
            // Any decrypt or key-loading failure ends the play screen, since no picture can be
            // shown; the return skips the image request.
            ToastUtils.showToast("图片解析失败");
            activity.finish();
            return;
        }

        // Auto-rotate lets Fresco apply the image's orientation metadata, and passing the old
        // controller lets Fresco reuse it for the new request.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(ImageLoader.toUri(url)).setAutoRotateEnabled(true)
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(photoView.getController())
                .build();
        photoView.setController(controller);
    }


    @Override
    public void onStop() {
        super.onStop();
        // Unregistering here, in onStop, pairs with the registration in onCreate.
        EventBusProvider.getInstance().unregister(this);
    }
}
