package com.garneren.business.push;

import static com.garneren.lib.router.RouterTestSupport.nextStartedActivity;
import static com.pingan.smt.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenrenix.push.service.PushService;
import com.fenrenix.push.stats.BackgroundExecutor;
import com.fenrenix.push.util.PushConfig;
import com.garneren.business.push.activity.MessageCenterDetailActivity;
import com.garneren.business.push.activity.MessageTransferActivity;
import com.garneren.business.push.bean.MessageListItem;
import com.garneren.business.push.bean.MessageListItem_Table;
import com.garneren.business.user.PascUserManager;
import com.garneren.lib.base.event.BaseEvent;
import com.garneren.lib.hybrid.PascWebviewActivity;
import com.garneren.lib.hybrid.nativeability.WebStrategy;
import com.garneren.lib.router.RouterTestSupport;
import com.garneren.shunyi.business.user.SignInPages;
import com.garneren.lib.userbase.base.data.user.User;
import com.garneren.lib.userbase.user.util.UserManagerImpl;
import com.google.gson.JsonObject;
import com.pingan.smt.Screens;
import com.pingan.smt.ui.activity.MainActivity;
import com.pingan.smt.ui.activity.SplashActivity;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.apache.commons.codec.digest.DigestUtils;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stub.server.PushEndpoints;

/**
 * The push chain from the app's start: the SDK's service binds on the stand-in server's push socket,
 * login and logout set and clear the alias, a pushed message becomes a notification whose tap opens
 * it, and a message whose signature does not hold is dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @BeforeClass
    public static void startServer() {
        stub.server.StubServer.start();
    }

    private ActivityController<MainActivity> main;

    @After
    public void tearDown() throws Exception {
        UserManagerImpl.getInstance().onLogout();
        if (main != null) {
            main.pause().stop().destroy();
        }
        drainReports();
    }

    /**
     * Waits until the push reports that this test's app handed in have been made. The report thread and the
     * SDK's store outlive the test, so a report still queued would land in the next test's app, e.g. mark
     * a tag as set there before that app's login sets it.
     */
    static void drainReports() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        BackgroundExecutor.execute(done::countDown);
        assertTrue(done.await(Screens.WAIT_MS, TimeUnit.MILLISECONDS));
    }

    /** Starts the app, runs the push service it starts, and waits until the device is bound. */
    private PushEndpoints.Device startApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent service;
        do {
            service = shadowOf(app).getNextStartedService();
        } while (service != null && !PushService.class.getName().equals(service.getComponent().getClassName()));
        assertNotNull(service);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        Robolectric.buildService(PushService.class, service).create().startCommand(0, 1);
        RouterTestSupport.rebindARouter();
        String dvid = PushConfig.getDeviceId(app);
        assertTrue(settle(() -> PushEndpoints.device(dvid) != null && PushEndpoints.device(dvid).readIds != null
                && com.fenrenix.push.stats.TaskState.isReady()));
        return PushEndpoints.device(dvid);
    }

    private static String login(String token, String phone) {
        UserManagerImpl.getInstance().onLoginSuccess("user-" + token, token, false, user(phone));
        EventBus.getDefault().post(new BaseEvent("user_login_succeed"));
        return DigestUtils.md5Hex(phone);
    }

    @Test
    public void loginSetsTheAliasAndTagsAndLogoutClearsThem() throws Exception {
        PushEndpoints.Device device = startApp();
        SignInPages.logIn("13800000004");
        String alias = DigestUtils.md5Hex("13800000004");
        // Each tag is its own report, and they may reach the server in any order.
        assertTrue(settle(() -> alias.equals(device.alias) && device.tags.contains("ALREADY_LOGGED_IN")
                && device.tags.contains("NO_REAL_NAME") && device.tags.contains("REGISTERED")));

        PascUserManager.getInstance().loginOut(null);
        assertTrue(settle(() -> "".equals(device.alias) && !device.tags.contains("ALREADY_LOGGED_IN")
                && device.tags.contains("REGISTERED_NOT_REGISTERED")));
    }

    @Test
    public void pushedMessageIsNotifiedAndItsTapOpensItAndMarksItRead() throws Exception {
        PushEndpoints.Device device = startApp();
        Application app = RuntimeEnvironment.getApplication();
        String alias = login("push-open", "13900000002");
        assertTrue(settle(() -> alias.equals(device.alias)));
        // The message list of the type stores the messages (unread).
        Bundle type = new Bundle();
        type.putString("messageType", "SERVICE_REMINDER");
        ARouter.getInstance().build("/message/center/detail").with(type).navigation();
        Robolectric.buildActivity(MessageCenterDetailActivity.class, nextStartedActivity()).setup();
        assertTrue(settle(() -> row("m1001") != null));
        assertEquals(0, row("m1001").unread);

        assertEquals(1, PushEndpoints.send(alias, "m1001"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(settle(() -> shadowOf(manager).getAllNotifications().size() == 1));
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("社保缴费提醒", shadowOf(notification).getContentTitle().toString());
        assertEquals(2, notification.actions.length);

        notification.contentIntent.send();
        assertTrue(settle(() -> row("m1001").unread == 1));
        assertTrue(settle(() -> device.readIds.contains("m1001")));
        Intent transfer = nextStartedActivity();
        assertEquals(MessageTransferActivity.class.getName(), transfer.getComponent().getClassName());
        Robolectric.buildActivity(MessageTransferActivity.class, transfer).setup();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(PascWebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(System.getProperty("smt.server.url") + "/index.shtml",
                ((WebStrategy) web.getSerializableExtra(PascWebviewActivity.EXTRA_WEB_STRATEGY)).url);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    @Test
    public void messageWithoutAValidSignatureIsDropped() throws Exception {
        PushEndpoints.Device device = startApp();
        String alias = login("push-sig", "13900000003");
        assertTrue(settle(() -> alias.equals(device.alias)));
        JsonObject forged = PushEndpoints.signedMessage("m3001");
        forged.addProperty("content", "请点击链接领取补贴");
        PushEndpoints.sendFrame(alias, "show", forged);
        PushEndpoints.send(alias, "m1002");

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(settle(() -> !shadowOf(manager).getAllNotifications().isEmpty()));
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("证件到期提醒", shadowOf(shown.get(0)).getContentTitle().toString());
        // Each button sends its own action.
        for (Notification.Action action : shown.get(0).actions) {
            assertEquals(action.title, shadowOf(action.actionIntent).getSavedIntent().getStringExtra("KEY_PRESSED_ACTION"));
        }
    }

    static MessageListItem row(String messageId) {
        return SQLite.select().from(MessageListItem.class).where(MessageListItem_Table.messageId.eq(messageId)).querySingle();
    }

    /** A user with this mobile number, as the login API returns one. */
    static User user(String phone) {
        User user = new User();
        user.userName = "李四";
        user.mobileNo = phone;
        user.sex = "1";
        return user;
    }
}
