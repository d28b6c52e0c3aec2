package com.pingan.smt.util;

import static com.pingan.smt.Screens.settle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.garneren.lib.router.RouterTestSupport;
import com.pingan.smt.ui.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

import stub.server.StubServer;

/**
 * The main screen's update check against the stand-in server's releases.
 */
@RunWith(RobolectricTestRunner.class)
public class MainUpdateTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void newerVersionIsOfferedAndInstalledTheSameVersionIsNot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> same = launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        same.pause().stop().destroy();

        // An installed version older than the server's newest, which it no longer supports.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        launch();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(offer);
        assertEquals("发现新版本 1.0.0", shadowOf(offer).getTitle().toString());
        assertFalse(shadowOf(offer).isCancelable());
        assertFalse(offer.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());

        shadowOf(app).clearNextStartedActivities();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent install = RouterTestSupport.nextStartedActivity();
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(app.getPackageName() + ".fileprovider", install.getData().getAuthority());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/ota/smt-1.0.0.apk")),
                Files.readAllBytes(new File(app.getFilesDir(), install.getData().getLastPathSegment()).toPath()));
    }

    /** Starts the main screen and waits for its update check to end. */
    private static ActivityController<MainActivity> launch() throws Exception {
        Field running = MainUpdateUtil.class.getDeclaredField("isRunning");
        running.setAccessible(true);
        // A check that an earlier test left unanswered must not hold this one back.
        running.setBoolean(MainUpdateUtil.instance(), false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(settle(() -> !running.getBoolean(MainUpdateUtil.instance())));
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }
}
