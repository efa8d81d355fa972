/*
 * Base activity that locks portrait orientation, sets the subclass layout, binds it, sets up an
 * optional header and registers with the event bus, which it unregisters in onDestroy. Page
 * statistics are reported on every resume and pause, and a main-thread event handler finishes the
 * activity for two event IDs. reportAppExit turns the shared launch start time into an
 * elapsed-seconds report tagged with a page name taken from the runtime class.
 */
package tv.privonex.base.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import butterknife.ButterKnife;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.privonex.base.po.POEventBus;
import tv.privonex.base.po.POLaunch;
import tv.privonex.base.view.HeaderView;
import tv.privonex.common.R;

import unnamed.SystemBarTintHelper;
import unnamed.PageStatistics;
import unnamed.StatisticsTracker;
import unnamed.EventBusRegistrar;

public abstract class BaseFragmentActivity extends CustomFragmentActivity {
    public Activity activity;
    public HeaderView headerView;
    public StatisticsTracker statisticsTracker;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The layout is set before ButterKnife.bind and the header lookup below, which both need
        // the view tree.
        setContentView(this.getLayoutId());
        super.onCreate(savedInstanceState);
        activity = this;
        ButterKnife.bind(this);
        headerView = (HeaderView) this.findViewById(R.id.header_view);
        // Layouts without a header_view view skip initHeader.
        if (headerView != null) {
            initHeader();
        }
        statisticsTracker = new StatisticsTracker();
        // Paired with unregister in onDestroy, which runs before super.onDestroy.
        EventBusRegistrar.register(this);
    }

    protected abstract int getLayoutId();

    /**
     * Takes effect only on API 19 and above: makes the status and navigation bars translucent,
     * then tints the status bar black and leaves navigation bar tinting off.
     */
    public void setStatusBar() {
        if (Build.VERSION.SDK_INT >= 19) {
            //判断4.4以上才生效
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION); //透明导航栏
            SystemBarTintHelper tintManager = new SystemBarTintHelper(this);
            tintManager.setStatusBarTintColor(Color.BLACK);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintColor(Color.TRANSPARENT);
            tintManager.setNavigationBarTintEnabled(false);
            tintManager.apply();
        }
    }

    protected void initHeader() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        PageStatistics.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        PageStatistics.onPause(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        EventBusRegistrar.unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(POEventBus event) {
        // Events with ID 4003 or 512 finish this activity; any other ID is ignored.
        if (event.getId() == 4003) {
            finish();
        } else if (event.getId() == 512) {
            finish();
        }
    }

    /**
     * activity是否还活着
     */
    public boolean isActivityAlive() {
        // Unlike the fragment version, this does not check attachment.
        return activity != null && !activity.isFinishing();
    }

    /**
     * Runs only when a start time is recorded. The current time is formatted at second precision
     * and both strings are parsed with the same pattern, so the gap comes out in whole seconds: a
     * start of 10:00:00 and an end of 10:01:30.7 on the same day give 90000 ms and report 90. An
     * unparseable start leaves dfTime at 0.
     */
    public void reportAppExit() {
        if (POLaunch.startTime != null) {
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String endTime = sdf.format(date);
            long dfTime = 0;
            try {
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date end = df.parse(endTime);
                Date start = df.parse(POLaunch.startTime);
                dfTime = end.getTime() - start.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The shared action counter is incremented before it is sent as the M_tn value.
            POLaunch.actionNum += 1;
            Map<String, String> params = new HashMap<>();
            params.put(POLaunch.M_event, "app_exit_event");
            params.put(POLaunch.M_tn, String.valueOf(POLaunch.actionNum));
            params.put(POLaunch.M_pname, getPageName());
            params.put(POLaunch.M_time, String.valueOf(dfTime / 1000));
            statisticsTracker.report(params);
            // Clearing the start time makes further calls do nothing until it is set again.
            POLaunch.startTime = null;
        }
    }

    /**
     * Matches the exact runtime class name, so a subclass of a listed activity falls through to
     * second_page.
     */
    public String getPageName() {
        String page = "second_page";
        switch (getClass().getName()) {
            case "tv.privonex.home.ui.HomePageActivity":
                page = "home_Page";
                break;
            case "tv.privonex.personal.ui.SetActivity":
                page = "user_setting";
                break;
            case "tv.privonex.personal.ui.AboutBeKeActivity":
                page = "about_us";
                break;
            case "tv.privonex.personal.ui.MoneyRecordActivity":
                page = "user_recharge_history";
                break;
            case "tv.privonex.publisher.ui.PublisherActivity":
                page = "live_publish";
                break;
            case "tv.privonex.live.play.ui.LiveShowActivity":
                page = "live_play";
                break;
            default:
                break;
        }
        return page;
    }

}
