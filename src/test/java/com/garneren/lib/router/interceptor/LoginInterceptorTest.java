package com.garneren.lib.router.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.garneren.lib.base.AppProxy;
import com.garneren.lib.base.event.BaseEvent;
import com.garneren.lib.base.user.IUserManager;
import com.garneren.lib.hybrid.PascWebviewActivity;
import com.garneren.lib.router.RouterTestSupport;
import com.garneren.lib.router.ServiceProtocol;
import com.pingan.smt.router.WebTransferActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginInterceptorTest {

    private final TestUser user = new TestUser();
    private IUserManager appUser;

    @Before
    public void setUp() throws Exception {
        RouterTestSupport.rebindARouter();
        appUser = AppProxy.getInstance().getUserManager();
        AppProxy.getInstance().setUserManager(user);
    }

    @After
    public void tearDown() {
        AppProxy.getInstance().setUserManager(appUser);
    }

    @Test
    public void tokenPageWaitsForLoginThenGetsTheToken() throws Exception {
        user.login = false;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceProtocol.instance().startService(host, "https://h5.example.test/my?token={token}", null);
        Intent started = RouterTestSupport.nextStartedActivity(1000);
        if (started != null) {
            // only the login page may open
            assertFalse(WebTransferActivity.class.getName().equals(started.getComponent().getClassName()));
        }

        // the login page logs the user in and tells the app
        user.login = true;
        EventBus.getDefault().post(new BaseEvent("user_login_status"));
        Intent transfer = RouterTestSupport.nextStartedActivity();
        assertNotNull(transfer);
        WebTransferActivity transferPage = Robolectric.buildActivity(WebTransferActivity.class, transfer).create().get();
        Intent web = shadowOf(transferPage).getNextStartedActivity();
        PascWebviewActivity page = Robolectric.buildActivity(PascWebviewActivity.class, web).setup().get();
        android.webkit.WebView shown = (android.webkit.WebView) page.getWebView().getChildAt(0);
        assertEquals("https://h5.example.test/my?token=" + user.getToken(), shadowOf(shown).getLastLoadedUrl());
    }
}
