package com.pingan.smt.ui.activity;

import static com.pingan.smt.Screens.findText;
import static com.pingan.smt.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.garneren.business.moreservice.all.DynamicServiceActivity;
import com.garneren.business.search.home.SearchHomeActivity;
import com.garneren.business.weather.view.WeatherDetailActivity;
import com.garneren.business.workspace.widget.Hotseat;
import com.garneren.lib.base.event.BaseEvent;
import com.garneren.lib.hybrid.PascWebviewActivity;
import com.garneren.lib.hybrid.nativeability.WebStrategy;
import com.garneren.lib.router.RouterTestSupport;
import com.garneren.lib.userbase.base.data.user.User;
import com.garneren.lib.userbase.user.util.UserManagerImpl;
import com.pingan.smt.R;
import com.pingan.smt.ui.fragment.AffairPageFragment;
import com.pingan.smt.ui.fragment.CommonEventHandler;
import com.pingan.smt.ui.fragment.LifePageFragment;
import com.pingan.smt.ui.fragment.MinePageFragment;
import com.pingan.smt.ui.fragment.TMainPageFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;

import stub.server.StubServer;

/**
 * The app from its launcher to MainActivity's four tabs, their cards, the click dispatcher and the
 * mine tab's login header.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        UserManagerImpl.getInstance().onLogout();
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private MainActivity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = controller.get();
        settle(() -> findText(main.getWindow().getDecorView(), "全部服务") != null);
        return main;
    }

    @Test
    public void homeShowsItsCardsAndEachTabShowsItsOwn() throws Exception {
        MainActivity main = launch();
        View root = main.getWindow().getDecorView();
        assertNotNull(findText(root, "猜你想办"));
        // The recommended services come from the stand-in server (channel 1 only).
        assertTrue(settle(() -> findText(root, "公积金") != null && findText(root, "社保查询") != null));
        assertNotNull(findText(root, "搜索服务，如“社保”", true));
        assertTrue(settle(() -> findText(root, "政务服务一网通办") != null));

        Hotseat hotseat = main.findViewById(R.id.main_hotseat);
        hotseat.getChildAt(1).performClick();
        assertTrue(settle(() -> findText(visiblePage(main, AffairPageFragment.class), "热门办事") != null));
        // The config centre holds a newer affair page, which replaces the bundled one.
        assertTrue(settle(() -> findText(visiblePage(main, AffairPageFragment.class), "网上预约") != null));
        assertTrue(tab(main, TMainPageFragment.class).isHidden());
        assertEquals("办事", ((TextView) visiblePage(main, AffairPageFragment.class).findViewById(R.id.ctv_title)).getText());

        hotseat.getChildAt(2).performClick();
        assertTrue(settle(() -> findText(visiblePage(main, LifePageFragment.class), "生活服务") != null));
        assertTrue(tab(main, AffairPageFragment.class).isHidden());

        hotseat.getChildAt(3).performClick();
        assertTrue(settle(() -> findText(visiblePage(main, MinePageFragment.class), "我的资料") != null));
    }

    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    public void cellClicksRouteByTheirTarget() throws Exception {
        MainActivity main = launch();

        RouterTestSupport.rebindARouter();
        clickCell(main, "全部服务");
        Intent route = RouterTestSupport.nextStartedActivity();
        assertNotNull(route);
        assertEquals("com.garneren.business.moreservice.all.DynamicServiceActivity", route.getComponent().getClassName());

        // A grid cell's router:///path opens its route too.
        clickCell(main, "办事指南");
        route = RouterTestSupport.nextStartedActivity();
        assertEquals("com.garneren.business.moreservice.all.DynamicServiceActivity", route.getComponent().getClassName());

        // A router word's query reaches the route's screen.
        HashMap<String, String> params = new HashMap<>();
        params.put("word", "router:///moreservice/home?from=home");
        CommonEventHandler.cellClick(main, null, params);
        assertEquals("home", RouterTestSupport.nextStartedActivity().getStringExtra("from"));

        clickCell(main, "社保查询");
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(PascWebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.example.com/social",
                ((WebStrategy) web.getSerializableExtra(PascWebviewActivity.EXTRA_WEB_STRATEGY)).url);
    }

    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    public void catalogueServicesAndItsSearchBoxOpenTheirScreens() throws Exception {
        MainActivity main = launch();
        RouterTestSupport.rebindARouter();
        clickCell(main, "全部服务");
        DynamicServiceActivity catalogue = Robolectric.buildActivity(DynamicServiceActivity.class,
                RouterTestSupport.nextStartedActivity()).setup().get();
        View page = catalogue.getWindow().getDecorView();
        assertTrue(settle(() -> findText(page, "天气") != null));
        View cell = findText(page, "天气");
        while (!(cell.getParent() instanceof AdapterView)) {
            cell = (View) cell.getParent();
        }
        AdapterView<?> grid = (AdapterView<?>) cell.getParent();
        int position = grid.getPositionForView(cell);
        grid.performItemClick(cell, position, grid.getItemIdAtPosition(position));
        Intent weather = RouterTestSupport.nextStartedActivity();
        assertEquals(WeatherDetailActivity.class.getName(), weather.getComponent().getClassName());

        catalogue.findViewById(com.garneren.business.service.R.id.tv_search).performClick();
        Intent search = RouterTestSupport.nextStartedActivity();
        assertEquals(SearchHomeActivity.class.getName(), search.getComponent().getClassName());
    }

    @Test
    public void mineHeaderFollowsTheLogin() throws Exception {
        MainActivity main = launch();
        ((Hotseat) main.findViewById(R.id.main_hotseat)).getChildAt(3).performClick();
        assertTrue(settle(() -> findText(visiblePage(main, MinePageFragment.class), "点击登录") != null));

        User user = new User();
        user.userName = "张三";
        user.mobileNo = "13800000000";
        user.sex = "1";
        UserManagerImpl.getInstance().onLoginSuccess("u1", "token-1", false, user);
        EventBus.getDefault().post(new BaseEvent("user_login_succeed"));
        View page = visiblePage(main, MinePageFragment.class);
        assertTrue(settle(() -> findText(page, "张三") != null));
        assertNotNull(findText(page, "去认证"));
        assertTrue(findText(page, "点击登录") == null);
    }

    private static void clickCell(MainActivity main, String title) throws Exception {
        View view = findText(visiblePage(main, TMainPageFragment.class), title);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment tab(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static View visiblePage(MainActivity main, Class<? extends Fragment> type) {
        Fragment fragment = tab(main, type);
        assertFalse(fragment.isHidden());
        return fragment.getView();
    }
}
