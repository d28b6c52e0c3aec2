/*
 * Posts a notification whose tap sends a broadcast to NotificationClickReceiver carrying the given
 * message string. The lazily created singleton caches app info for the icon, the application
 * context and the NotificationManager between calls. setUpNotification builds and shows each
 * notification under a new id, and cancelNotify acts only after a notification has been built.
 */
package com.garneren.business.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

public class NotifyManager {

    /**
     * Static and looked up once; if the lookup fails it stays null and is retried on the next
     * call.
     */
    private static ApplicationInfo info;

    private Context context;
    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder mBuilder;

    private static final String CHANNEL_ID = "app_notify_id";
    private static final CharSequence CHANNEL_NAME = "app_notify_channel";

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built instance.
     */
    private static volatile NotifyManager instance;

    /**
     * Advanced after every notify, so each notification gets its own id starting at 10001 and none
     * replaces another.
     */
    private static int NOTIFY_ID = 10001;

    public static NotifyManager getInstance() {
        if (instance == null) {
            synchronized (NotifyManager.class) {
                if (instance == null) {
                    instance = new NotifyManager();
                }
            }
        }
        return instance;
    }

    private NotifyManager() { }

    public void setUpNotification(Context ctx, String title, String content, String notifyClickIntentMsg) {
        // A null context shows nothing.
        if(ctx == null) {
            return;
        }
        if(info == null){
            try {
                info = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The application context is kept, so no activity is held by this singleton.
        context = ctx.getApplicationContext();
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        // 在Android_Oreo8.0之后需要设置渠道，否则无法显示通知
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs on every call; creating a channel whose id already exists does not add a second
            // channel.
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH);
            mChannel.enableVibration(false);
            mChannel.enableLights(false);
            mNotificationManager.createNotificationChannel(mChannel);
        }
        // The launcher icon is the fallback when app info could not be read.
        int icon = R.mipmap.ic_launcher;
        if(info != null) {
            icon = info.icon;
        }

        Intent notificationIntent = new Intent(context, NotificationClickReceiver.class);
        notificationIntent.putExtra("message_string", notifyClickIntentMsg);
        // The request code is in seconds, so two notifications in the same second share one
        // PendingIntent, and FLAG_UPDATE_CURRENT gives both the newer message extra.
        int requestCode = (int) (System.currentTimeMillis()/1000);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
        mBuilder.setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(icon)
                .setOngoing(true)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis());

        mBuilder.setAutoCancel(true);
        // Post-increment: the first notification uses 10001 and the counter becomes 10002.
        mNotificationManager.notify(NOTIFY_ID++, mBuilder.build());
    }

    private void updateNotify(int progress){

    }

    /**
     * Does nothing until setUpNotification has built a notification.
     */
    public void cancelNotify(){
        if(null != mBuilder) {
            mNotificationManager.cancel(NOTIFY_ID);
            mBuilder = null;
        }
    }

}
