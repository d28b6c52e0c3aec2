package com.fenrenix.push.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

/**
 * Notification settings of the SDK: the builder of a push notification (channel "mpush"), the
 * receive mode and show-report flag the server sets at bind, and which packages have their
 * notifications switched off.
 */
public class DisabledPackages {
    private static final String CHANNEL_ID = "mpush";

    public static NotificationCompat.Builder buildBuilder(Context context, String title, String content, PendingIntent pendingIntent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "push", NotificationManager.IMPORTANCE_HIGH));
        }
        int icon = context.getApplicationInfo().icon;
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setTicker(title)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis());
    }

    /** "1": the device reports each shown message's state; otherwise it sets the message's badge. */
    public static String getReceiveMode(Context context) {
        String mode = PushSetup.get("mpush_receive_mode");
        return mode == null ? "0" : mode;
    }

    /** The own package when the user has switched its notifications off, else "". */
    public static String getDisabledPackages(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled() ? "" : context.getPackageName();
    }

    public static boolean isShowUploadEnabled(Context context) {
        return !"0".equals(PushSetup.get("mpush_show_upload"));
    }
}
