package com.garneren.lib.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.garneren.lib.statistics.custom.ReportService;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pingan.smt.R;
import com.pingan.smt.ui.activity.MainActivity;
import com.pingan.smt.ui.activity.SplashActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import stub.server.StubServer;

/**
 * The home page's clicks become statistics records, which reach the stand-in server's /dataCollected.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    private Application app;
    private View search;

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Before
    public void startApp() {
        app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        search = main.findViewById(R.id.workspace_search);
    }

    @Test
    public void reportServiceUploadsWhatIsWaiting() throws Exception {
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ReportService.class.getName(), started.getComponent().getClassName());
        int before = searches();
        search.performClick();

        Robolectric.buildService(ReportService.class, started).create();

        assertTrue(await(() -> searches() > before, 30));
        JsonObject record = lastSearch();
        assertEquals("home_search", record.get("eventId").getAsString());
        assertNotNull(record.get("sessionId"));
        assertNotNull(record.get("deviceId"));
    }

    private static JsonElement records() throws Exception {
        try (InputStream in = new URL(System.getProperty("smt.server.url") + "/dataCollected").openStream()) {
            return new JsonParser().parse(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    private static int searches() throws Exception {
        int count = 0;
        for (JsonElement record : records().getAsJsonArray()) {
            if ("home_search".equals(record.getAsJsonObject().get("eventId").getAsString())) {
                count++;
            }
        }
        return count;
    }

    private static JsonObject lastSearch() throws Exception {
        JsonObject last = null;
        for (JsonElement record : records().getAsJsonArray()) {
            if ("home_search".equals(record.getAsJsonObject().get("eventId").getAsString())) {
                last = record.getAsJsonObject();
            }
        }
        return last;
    }

    /** Waits up to the seconds given for the condition, running the main looper. */
    private static boolean await(Callable<Boolean> condition, int seconds) throws Exception {
        for (int i = 0; i < seconds * 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
