/*
 * Drives the launch screen. onCreate starts loading remote config and, through a short-lived
 * thread, posts message 1 so that showSplashAd runs after 3 seconds. showSplashAd either loads the
 * configured ad image or schedules navigation. Every outcome reaches tryEnterHome through msgNext
 * on delayedHandler, the ad timeout message 2, or a tap on tasksView. The navigated flag makes
 * that a one-shot: a logged-in user goes straight to HomePageActivity, otherwise LoginActivity is
 * started for a result and onActivityResult decides. configPending makes the ad-or-skip decision
 * happen once, whichever of showSplashAd or the failed-config branch of onConfigLoaded gets there
 * first.
 */
package tv.privonex.meet.login.ui;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Set;

import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragmentActivity;
import tv.privonex.meet.R;
import tv.privonex.meet.home.ui.HomePageActivity;
import tv.privonex.meet.po.POConfig;
import tv.privonex.meet.widget.TasksCompletedView;

import unnamed.ConfigCallback;
import unnamed.ConfigLoadPresenter;
import unnamed.DebugLog;
import unnamed.DelayedRunner;
import unnamed.ImageInfo;
import unnamed.ImageLoader;
import unnamed.ImageRequestListener;
import unnamed.ToastUtils;

public class SplashActivity extends BaseFragmentActivity implements ConfigCallback {

    @BindView(R.id.checkloginstatus_activity_image)
    SimpleDraweeView checkloginstatusActivityImage;
    /**
     * Message code posted through delayedHandler; networkCallback reacts only to this value, and
     * only while the splash is not finishing.
     */
    private final int msgNext = 11;

    /**
     * Delivers msgNext to networkCallback after a given delay, which is how every scheduled
     * navigation is expressed.
     */
    private DelayedRunner delayedHandler;
    /**
     * Set before the login check, so later triggers such as another tap, the timeout or a late
     * msgNext are ignored even while LoginActivity is open.
     */
    private boolean navigated;
    ConfigLoadPresenter presenter;
    /**
     * Stays true until a decision is made with a non-null POConfig, so a call that finds no config
     * leaves room for a later retry.
     */
    private boolean configPending = true;

    /**
     * Becomes true once the ad image has rendered; the 5-second timeout (message 2) then does
     * nothing and navigation waits for the 3150 ms msgNext or a tap.
     */
    private boolean adShown;
    Handler.Callback networkCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == msgNext && isActivityAlive()) {
                Log.d("splash", "网络");
                tryEnterHome();
            }
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delayedHandler = new DelayedRunner(networkCallback);
        presenter = new ConfigLoadPresenter(this);
        // Config loading starts before the 3-second timer, so a successful load may call
        // showSplashAd before message 1 does; configPending turns the second call into a no-op.
        presenter.loadConfig();
        resetProgress();
        new Thread(new InitialDelayTask()).start();

    }

    private void resetProgress() {
        // The progress loop adds 3 every 100 ms until it reaches 99: 0, 3, …, 99 is 33 steps,
        // about 3.3 seconds, close to the 3150 ms the ad stays up.
        progressTarget = 99;
        progress = 0;
    }

    @OnClick(R.id.tasks_view)
    public void onClick() {
        tryEnterHome();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.checkloginstatus_activity;
    }

    private void tryEnterHome() {
        if (!navigated) {
            navigated = true;
            // ensureLoggedIn returns false after launching login, and the flow then continues in
            // onActivityResult instead of here.
            if (ensureLoggedIn())
                enterHome();
        }
    }

    private boolean ensureLoggedIn() {
        boolean loggedIn = false;
        if (!POMember.isLogin()) {
            // onActivityResult looks only at resultCode, not at this request code 1.
            startActivityForResult(LoginActivity.createIntent(this, true), 1);
            overridePendingTransition(0, 0);
        } else {
            loggedIn = true;
        }
        return loggedIn;
    }

    private void enterHome() {
        openHomePage(false);
    }

    private void openHomePage(boolean isLogin) {
        // Registers the member's user id as the push alias before leaving; the callback result is
        // only logged.
        JPushInterface.setAlias(this, POMember.getInstance().getBeke_userid(), new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                Log.d("极光", code + "");
            }
        });
        Intent intent = HomePageActivity.newIntent(activity);
        // true when arriving from a fresh login via onActivityResult, false from enterHome.
        intent.putExtra("isLogin", isLogin);
        startActivity(intent);
        overridePendingTransition(0, 0);
        // Finishing removes the splash so Back from home does not return to it.
        finish();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including the user backing out of login, closes the
        // splash without entering home.
        if (resultCode == RESULT_OK) {
            openHomePage(true);
        } else {
            finish();
        }
    }


    private void showSplashAd() {
        if (isActivityAlive() && configPending) {
            // A null config leaves configPending true, so message 1 or a later successful config
            // callback can try again.
            if (POConfig.getInstance() != null) {
                configPending = false;
                // The ad is used only when show_ad is 1 and the ad image URL is non-empty;
                // otherwise the splash moves on after 1 second.
                if (POConfig.getInstance().getShow_ad() == 1 && !POConfig.getInstance().getStart_ad_image().equals("")) {
                    DebugLog.logError("nolan", "加载广告图片");
                    // The timeout is armed before loading begins: if no image has rendered within
                    // 5 seconds, message 2 calls tryEnterHome.
                    new Thread(new AdTimeoutTask()).start();
                    ImageLoader.loadImage(checkloginstatusActivityImage, POConfig.getInstance().getStart_ad_image(), new ImageRequestListener() {
                        @Override
                        public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                            // The untyped listener callbacks cast and forward to the typed
                            // overloads below.
                            onFinalImageSet(id, (ImageInfo) imageInfo, animatable);
                        }

                        @Override
                        public void onIntermediateImageSet(String id, Object imageInfo) {
                            onIntermediateImageSet(id, (ImageInfo) imageInfo);
                        }

                        public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                            if (imageInfo == null) {
                                // A final callback without image info counts as a failure, so
                                // navigation follows after 100 ms just as in onFailure.
                                delayedHandler.sendDelayed(msgNext, 100);
                            } else {
                                // Hides the status and navigation bars so the ad fills the screen.
                                checkloginstatusActivityImage.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                );
                                delayedHandler.sendDelayed(msgNext, 3150);
                                adShown = true;
                                // An empty listener makes the image clickable, so taps on the ad
                                // are consumed and trigger nothing.
                                checkloginstatusActivityImage.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                    }
                                });
                                new Thread(new ProgressRunnable()).start();
                            }
                        }

                        public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

                        }

                        @Override
                        public void onFailure(String id, Throwable throwable) {
                            delayedHandler.sendDelayed(msgNext, 100);
                        }
                    });
                } else {
                    DebugLog.logError("nolan", "不加载广告直接跳转");
                    delayedHandler.sendDelayed(msgNext, 1000);
                }
            }
        }
    }

    @Override
    public void onConfigLoaded(boolean isHot) {
        if (isActivityAlive()) {
            // On success the ad decision runs immediately; on failure any POConfig instance that
            // already exists is used to move on after 1 second.
            if (isHot) {
                DebugLog.logError("nolan", "config接口加载成功");
                showSplashAd();
            } else {
                DebugLog.logError("nolan", "config接口加载失败");
                if (POConfig.getInstance() != null) {
                    if (configPending) {
                        configPending = false;
                        delayedHandler.sendDelayed(msgNext, 1000);
                    }
                } else {
                    // With no config at all nothing is scheduled: showSplashAd from message 1
                    // returns early, and only a tap on tasksView can continue.
                    ToastUtils.showToast("初始化失败，请检查网络连接");
                }
            }
        }
    }

    @Override
    public void onReady() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending 1/2 messages; delayedHandler messages are not removed here, and
        // networkCallback ignores them once the splash is finishing.
        handler.removeCallbacksAndMessages(null);
        presenter.release();
    }

    public class InitialDelayTask implements Runnable {
        @Override
        public void run() {
            // The handler was created on the main thread, so message 1 is handled there 3000 ms
            // later even though it is posted from this thread.
            handler.sendEmptyMessageDelayed(1, 3000);
        }
    }

    public class AdTimeoutTask implements Runnable {
        @Override
        public void run() {
            handler.sendEmptyMessageDelayed(2, 5000);
        }
    }

    // 1: show the splash ad after the initial delay, 2: ad loading timed out
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    showSplashAd();
                    break;
                case 2:
                    // The timeout navigates only if the ad never rendered; once adShown is set,
                    // the 3150 ms msgNext takes over.
                    if (!adShown) {
                        tryEnterHome();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
    @BindView(R.id.tasks_view)
    TasksCompletedView tasksView;
    private int progress;

    class ProgressRunnable implements Runnable {
        @Override
        public void run() {
            // Counts up to progressTarget in steps of 3 with a 100 ms pause per step;
            // resetProgress must have set progressTarget before this starts.
            while (progress < progressTarget) {
                progress += 3;
                tasksView.setProgress(progress);
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    private int progressTarget;

}
