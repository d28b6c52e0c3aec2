package com.garneren.business.workspace;

import static com.pingan.smt.Screens.findText;
import static com.pingan.smt.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.garneren.lib.base.AppProxy;
import com.garneren.lib.hybrid.PascWebviewActivity;
import com.garneren.lib.hybrid.nativeability.WebStrategy;
import com.pingan.smt.ui.activity.MainActivity;
import com.pingan.smt.ui.activity.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;

import stub.server.StubServer;

/**
 * The home tab's news marquee, from the launcher: the news line shows, and a tap opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class MarqueeTest {
    private static final String TITLE = "每日资讯 | 最新要闻 | 时事热点";

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void homeShowsTheNewsAndATapOpensItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        View root = main.getWindow().getDecorView();
        assertTrue(settle(() -> findText(root, TITLE) != null));

        findText(root, TITLE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertNotNull(web);
        assertEquals(PascWebviewActivity.class.getName(), web.getComponent().getClassName());
        WebStrategy strategy = (WebStrategy) web.getSerializableExtra(PascWebviewActivity.EXTRA_WEB_STRATEGY);
        assertEquals(TITLE, strategy.title);
        assertEquals(AppProxy.getInstance().getHost() + "/index.shtml", strategy.url);
        // The news page is the stand-in server's.
        HttpURLConnection page = (HttpURLConnection) new URL(strategy.url).openConnection();
        assertEquals(200, page.getResponseCode());
    }
}
