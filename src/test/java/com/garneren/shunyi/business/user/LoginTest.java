package com.garneren.shunyi.business.user;

import static com.pingan.smt.Screens.findText;
import static com.pingan.smt.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garneren.business.moreservice.all.data.CacheCustomerServiceBean;
import com.garneren.business.moreservice.all.data.MoreServiceItem;
import com.garneren.business.moreservice.cache.ACache;
import com.garneren.business.user.PascUserCertListener;
import com.garneren.business.user.PascUserManager;
import com.garneren.business.workspace.widget.Hotseat;
import com.garneren.lib.hybrid.PascHybrid;
import com.garneren.lib.hybrid.PascWebviewActivity;
import com.garneren.lib.router.RouterTestSupport;
import com.garneren.lib.router.interceptor.BaseRouterTable;
import com.garneren.lib.userbase.user.util.UserManagerImpl;
import com.garneren.shunyi.business.user.impl.login.GrantCodeHandBack;
import com.garneren.shunyi.business.user.impl.login.LoginManagerImpl;
import com.garneren.shunyi.business.user.impl.login.LoginReplaceActivity;
import com.garneren.shunyi.business.user.tag.TagTabEditActivity;
import com.pingan.smt.R;
import com.pingan.smt.ui.activity.MainActivity;
import com.pingan.smt.ui.activity.SplashActivity;
import com.pingan.smt.ui.fragment.MinePageFragment;
import com.pingan.smt.ui.fragment.TMainPageFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import stub.server.StubServer;

/**
 * Login, logout and bank-card certification against the stand-in BJ-Tong pages, from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        RouterTestSupport.rebindARouter();
    }

    @After
    public void tearDown() {
        UserManagerImpl.getInstance().onLogout();
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void mineLoginClickLeadsThroughTheLoginPageToTheLoggedInHeader() throws Exception {
        // The user's favourite services, kept from an earlier session, show on the home page once logged in.
        CacheCustomerServiceBean favourites = new CacheCustomerServiceBean();
        favourites.datas = new ArrayList<>();
        MoreServiceItem item = new MoreServiceItem();
        item.title = "我的公积金";
        favourites.datas.add(item);
        ACache.get(RuntimeEnvironment.getApplication()).put("user_customer_service$$u1001", favourites);

        MainActivity main = launch();
        Hotseat hotseat = main.findViewById(R.id.main_hotseat);
        hotseat.getChildAt(3).performClick();
        View mine = page(main, MinePageFragment.class);
        assertTrue(settle(() -> findText(mine, "点击登录") != null));
        click(findText(mine, "点击登录"));

        PascWebviewActivity login = SignInPages.nextPage();
        String redirect = SignInPages.submit(SignInPages.loadedUrl(login), "mobile", "13800000001");
        assertTrue(redirect.startsWith(GrantCodeHandBack.SCHEME + "://"));
        assertTrue(SignInPages.navigate(login, redirect));

        assertTrue(settle(() -> findText(mine, "张三") != null));
        assertTrue(login.isFinishing());
        assertEquals("13800000001", UserManagerImpl.getInstance().getMobile());
        hotseat.getChildAt(0).performClick();
        assertTrue(settle(() -> findText(page(main, TMainPageFragment.class), "我的公积金") != null));
    }

    @Test
    public void refusedGrantCodeLeavesTheUserLoggedOutWithTheServersMessage() throws Exception {
        PascUserManager.getInstance().toLogin(null);
        PascWebviewActivity login = SignInPages.nextPage();

        SignInPages.navigate(login, GrantCodeHandBack.SCHEME + "://back?service=" + LoginManagerImpl.PATH + "&grantCode=forged");
        assertTrue(settle(login::isFinishing));
        assertEquals("授权码无效或已使用", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManagerImpl.getInstance().isLogin());
    }

    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    public void logoutClearsTheUserAndTheHeader() throws Exception {
        SignInPages.logIn("13800000002");
        MainActivity main = launch();
        ((Hotseat) main.findViewById(R.id.main_hotseat)).getChildAt(3).performClick();
        View mine = page(main, MinePageFragment.class);
        assertTrue(settle(() -> findText(mine, "小李") != null));

        shadowOf(main).clearNextStartedActivities();
        click(findText(mine, "退出登录"));
        assertTrue(settle(() -> findText(mine, "点击登录") != null));
        // The logged-out status starts the home screen again.
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("退出登陆成功", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManagerImpl.getInstance().isLogin());
        // Nor is the user stored for the next start.
        UserManagerImpl.getInstance().restore();
        assertFalse(UserManagerImpl.getInstance().isLogin());
    }

    @Test
    public void heldRouteOpensAfterLoginAndBankCertification() throws Exception {
        Bundle needs = new Bundle();
        needs.putBoolean(BaseRouterTable.BundleKey.KEY_NEED_LOGIN, true);
        needs.putBoolean(BaseRouterTable.BundleKey.KEY_NEED_CERT, true);
        ARouter.getInstance().build("/shunyiUser/tagEdit").with(needs).navigation();

        // Held for the login: the common login route opens the BJ-Tong login page.
        Intent loginRoute = RouterTestSupport.nextStartedActivity();
        assertEquals(LoginReplaceActivity.class.getName(), loginRoute.getComponent().getClassName());
        Robolectric.buildActivity(LoginReplaceActivity.class, loginRoute).setup();
        PascWebviewActivity login = SignInPages.nextPage();
        SignInPages.navigate(login, SignInPages.submit(SignInPages.loadedUrl(login), "mobile", "13800000003"));
        assertTrue(settle(() -> UserManagerImpl.getInstance().isLogin()));
        // Then held for the certification, whose own page is not in this program.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        assertNull(RouterTestSupport.nextStartedActivity(500));
        assertFalse(UserManagerImpl.getInstance().isCertified());

        final boolean[] told = {false};
        PascUserManager.getInstance().toCertification(2, new PascUserCertListener() {
            @Override
            public void onCertificationSuccess() {
                told[0] = true;
            }

            @Override
            public void onCertificationCancled() {
            }

            @Override
            public void onCertificationFailed() {
            }
        });
        PascWebviewActivity bank = SignInPages.nextPage();
        SignInPages.navigate(bank, SignInPages.submit(SignInPages.loadedUrl(bank), "cardNo", "6222020200112233445"));

        Intent held = RouterTestSupport.nextStartedActivity();
        assertNotNull(held);
        assertEquals(TagTabEditActivity.class.getName(), held.getComponent().getClassName());
        assertTrue(UserManagerImpl.getInstance().isCertified());
        assertTrue(told[0]);
        assertTrue(bank.isFinishing());
    }

    @Test
    public void webPageBridgeGetsTheLoggedInUser() throws Exception {
        MainActivity main = launch();
        PascHybrid.getInstance().start(main, System.getProperty("smt.host") + "/index.shtml");
        PascWebviewActivity page = SignInPages.nextPage();
        page.new Bridge().callHandler("GetUserInfo", "{}", "cb1");
        assertTrue(settle(() -> String.valueOf(SignInPages.loadedUrl(page)).contains("cb1")));
        assertTrue(SignInPages.loadedUrl(page).contains("\\\"code\\\":-1"));

        SignInPages.logIn("13800000001");
        page.new Bridge().callHandler("GetUserInfo", "{}", "cb2");
        assertTrue(settle(() -> String.valueOf(SignInPages.loadedUrl(page)).contains("cb2")));
        String answer = SignInPages.loadedUrl(page);
        assertTrue(answer, answer.contains("\\\"userId\\\":\\\"u1001\\\"")
                && answer.contains("\\\"token\\\":\\\"" + UserManagerImpl.getInstance().getToken() + "\\\""));
    }

    private MainActivity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearNextStartedActivities();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        controller = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        MainActivity main = controller.get();
        settle(() -> findText(main.getWindow().getDecorView(), "全部服务") != null);
        return main;
    }

    private static View page(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void click(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
