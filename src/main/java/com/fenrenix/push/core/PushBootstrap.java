package com.fenrenix.push.core;

import android.app.Application;
import android.content.Context;

import com.fenrenix.push.net.CustomerPushSetCallback;
import com.fenrenix.push.service.PushManager2;
import com.fenrenix.push.service.PushMessageDispatcher;
import com.fenrenix.push.service.PushNotificationListener;
import com.fenrenix.push.service.PushReceiverListener;
import com.fenrenix.push.service.ServiceStarter;
import com.fenrenix.push.stats.PushStatsReporter;
import com.fenrenix.push.util.Logger2;
import com.fenrenix.push.util.PushConfig;
import com.fenrenix.push.util.PushSetup;
import com.pingan.papush.base.RegIdStore;
import com.pingan.papush.hmspush.HmsPushChannel;

/**
 * The SDK's core entry: starts the service, holds the listeners (in PushMessageDispatcher) and
 * hands the alias, tag, style and ignore calls to PushStatsReporter. On a device whose vendor
 * channel (HMS) is supported, init also registers it; its token is kept under "regid_<channel>".
 */
public class PushBootstrap {
    private static final String TAG = "PAPush.PushBootstrap";

    private static final RegIdStore REG_ID_STORE = new RegIdStore() {
        @Override
        public void saveRegId(String channel, String regId) {
            PushSetup.put("regid_" + channel, regId);
        }

        @Override
        public String loadRegId(String channel) {
            return PushSetup.get("regid_" + channel);
        }
    };

    public static void init(Context context) {
        PushConfig.initConfig(context);
        HmsPushChannel hms = HmsPushChannel.getInstance();
        if (hms.isSupported(context) && context.getApplicationContext() instanceof Application) {
            hms.init((Application) context.getApplicationContext());
            hms.register(context, REG_ID_STORE);
        }
    }

    public static void startService(Context context) {
        PushConfig.setServiceEnabled(true);
        ServiceStarter.start(context, null);
    }

    public static void setDebugMode(Context context, boolean debug) {
        Logger2.setDebug(debug);
    }

    public static void setNoDisturbTime(Context context, int startHour, int startMin, int endHour, int endMin) {
        PushConfig.setNoDisturbTime(startHour, startMin, endHour, endMin);
    }

    public static void addReceiverListener(PushReceiverListener listener, int priority) {
        PushMessageDispatcher.addReceiverListener(listener, priority);
    }

    public static void removeReceiverListener(PushReceiverListener listener) {
        PushMessageDispatcher.removeReceiverListener(listener);
    }

    public static void clearReceiverListeners() {
        PushMessageDispatcher.clearReceiverListeners();
    }

    public static void addNotificationListener(PushNotificationListener listener, int priority) {
        PushMessageDispatcher.addNotificationListener(listener, priority);
    }

    public static void removeNotificationListener(PushNotificationListener listener) {
        PushMessageDispatcher.removeNotificationListener(listener);
    }

    public static void clearNotificationListeners() {
        PushMessageDispatcher.clearNotificationListeners();
    }

    public static void setTags(Context context, String... tags) {
        PushStatsReporter.setTags(context, tags);
    }

    public static void setTagWithCallback(Context context, CustomerPushSetCallback callback, String... tags) {
        PushStatsReporter.setTagsWithCallback(context, callback, tags);
    }

    public static void addNoPushStyles(Context context, CustomerPushSetCallback callback, String... styles) {
        PushStatsReporter.addNoPushStyles(context, callback, styles);
    }

    public static void removeNoPushStyles(Context context, CustomerPushSetCallback callback, String... styles) {
        PushStatsReporter.updateNoPushStylesAsync(context, false, callback, styles);
    }

    public static void setIgnorePushFlag(Context context, boolean ignore) {
        PushStatsReporter.setIgnoreWithoutCallback(context, ignore);
    }

    public static void setIgnorePushWithCallback(Context context, boolean ignore, CustomerPushSetCallback callback) {
        PushStatsReporter.setIgnore(context, ignore, callback);
    }

    /** Binds the app's own device id (uid) and user (token) to this push device. */
    public static void uploadUid(Context context, String uid, String token, CustomerPushSetCallback callback) {
        PushStatsReporter.uploadUid(context, uid, token, callback);
    }

    /** Switches push off for this process: the connection closes and the service stays idle. */
    public static void unregisterBaseReceiver(Context context) {
        PushConfig.setServiceEnabled(false);
        PushManager2.getInstance(context).stop();
        Logger2.info(TAG, "push stopped");
    }
}
