/*
 * Builds Notification objects through a chain of overloads. Each overload fills in defaults and
 * delegates to the full-argument version: the launcher icon, the app name as title, the text
 * reused as ticker text, auto-cancel on and no custom view. The full version sets up a
 * Notification.Builder and uses build() or getNotification() depending on
 * DeviceUtil.isJellyBeanOrLater().
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

import tv.privonex.meet.R;

/**
 * Notification 帮助类
 */
public class NotificationHelper {
    public static Notification buildNotification(Context context, CharSequence text, PendingIntent pi) {
        return buildNotification(context, R.mipmap.ic_launcher, text, pi);
    }

    /**
     * @param iconRes icon资源ID
     * @param text    简短说明
     * @param pi      PendingIntent 点击后响应
     */
    public static Notification buildNotification(Context context, int iconRes, CharSequence text, PendingIntent pi) {
        return buildNotification(context, iconRes, context.getString(R.string.app_name), text, pi);
    }

    public static Notification buildNotification(Context ctx, int iconRes, CharSequence title, CharSequence text, PendingIntent pi) {
        // The same text is passed twice, once as ticker and once as body.
        return buildNotification(ctx, iconRes, title, text, text, pi, true, null);
    }

    /**
     * 全部参数操作
     */
    public static Notification buildNotification(Context ctx, int iconRes, CharSequence title, CharSequence tickerText, CharSequence text, PendingIntent pi, boolean isAutoCancel, RemoteViews contentView) {

        Notification.Builder notifyBuilder = new Notification.Builder(ctx)
                .setTicker(tickerText)
                .setSmallIcon(iconRes)
                .setAutoCancel(isAutoCancel)
                .setContentIntent(pi)
                .setContentTitle(title)
                .setContentText(text);
        // A custom RemoteViews replaces the standard layout only when one is supplied.
        if (contentView != null) {
            notifyBuilder.setContent(contentView);
        }
        Notification n = null;
        // Notification.Builder.build() exists from API 16 onward; earlier versions use the
        // deprecated getNotification().
        if (DeviceUtil.isJellyBeanOrLater()) {
            n = notifyBuilder.build();
        } else {
            n = notifyBuilder.getNotification();
        }
        return n;
    }
}
