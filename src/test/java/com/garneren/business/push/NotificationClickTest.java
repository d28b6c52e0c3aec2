package com.garneren.business.push;

import static com.garneren.lib.router.RouterTestSupport.nextStartedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.garneren.business.push.activity.MessageTransferActivity;
import com.garneren.lib.hybrid.PascWebviewActivity;
import com.garneren.lib.hybrid.nativeability.WebStrategy;
import com.garneren.lib.router.RouterTestSupport;
import com.pingan.smt.ui.activity.MainActivity;
import com.pingan.smt.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * Taps on notifications that do not come through the SDK's own notification: the app's local
 * notification (NotifyManager), and a Huawei push tapped while the app was not running, which the
 * launcher opens once the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationClickTest {

    private static final String MESSAGE = "{\"title\":\"预约成功\",\"from\":\"hw\",\"ex\":{\"id\":\"m1003\","
            + "\"msgUrl\":\"https%3A%2F%2Fexample.org%2Fsearch%3Fq%3Da%2526b\",\"msgType\":\"1\",\"contentType\":\"2\"}}";

    private static String openedUrl(Intent web) {
        assertEquals(PascWebviewActivity.class.getName(), web.getComponent().getClassName());
        return ((WebStrategy) web.getSerializableExtra(PascWebviewActivity.EXTRA_WEB_STRATEGY)).url;
    }

    @Test
    public void localNotificationTapOpensTheMessage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RouterTestSupport.rebindARouter();
        NotifyManager.getInstance().setUpNotification(app, "预约成功", "周三上午", MESSAGE);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("预约成功", shadowOf(notification).getContentTitle().toString());

        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent transfer = nextStartedActivity();
        assertEquals(MessageTransferActivity.class.getName(), transfer.getComponent().getClassName());
        Robolectric.buildActivity(MessageTransferActivity.class, transfer).setup();
        // Decoded once: the query keeps its own escape (%26).
        assertEquals("https://example.org/search?q=a%26b", openedUrl(shadowOf(app).getNextStartedActivity()));
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void huaweiPushTappedBeforeStartOpensFromTheLauncher() throws Exception {
        ShadowSystemProperties.override("ro.build.version.emui", "EmotionUI_10.0");
        Application app = RuntimeEnvironment.getApplication();
        // A cold start: no screen of the app (earlier tests' included) is alive.
        for (Activity alive; (alive = ActivityLifeHolder.instance().getActiveActivity(null)) != null; ) {
            alive.finish();
        }
        app.sendBroadcast(new Intent("android.mpushservice.action.media.CLICK").setPackage(app.getPackageName())
                .putExtra("message_string", MESSAGE));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // The message opens over the home screen (the latest start comes first).
        assertEquals("https://example.org/search?q=a%26b", openedUrl(shadowOf(splash).getNextStartedActivity()));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
