/*
 * Posts and cancels the app's notifications through one shared instance. Callers pass an id and a
 * type, and the type selects the settingKeys entry and the in-memory switches. showMessage fills a
 * shared builder and posts it through notifyThrottled. Ids used by these files are 0 and 1 for
 * unread counts, 2 for dynamics, 4 for action notifications, and ids from getNotificationId for
 * system messages.
 */
package com.alnorex.weshare.util.messaging;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import com.alnorex.weshare.R;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.SystemMessage;
import com.alnorex.weshare.ui.EntryActivity;

public class NotificationHelper {
    /**
     * Indexed by notification type 1 to 5, as read by isTypeEnabled.
     */
    public static final String settingKeys[] = { "",
            "event_message_enabled",
            "friend_message_enabled",
            "event_dynamics_enabled",
            "aboutme_dynamics_enabled",
            "system_message_enabled" };
    Context appContext;
    private NotificationCompat.Builder builder;
    public NotificationManager notificationManager;
    public int pendingCount = 0;
    public int notifyIdCounter = 0;
    public boolean messageNotifyEnabled = true;
    public boolean dynamicsNotifyEnabled = true;
    /**
     * Holds 1 or 2 after an action notification of that kind was posted under id 4.
     * MessageProcessor reads and sets it.
     */
    public int currentType = 0;

    private static volatile NotificationHelper instance = null;

    @Deprecated
    public static NotificationHelper getInstanceLegacy(Context ctx) {
        if (instance == null) synchronized (NotificationHelper.class) {
            if (instance == null) {
                instance = new NotificationHelper(ctx);
            }
        }
        return instance;
    }

    public static NotificationHelper getInstance(Context ctx) {
        return getInstanceLegacy(ctx);
    }

    private NotificationHelper(Context ctx) {
        // Only the application context is stored. The shared builder keeps the app name as title
        // and auto-cancel for every text notification.
        appContext = ctx.getApplicationContext();
        notificationManager = (NotificationManager) appContext.getSystemService(
                Context.NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(appContext);
        builder.setContentTitle(appContext.getString(R.string.app_name))
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.drawable.ic_notification);
    }

    private long lastNotifyTime = 0;

    /**
     * Full sound, vibration and lights play only when more than 5000 ms have passed since the
     * previous post; otherwise only lights. The time is recorded on every call, so posts 3 s apart
     * stay quiet after the first.
     */
    final void notifyThrottled(int notifyId, NotificationCompat.Builder builder) {
        long now = System.currentTimeMillis();
        long duration = now - lastNotifyTime;
        lastNotifyTime = now;
        if (duration > 5000) {
            builder.setDefaults(Notification.DEFAULT_ALL);
        } else {
            builder.setDefaults(Notification.DEFAULT_LIGHTS);
        }

        Notification n = builder.build();
        notificationManager.notify(notifyId, n);
    }

    static boolean isTypeEnabled(Context context, int type) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        if (!sp.getBoolean("notification_enabled", true)) {
            return false;
        }
        // Types past the end of settingKeys have no per-type switch and count as enabled when the
        // global switch is on.
        if (type < settingKeys.length) {
            return sp.getBoolean(settingKeys[type], true);
        }
        return true;
    }

    // Notification id for the index-th system message
    public static int getNotificationId(int index) {
        // Addition binds tighter than the shift, so this is 3 << (index + 24). Index 0 gives
        // 50331648 and index 1 gives 100663296. Java uses only the low five bits of the shift
        // distance.
        return 3 << index + 24;
    }

    public final void showText(int notifyId, int type, String text) {
        showMessage(notifyId, type, text, null);
    }

    public final void showMessage(int notifyId, int type, String text, SystemMessage payload) {
        if (!isTypeEnabled(appContext, type)) {
            return;
        }
        // The builder is shared, so this call's text and content intent replace those of the
        // previous call.
        builder.setContentText(text).setTicker(text);
        Intent intent = new Intent(appContext, EntryActivity.class);
        // Types without a case here need only the settings check above.
        switch (type) {
            case 1:
            case 2:
            case 5:
                if (!messageNotifyEnabled) {
                    return;
                }
                intent.putExtra(ExtraKeys.isNotification, true);
                break;
            case 3:
                if (!dynamicsNotifyEnabled) {
                    return;
                }
                intent.putExtra(ExtraKeys.isDynamics, true);
                break;
        }
        if (payload != null) {
            intent.putExtra(ExtraKeys.payload, payload);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Using notifyId as the request code keeps one PendingIntent per notification id, and
        // FLAG_UPDATE_CURRENT refreshes its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(appContext.getApplicationContext(),
                notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        notifyThrottled(notifyId, builder);
    }

    public final void cancelDefault() {
        notificationManager.cancel(0);
    }

    public final void cancelNotification1() {
        notificationManager.cancel(1);
    }

    public final void cancelActionNotification() {
        notificationManager.cancel(4);
    }
}
