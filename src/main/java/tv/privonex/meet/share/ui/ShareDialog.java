/*
 * Bottom-sheet dialog that offers share channels for one live stream and reacts to the share
 * results. The static currentLive must be set through setCurrentLive before use. onCreateDialog
 * sizes and anchors the window. onViewCreated finds the rows, attaches ShareClickListener and
 * hides WeChat or QQ rows when those apps are absent. A click starts a share through ShareLauncher
 * and records a click event. Result ids arrive later over the event bus, which the dialog joins in
 * onCreate and leaves in onDestroy. Each result shows a toast and tracks the outcome; on success
 * the dialog also reports the share and then dismisses itself.
 */
package tv.privonex.meet.share.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.privonex.base.po.POEventBus;
import tv.privonex.base.po.POLaunch;
import tv.privonex.base.po.POLive;
import tv.privonex.base.po.POMember;
import tv.privonex.meet.R;
import tv.privonex.meet.po.POShareMode;

import unnamed.EventBusProvider;
import unnamed.StatisticsTracker;
import unnamed.ToastUtils;
import unnamed.ShareHelper;
import unnamed.ShareStatReporter;
import unnamed.ShareLauncher;
import unnamed.TimeAndPackageUtil;

public class ShareDialog extends DialogFragment {
    /**
     * Every click handler and tracking call dereferences this field, so it must be set through
     * setCurrentLive before the dialog is used.
     */
    private static POLive currentLive;
    LinearLayout momentLayout;
    LinearLayout wechatLayout;
    LinearLayout weiboLayout;
    LinearLayout qqLayout;
    LinearLayout qzoneLayout;
    TextView cancelView;
    private ShareHelper shareApi;
    ShareLauncher  shareLauncher;
    /**
     * Receives a report only for successful shares, in the success branches of onEventMainThread.
     */
    private ShareStatReporter resultReporter;
    /**
     * Created in onCreateDialog, which DialogFragment calls before the view is inflated, so it
     * exists before any row can be clicked.
     */
    StatisticsTracker statisticsTracker;



    /**
     * The field is static, so all instances share one live stream and the last call wins.
     */
    public static void setCurrentLive(POLive live) {
        currentLive = live;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set before the dialog is built in onCreateDialog, which is why it is
        // set in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ShareDialogStyle);
        // Paired with unregister in onDestroy. Result events are received for the whole time
        // between them.
        EventBusProvider.getInstance().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sharedialog_dialog,container,false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestWindowFeature must run before the dialog gets its content, which DialogFragment
        // sets after this method returns.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        final Rect frame = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(frame);
        // Full width and wrap-content height, together with the bottom gravity, lay the dialog out
        // as a sheet along the bottom edge.
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.AnimBottom);
        window.setAttributes(params);
        // The back key is routed through the overridden dismiss, so it closes with the same 500 ms
        // delay as the other paths. Returning true consumes the key.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        statisticsTracker = new StatisticsTracker();
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        shareApi = new ShareHelper(getActivity());
        resultReporter = new ShareStatReporter();
        // initViews must run first, because updateShareVisibility dereferences the layouts it
        // assigns.
        initViews(view);
        updateShareVisibility();
    }

    public void initViews(View view) {
        shareLauncher = new  ShareLauncher(getActivity());
        momentLayout = (LinearLayout) view.findViewById(R.id.share_dialog_moment);
        wechatLayout = (LinearLayout) view.findViewById(R.id.share_dialog_wechat);
        weiboLayout = (LinearLayout) view.findViewById(R.id.share_dialog_weibo);
        qqLayout = (LinearLayout) view.findViewById(R.id.share_dialog_qq);
        qzoneLayout = (LinearLayout) view.findViewById(R.id.share_dialog_qzone);
        cancelView = (TextView) view.findViewById(R.id.share_dialog_cancel);
        // Each row gets its own listener instance, and all of them share one switch on the view
        // id.
        momentLayout.setOnClickListener(new ShareClickListener());
        wechatLayout.setOnClickListener(new ShareClickListener());
        weiboLayout.setOnClickListener(new ShareClickListener());
        qqLayout.setOnClickListener(new ShareClickListener());
        qzoneLayout.setOnClickListener(new ShareClickListener());
        cancelView.setOnClickListener(new ShareClickListener());
    }

    public void updateShareVisibility() {
        // When WeChat is missing, both the Moments and WeChat rows are hidden; likewise both QQ
        // rows when QQ is missing. The Weibo row stays visible.
        if (!TimeAndPackageUtil.isPackageInstalled("com.tencent.mm")) {
            momentLayout.setVisibility(View.GONE);
            wechatLayout.setVisibility(View.GONE);
        }
        if (!TimeAndPackageUtil.isPackageInstalled("com.tencent.mobileqq")) {
            qqLayout.setVisibility(View.GONE);
            qzoneLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismiss() {
        // Cancel, back and every success case go through this override. It waits 500 ms, then uses
        // dismissAllowingStateLoss so closing still works if the host's state was already saved.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissAllowingStateLoss();
            }
        }, 500);
    }

    /**
     * Delivered on the main thread, where the toasts and dismiss have to run. Ids not listed below
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(POEventBus bus) {
        switch (bus.getId()) {
            // No WeChat failure id is handled here, so a failed WeChat share makes no change in
            // this dialog.
            case 275://分享微信_成功
                ToastUtils.showToast(R.string.weibosdk_demo_toast_share_success);
                resultReporter.reportShare(POShareMode.WX,"");
                trackShareResult("weixin","success");
                dismiss();
                break;
            case 290:
                ToastUtils.showToast(R.string.weibosdk_demo_toast_share_success);
                resultReporter.reportShare(POShareMode.WB,"");
                trackShareResult("weibo","success");
                dismiss();
                break;
            case 291:
                // Failure cases do not dismiss, so the dialog stays open and another channel can
                // be chosen.
                ToastUtils.showToast(R.string.weibosdk_demo_toast_share_failed);
                trackShareResult("weibo","failed");
                break;
            case 292:
                ToastUtils.showToast(R.string.weibosdk_demo_toast_share_success);
                resultReporter.reportShare(POShareMode.QQ,"");
                trackShareResult("qq","success");
                dismiss();
                break;
            case 293:
                ToastUtils.showToast(R.string.weibosdk_demo_toast_share_failed);
                trackShareResult("qq","failed");
                break;
            case 294:
                ToastUtils.showToast(R.string.weibosdk_demo_toast_share_success);
                resultReporter.reportShare(POShareMode.QZ,"");
                trackShareResult("qzone","success");
                dismiss();
                break;
            case 295:
                ToastUtils.showToast(R.string.weibosdk_demo_toast_share_failed);
                trackShareResult("qzone","failed");
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusProvider.getInstance().unregister(this);
    }

    public void trackShareClick(String channel) {
        Map<String, String> params = new HashMap<>();
        params.put(POLaunch.M_event, "live_share_click_event");
        // actionNum is a shared counter that is pre-incremented, so each event gets the next
        // number: for example, 7 becomes 8 and "8" is sent.
        params.put(POLaunch.M_tn, String.valueOf(++POLaunch.actionNum));
        params.put(POLaunch.M_pname,"live_play");
        params.put(POLaunch.M_vid,currentLive.getVid());
        params.put(POLaunch.M_channel,channel);
        statisticsTracker.report(params);
    }

    /**
     * Uses the same fields as trackShareClick plus the result, so a click event and its result
     * carry the same vid and channel.
     */
    public void trackShareResult(String channel,String result) {
        Map<String, String> params = new HashMap<>();
        params.put(POLaunch.M_event, "live_share_result_event");
        params.put(POLaunch.M_tn, String.valueOf(++POLaunch.actionNum));
        params.put(POLaunch.M_pname,"live_play");
        params.put(POLaunch.M_vid,currentLive.getVid());
        params.put(POLaunch.M_channel,channel);
        params.put(POLaunch.M_result,result);
        statisticsTracker.report(params);
    }
    /**
     * For each channel, a live stream with a cover shares its title and cover; otherwise the
     * current member's nickname and profile image are shared. Both branches share the live
     * stream's share address. A click event is tracked only in the cover branch.
     */
    class ShareClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.share_dialog_moment:
                    if (currentLive.getCover() != null) {
                        shareLauncher.shareToWeixinMoments(currentLive.getTitle(), currentLive.getCover(), currentLive.getShare_addr());
                        trackShareClick("weixin");
                    } else {
                        shareLauncher.shareToWeixinMoments(POMember.getInstance().getBeke_nickname(),POMember.getInstance().getProfileImg(),currentLive.getShare_addr());
                    }
                    break;
                case R.id.share_dialog_wechat:
                    if (currentLive.getCover() != null) {
                        shareLauncher.shareToWeixin(currentLive.getTitle(), currentLive.getCover(), currentLive.getShare_addr());
                        trackShareClick("weixin");
                    } else {
                        shareLauncher.shareToWeixin(POMember.getInstance().getBeke_nickname(),POMember.getInstance().getProfileImg(),currentLive.getShare_addr());
                    }
                    break;
                case R.id.share_dialog_weibo:
                    if (currentLive.getCover() != null) {
                        shareLauncher.shareToWeibo(currentLive.getTitle(), currentLive.getCover(), currentLive.getShare_addr());
                        trackShareClick("weibo");
                    } else {
                        shareLauncher.shareToWeibo(POMember.getInstance().getBeke_nickname(),POMember.getInstance().getProfileImg(),currentLive.getShare_addr());
                    }
                    break;
                case R.id.share_dialog_qq:
                    if (currentLive.getCover() != null) {
                        shareLauncher.shareToQq(currentLive.getTitle(), currentLive.getCover(), currentLive.getShare_addr());
                        trackShareClick("qq");
                    } else {
                        shareLauncher.shareToQq(POMember.getInstance().getBeke_nickname(),POMember.getInstance().getProfileImg(),currentLive.getShare_addr());
                    }
                    break;
                case R.id.share_dialog_qzone:
                    if (currentLive.getCover() != null) {
                        // Unlike the other rows, Qzone sends the host's avatar as the image. The
                        // cover is used only to choose the branch.
                        shareLauncher.shareToQzone(currentLive.getTitle(), currentLive.getMaster().getAvatar(), currentLive.getShare_addr());
                        trackShareClick("qzone");
                    } else {
                        shareLauncher.shareToQzone(POMember.getInstance().getBeke_nickname(),POMember.getInstance().getProfileImg(),currentLive.getShare_addr());
                    }
                    break;
                case R.id.share_dialog_cancel:
                    // Goes through the delayed dismiss like every other closing path.
                    dismiss();
                    break;
                default:break;
            }
        }
    }
}
