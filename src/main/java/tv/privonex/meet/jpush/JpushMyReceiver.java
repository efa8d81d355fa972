/*
 * Logs every push broadcast from the JPush SDK and acts only on opened notifications. For an
 * opened notification, parseMessageExtra first reads the JSON extra into the static pushType and
 * pushContent. Then, when the process name equals the literal checked, types 1 and 2 post an
 * EMessage of type JUPSH_MESSAGE and start ProcessRedirectActivity with the content parsed as a
 * POMessage. In any other process the tap only launches the home screen for a logged-in member, or
 * the splash screen otherwise. extrasToString only builds the log text.
 */
package tv.privonex.meet.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import tv.privonex.base.po.POMember;
import tv.privonex.meet.MeetApplication;
import tv.privonex.meet.home.ui.HomePageActivity;
import tv.privonex.meet.login.ui.SplashActivity;
import tv.privonex.meet.po.POMessage;
import tv.privonex.meet.po.PORedirectType;
import tv.privonex.meet.po.eventbus.EMessage;

import unnamed.EventBusProvider;
import unnamed.StringUtils;

/**
 * 自定义接收器
 */
public class JpushMyReceiver extends BroadcastReceiver {
    /**
     * Static fields hold the last parsed extra; each opened notification parses its own, and one
     * without a usable extra leaves pushType at -1.
     */
    private static int pushType = -1;
    private static String pushContent;


    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d("JPush", "[JpushMyReceiver] onReceive - " + intent.getAction() + ", extras: " + extrasToString(bundle));

        // Registration, custom message, notification received, rich-push and connection actions
        // are only logged; nothing else uses their values.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d("JPush", "[JpushMyReceiver] 接收Registration Id : " + regId);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d("JPush", "[JpushMyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d("JPush", "[JpushMyReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.d("JPush", "[JpushMyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d("JPush", "[JpushMyReceiver] 用户点击打开了通知");
            Log.d("JPush", "[JpushMyReceiver] 用户点击打开了通知" + MeetApplication.getProcessName(context));
            parseMessageExtra(bundle);
            // Only under this process name do types 1 and 2 open anything. Other types, including
            // the -1 left by an unusable extra, open no screen.
            if ("tv.privonex.meet".equals(MeetApplication.getProcessName(context))) {
                EMessage po = new EMessage();
                if (pushType == 1 || pushType==2) {
                    po.setType(EMessage.JUPSH_MESSAGE);
                    EventBusProvider.getInstance().post(po);
                    // The redirect carries type FILE, so ProcessRedirectActivity takes its player
                    // branch with the message parsed from pushContent.
                    PORedirectType poRedirectType = new PORedirectType();
                    poRedirectType.message = new Gson().fromJson(pushContent, POMessage.class);
                    poRedirectType.type = PORedirectType.FILE;
                    Intent i = new Intent(context, ProcessRedirectActivity.class);
                    i.putExtra("data", poRedirectType);
                    // NEW_TASK is needed because a receiver's context is not an activity.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }
            } else {
                // 启动壳程序
                if (POMember.isLogin()) {
                    // Login state picks the entry screen; no push data is passed on in this
                    // branch.
                    Intent launchIntent = new Intent(context, HomePageActivity.class);
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(launchIntent);
                } else {
                    Intent launchIntent = new Intent(context, SplashActivity.class);
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(launchIntent);
                }
            }

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d("JPush", "[JpushMyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w("JPush", "[JpushMyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d("JPush", "[JpushMyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    // 拼接所有的 intent extra 数据
    private static String extrasToString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Each key is read with the type its value has; keys not listed are read as strings.
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty extra is logged and skipped, so no JSON parse is tried.
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    Log.i("JPush", "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    // Every JSON field becomes its own line under the extra key; for example,
                    // {"type":"1"} adds "key:" plus the extra key name and ", value: [type - 1]".
                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // A malformed extra only loses its own lines from the log; the loop goes on
                    // with the other keys.
                    Log.e("JPush", "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }


    /**
     * Writes the static pushType and pushContent that onReceive reads right after this call.
     */
    private void parseMessageExtra(Bundle bundle) {
        String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
        // An empty extra, one that isn't JSON or one without a numeric "type" opens nothing.
        pushType = -1;
        if (!StringUtils.isEmpty(extra)) {

            try {
                JSONObject json = new JSONObject(extra);
                // An empty object {} returns here with pushType still -1.
                if (json == null || json.length() <= 0) {
                    return;
                }
                // A missing or non-numeric "type" makes Integer.valueOf throw
                // NumberFormatException, caught with the JSONException.
                pushType = Integer.valueOf(json.optString("type"));
                // pushContent is set only after type parses; when type fails, pushContent keeps
                // its earlier value, but pushType stays -1 so onReceive opens nothing.
                pushContent = json.optString("content");
            } catch (JSONException | NumberFormatException e) {
                Log.e("JPush", "Get message extra JSON error!");
            }

        }
    }

}
