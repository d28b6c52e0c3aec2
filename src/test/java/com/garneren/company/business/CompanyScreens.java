package com.garneren.company.business;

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
import android.support.v4.app.Fragment;
import android.view.View;

import com.garneren.business.workspace.widget.Hotseat;
import com.garneren.company.business.activity.CompanyLoginH5Activity;
import com.garneren.company.business.activity.CompanyMainActivity;
import com.garneren.company.business.fragment.CompanyMineFragment;
import com.garneren.lib.hybrid.PascWebviewActivity;
import com.garneren.lib.router.RouterTestSupport;
import com.garneren.shunyi.business.user.SignInPages;
import com.pingan.smt.R;
import com.pingan.smt.ui.activity.MainActivity;
import com.pingan.smt.ui.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/** What the company-mode tests share: reaching company mode from the app's start, and the company login. */
public final class CompanyScreens {

    private CompanyScreens() {
    }

    /** The app from its launcher, then the personal home's company cell; returns the personal screen. */
    public static ActivityController<MainActivity> launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
    }

    /** Company mode opened by the personal home's cell (the screen must be tall enough to show it). */
    public static CompanyMainActivity openCompanyMode(MainActivity main) throws Exception {
        View personal = main.getWindow().getDecorView();
        assertTrue(settle(() -> findText(personal, "企业服务") != null));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(findText(personal, "企业服务"));
        Intent route = RouterTestSupport.nextStartedActivity();
        assertNotNull(route);
        assertEquals(CompanyMainActivity.class.getName(), route.getComponent().getClassName());
        return Robolectric.buildActivity(CompanyMainActivity.class, route).setup().get();
    }

    /** Company mode's mine tab (its right-hand tab shows the mine page that the centre one holds). */
    public static View mine(CompanyMainActivity company) throws Exception {
        ((Hotseat) company.findViewById(R.id.home_bottom_tab)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View mine = null;
        for (Fragment fragment : company.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CompanyMineFragment && !fragment.isHidden()) {
                mine = fragment.getView();
            }
        }
        assertNotNull(mine);
        View page = mine;
        assertTrue(settle(() -> findText(page, "企业信息") != null));
        return page;
    }

    /** The legal-person sign-in page that the company login screen opens; the started login screen is built first. */
    public static PascWebviewActivity signInPage() throws Exception {
        Intent login = RouterTestSupport.nextStartedActivity();
        assertNotNull(login);
        assertEquals(CompanyLoginH5Activity.class.getName(), login.getComponent().getClassName());
        Robolectric.buildActivity(CompanyLoginH5Activity.class, login).setup();
        return SignInPages.nextPage();
    }

    /** Logs the company with this credit code in from the manager's toLogin on screen, through the sign-in page. */
    public static void logIn(Activity screen, String unionCode) throws Exception {
        CompanyLoginManager.getInstance().toLogin(screen);
        PascWebviewActivity page = signInPage();
        SignInPages.navigate(page, SignInPages.submit(SignInPages.loadedUrl(page), "unionCode", unionCode));
        assertTrue(settle(() -> CompanyLoginManager.getInstance().isLogin()));
    }

    /** Forgets the manager, as a new process would: the next getInstance starts empty. */
    public static void forgetManager() throws Exception {
        Field manager = CompanyLoginManager.class.getDeclaredField("manager");
        manager.setAccessible(true);
        manager.set(null, null);
    }

    public static void click(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
