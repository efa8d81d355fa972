/*
 * Application for the main app: on start it stores itself as a static instance, initialises user
 * storage, the page request context and JPush, and tracks live activities through lifecycle
 * callbacks. That list lets exit finish every page before killing the process. It also builds one
 * shared WeChat API object on demand, looks up the current process name and creates the video
 * folder.
 */
package tv.privonex.meet;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import tv.privonex.base.ui.BaseApplication;
import unnamed.FileUtils;
import unnamed.PageRequest;
import unnamed.UserInfoStore;

public class MeetApplication extends BaseApplication {

    public static boolean hasNewVersion;

    public static boolean debugMode;

    /** QQ 分享共用的 Tencent 实例, 由 QQShareActivity 首次使用时创建 */
    public static Tencent tencent;

    private IWXAPI wxApi;

    private static MeetApplication instance;

    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance and exit work for anything that runs after this point,
        // including the initialisers below.
        instance = this;
        UserInfoStore.init(this);
        PageRequest.appContext = this;
        JPushInterface.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Added on create and removed on destroy, so the list holds the activities not yet
                // destroyed.
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public static MeetApplication getInstance() {
        return instance;
    }

    /** 共用的微信 API (支付、回调入口) */
    public IWXAPI getWxApi() {
        // Created on the first call and reused after, so the app id is registered only once.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }
        return wxApi;
    }

    /** 关闭所有页面并结束进程 */
    public static void exit() {
        // Walks a copy, because onActivityDestroyed removes entries from the original list.
        for (Activity activity : new ArrayList<>(instance.activities)) {
            activity.finish();
        }
        Process.killProcess(Process.myPid());
    }

    public static String getProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        // getRunningAppProcesses can return null; then, or when no entry has this pid, the result
        // is null.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    public String getVideoDirectory() {
        File dir = new File(FileUtils.getMeetDirectory(), "video");
        // The mkdirs result is ignored; the path is returned whether or not the folder could be
        // created.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
