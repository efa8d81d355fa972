/*
 * Full-screen share page with WeChat, WeChat Moments and close buttons. onCreate binds the three
 * ImageViews and onClick through ButterKnife, and creates a ShareLauncher. Both share buttons send
 * the configured WeChat share text, an empty image argument and a fixed download link.
 */
package tv.privonex.meet.share.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import tv.privonex.base.ui.BaseFragmentActivity;
import tv.privonex.meet.R;
import tv.privonex.meet.po.POConfig;

import unnamed.ShareLauncher;

public class ShareActivity extends BaseFragmentActivity {
    @BindView(R.id.share_activity_wechart) ImageView shareActivityWechart;
    @BindView(R.id.share_activity_quan) ImageView shareActivityQuan;
    @BindView(R.id.share_activity_finish) ImageView shareActivityFinish;
    ShareLauncher shareLauncher;

    @Override
    protected int getLayoutId() {
        return R.layout.share_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding looks up the three ids in this activity's views, so it must follow
        // super.onCreate. The ShareLauncher is created before any click can reach onClick.
        ButterKnife.bind(this);
        shareLauncher = new ShareLauncher(this);
    }

    @OnClick({R.id.share_activity_wechart, R.id.share_activity_quan, R.id.share_activity_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share_activity_wechart:
                // The second argument is an empty string here. ShareDialog passes the live cover
                // URL in that position.
                shareLauncher.shareToWeixin(POConfig.getInstance().getShareWx(),"","http://www.videoapp.example/download");
                break;
            case R.id.share_activity_quan:
                shareLauncher.shareToWeixinMoments(POConfig.getInstance().getShareWx(),"","http://www.videoapp.example/download");
                break;
            case R.id.share_activity_finish:
                finish();
                break;
            default:
                break;
        }
    }


}
