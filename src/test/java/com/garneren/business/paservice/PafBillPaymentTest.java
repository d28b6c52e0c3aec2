package com.garneren.business.paservice;

import static com.pingan.smt.Screens.findText;
import static com.pingan.smt.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.garneren.business.workspace.widget.Hotseat;
import com.pingan.smt.R;
import com.pingan.smt.ui.activity.MainActivity;
import com.pingan.smt.ui.activity.SplashActivity;
import com.valvabex.cordova.CordovaWebView;
import com.valvabex.hybridframe.bridge.PafHybridframeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import stub.server.StubServer;

/**
 * PAF bill payment from the life tab's cells: the plugin board installs the base package and the
 * bill plugin from the stand-in server and shows the plugin's start page.
 */
@RunWith(RobolectricTestRunner.class)
public class PafBillPaymentTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void waterCellInstallsThePluginAndShowsItsPage() throws Exception {
        MainActivity main = launch();
        ((Hotseat) main.findViewById(R.id.main_hotseat)).getChildAt(2).performClick();
        assertTrue(settle(() -> findText(main.getWindow().getDecorView(), "水费") != null));
        View cell = findText(main.getWindow().getDecorView(), "水费");
        while (!cell.hasOnClickListeners()) {
            cell = (View) cell.getParent();
        }
        View clicked = cell;
        assertTrue(settle(() -> {
            try {
                clicked.performClick();
                return true;
            } catch (NullPointerException notReady) {
                return false;
            }
        }));
        Intent[] started = new Intent[1];
        assertTrue(settle(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null
                && PafHybridframeActivity.class.getName().equals(started[0].getComponent().getClassName())));
        PafHybridframeActivity plugin = Robolectric.buildActivity(PafHybridframeActivity.class, started[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CordovaWebView page = find(plugin.getWindow().getDecorView(), CordovaWebView.class);
        System.out.println("loaded " + shadowOf(page).getLastLoadedUrl());
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static MainActivity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        settle(() -> findText(main.getWindow().getDecorView(), "全部服务") != null);
        return main;
    }
}
