package com.garneren.business.push;

import static com.garneren.lib.router.RouterTestSupport.nextStartedActivity;
import static com.pingan.smt.Screens.findText;
import static com.pingan.smt.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garneren.business.push.activity.MessageCenterActivity;
import com.garneren.business.push.activity.MessageCenterDetailActivity;
import com.garneren.lib.base.event.BaseEvent;
import com.garneren.lib.router.RouterTestSupport;
import com.garneren.lib.userbase.user.util.UserManagerImpl;
import com.pingan.smt.R;
import com.pingan.smt.ui.activity.MainActivity;
import com.pingan.smt.ui.activity.SplashActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The message centre from the home page: the bell's unread count, the list of message types, a
 * type's messages, and deleting one with a long press.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {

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
        PushTest.drainReports();
    }

    private MainActivity launchLoggedIn(String token) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        RouterTestSupport.rebindARouter();
        UserManagerImpl.getInstance().onLoginSuccess("user-" + token, token, false, PushTest.user("13900000010"));
        EventBus.getDefault().post(new BaseEvent("user_login_succeed"));
        return main.get();
    }

    @Test
    public void homeBellShowsTheServersUnreadCount() throws Exception {
        MainActivity home = launchLoggedIn("centre-bell");
        TextView bell = home.findViewById(R.id.workspace_unread);
        assertTrue(settle(() -> bell.getVisibility() == View.VISIBLE && "5".contentEquals(bell.getText())));
    }

    @Test
    public void centreListsTypesAndATypesMessagesWhichALongPressDeletes() throws Exception {
        launchLoggedIn("centre-list");
        com.garneren.lib.router.BaseJumper.jumpARouter("/message/center/main");
        MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class, nextStartedActivity()).setup().get();
        View types = centre.getWindow().getDecorView();
        assertTrue(settle(() -> findText(types, "服务提醒") != null));
        assertNotNull(findText(types, "精选活动"));
        assertNotNull(findText(types, "系统升级通知"));
        ((View) findText(types, "服务提醒").getParent().getParent()).performClick();

        MessageCenterDetailActivity detail = Robolectric.buildActivity(MessageCenterDetailActivity.class,
                nextStartedActivity()).setup().get();
        View list = detail.getWindow().getDecorView();
        assertTrue(settle(() -> findText(list, "证件到期提醒") != null));
        assertNotNull(findText(list, "社保缴费提醒"));
        assertNotNull(findText(list, "预约成功"));

        View row = (View) findText(list, "证件到期提醒").getParent().getParent();
        assertTrue(row.performLongClick());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().performClick();
        assertTrue(settle(() -> findText(list, "证件到期提醒") == null));
        assertNotNull(findText(list, "社保缴费提醒"));
        assertNull(PushTest.row("m1002"));
        assertNotNull(PushTest.row("m1001"));
    }
}
