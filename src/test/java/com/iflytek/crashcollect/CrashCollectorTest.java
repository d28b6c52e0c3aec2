package com.iflytek.crashcollect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.iflytek.crashcollect.crashdata.dao.CrashDatabaseHelper;
import com.iflytek.crashcollect.crashdata.dao.CrashEntityDaoImpl;
import com.iflytek.crashcollect.uncaught.UncaughtExceptionCollector;
import com.pingan.smt.R;
import com.pingan.smt.ui.activity.SplashActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;

import stub.server.StubServer;

/**
 * The crash collector that the Application starts: crashes and heartbeats reach the stand-in log
 * server (/crashlog).
 */
@RunWith(RobolectricTestRunner.class)
public class CrashCollectorTest {

    private Application app;

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Before
    public void startApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        // Robolectric keeps static state from test to test, so the collector may still be the one that an
        // earlier test's Application started: it is stopped, and started again on this test's Application.
        // Robolectric has forgotten an earlier test's receivers, so such a collector can't finish stopping: its
        // uncaught-exception handler is taken out here, and the process end that its failed stop caused is forgotten.
        CrashCollector.stop();
        for (int i = 0; i < 20 && Thread.getDefaultUncaughtExceptionHandler() instanceof UncaughtExceptionCollector; i++) {
            Thread.sleep(50);
        }
        Thread.setDefaultUncaughtExceptionHandler(null);
        ShadowProcess.clearKilledProcesses();
        CrashCollector.init(app, app.getString(R.string.crash_app_id));
        assertTrue(await(() -> Thread.getDefaultUncaughtExceptionHandler() instanceof UncaughtExceptionCollector, 1));
    }

    @Test
    public void anUncaughtExceptionIsUploadedAndLeavesTheDatabase() throws Exception {
        String message = "uncaught " + System.nanoTime();
        Thread worker = new Thread(() -> {
            throw new IllegalStateException(message);
        }, "worker");
        worker.start();
        worker.join();

        JsonObject crash = awaitCrash(message);
        assertEquals(0, crash.get("type").getAsInt());
        assertEquals(IllegalStateException.class.getName(), crash.get("exname").getAsString());
        assertEquals("smt-android", crash.get("appId").getAsString());
        assertTrue(crash.get("crashThreadName").getAsString().endsWith("#worker"));
        assertTrue(crash.get("crashTime").getAsString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3}"));
        // A crash ends the process, as Android's own handler does.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        File db = new File(app.getFilesDir(), "crash.db");
        assertTrue(db.exists());
        assertTrue(await(() -> new CrashEntityDaoImpl(new CrashDatabaseHelper(app, db.getParent() + "/")).count2() == 0, 1));
        String[] cached = new File(app.getFilesDir(), "crashcollector").list();
        assertEquals(0, cached == null ? 0 : cached.length);
    }

    @Test
    public void aCaughtExceptionIsUploadedAsType4() throws Exception {
        String message = "caught " + System.nanoTime();
        CrashCollector.postCatchedException(new IOException(message));

        JsonObject crash = awaitCrash(message);
        assertEquals(4, crash.get("type").getAsInt());
        assertEquals(IOException.class.getName(), crash.get("exname").getAsString());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        // One reported at once after a start is kept too.
        CrashCollector.stop();
        CrashCollector.init(app, app.getString(R.string.crash_app_id));
        String early = "early " + System.nanoTime();
        CrashCollector.postCatchedException(new IOException(early));
        assertEquals(4, awaitCrash(early).get("type").getAsInt());
    }

    @Test
    public void aHeartbeatReachesTheServer() throws Exception {
        int before = logs("heartbeatlog").size();
        // The first heartbeat goes out soon after start, or within 75 minutes when one went out in the last hour.
        assertTrue(await(() -> logs("heartbeatlog").size() > before, 60));
        JsonObject heartbeat = logs("heartbeatlog").get(before).getAsJsonObject();
        assertEquals("smt-android", heartbeat.get("appId").getAsString());
        assertEquals(app.getPackageName(), heartbeat.get("packagename").getAsString());
    }

    private JsonObject awaitCrash(String message) throws Exception {
        JsonObject[] found = new JsonObject[1];
        assertTrue(await(() -> {
            for (JsonElement log : logs("crashlognew")) {
                if (message.equals(log.getAsJsonObject().get("crashMsg").getAsString())) {
                    found[0] = log.getAsJsonObject();
                }
            }
            return found[0] != null;
        }, 1));
        assertNotNull(found[0]);
        return found[0];
    }

    /** The logs of a kind that the server has kept. */
    static JsonArray logs(String kind) throws IOException {
        try (InputStream in = new URL(System.getProperty("smt.server.url") + "/crashlog?kind=" + kind).openStream()) {
            return new JsonParser().parse(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getAsJsonArray();
        }
    }

    /** Runs the app's loopers, moving its clock on by a step each time, until the condition holds (at most 400 steps). */
    static boolean await(Callable<Boolean> condition, int stepSeconds) throws Exception {
        for (int i = 0; i < 400; i++) {
            if (condition.call()) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(stepSeconds));
            Thread.sleep(50);
        }
        return condition.call();
    }
}
