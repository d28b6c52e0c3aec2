package com.garneren.lib.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.garneren.lib.hybrid.PascWebviewActivity;
import com.pingan.smt.Screens;
import com.pingan.smt.router.WebTransferActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceProtocolTest {

    private Activity host;
    private Ping received;

    @Before
    public void setUp() throws Exception {
        RouterTestSupport.rebindARouter();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void httpUrlOpensWebPageWithThatUrl() throws Exception {
        String url = "https://www.example.test/page?a=1";
        ServiceProtocol.instance().startService(host, url, null);

        Intent transfer = RouterTestSupport.nextStartedActivity();
        assertNotNull(transfer);
        assertEquals(WebTransferActivity.class.getName(), transfer.getComponent().getClassName());
        WebTransferActivity transferPage = Robolectric.buildActivity(WebTransferActivity.class, transfer).create().get();

        Intent web = shadowOf(transferPage).getNextStartedActivity();
        assertEquals(PascWebviewActivity.class.getName(), web.getComponent().getClassName());
        PascWebviewActivity page = Robolectric.buildActivity(PascWebviewActivity.class, web).setup().get();
        // the X5 WebView shows the page in the android.webkit.WebView it holds
        android.webkit.WebView shown = (android.webkit.WebView) page.getWebView().getChildAt(0);
        assertEquals(url, shadowOf(shown).getLastLoadedUrl());
    }

    @Test
    public void eventUrlReachesItsHandler() throws Exception {
        EventBus.getDefault().register(this);
        ServiceProtocol.instance().startService(host, "event://" + Ping.class.getName(), null);

        assertTrue(Screens.settle(() -> received != null));
    }

    @Test
    public void smtUrlPicksTheKeyAfterTheScheme() {
        assertEquals("nearby_life", ServiceProtocol.keyOf("smt://nearby_life?x=1"));
        assertEquals(ServiceProtocol.KEY_HTTP, ServiceProtocol.keyOf("HTTPS://a.test"));
        assertEquals(ServiceProtocol.KEY_DEFAULT, ServiceProtocol.keyOf("router://a/b"));
    }

    @Subscribe
    public void onPing(Ping ping) {
        received = ping;
    }

    /** Built by EventServiceHandler from the event:// URL. */
    public static class Ping {
    }
}
