package com.garneren.company.business.activity;

import static com.pingan.smt.Screens.findText;
import static com.pingan.smt.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.garneren.company.business.CompanyScreens;
import com.garneren.company.business.uitl.CommonEventHandler;
import com.garneren.lib.hybrid.PascWebviewActivity;
import com.garneren.lib.hybrid.nativeability.WebStrategy;
import com.garneren.lib.router.RouterTestSupport;
import com.pingan.smt.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import stub.server.StubServer;

/**
 * Company mode from the personal home: its own home with the company cards, its catalogue, and the
 * way back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CompanyModeTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        RouterTestSupport.rebindARouter();
    }

    @After
    public void tearDown() {
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    @Test
    public void personalHomeCellOpensCompanyHomeWhoseCentreButtonReturns() throws Exception {
        CompanyMainActivity company = openCompanyMode();
        View home = company.getWindow().getDecorView();
        assertTrue(settle(() -> findText(home, "企业办事") != null));
        assertNotNull(findText(home, "全部服务"));
        assertNotNull(findText(home, "营商环境"));
        assertNotNull(findText(home, "企业开办一窗通"));
        assertNotNull(findText(home, "办事指南"));
        assertNotNull(findText(home, "12345热线"));
        assertTrue(settle(() -> findText(home, "政务服务一网通办") != null));
        // The config centre's newer page replaces the bundled one.
        assertTrue(settle(() -> findText(home, "惠企政策") != null));
        assertTrue(settle(() -> findText(home, "搜索企业服务", true) != null));

        company.findViewById(com.pingan.smt.R.id.rl_chagne_company).performClick();
        assertTrue(company.isFinishing());
        assertTrue(!main.get().isFinishing());
    }

    @Test
    public void backKeyLeavesCompanyMode() throws Exception {
        CompanyMainActivity company = openCompanyMode();
        company.onBackPressed();
        assertTrue(company.isFinishing());
    }

    @Test
    public void catalogueShowsTheLocalSectionsThenTheConfigCentres() throws Exception {
        CompanyMainActivity company = openCompanyMode();
        View home = company.getWindow().getDecorView();
        assertTrue(settle(() -> findText(home, "全部服务") != null));
        CompanyScreens.click(findText(home, "全部服务"));
        Intent next = shadowOf(company).getNextStartedActivity();
        assertEquals(CompanyMoreActivity.class.getName(), next.getComponent().getClassName());

        CompanyMoreActivity more = Robolectric.buildActivity(CompanyMoreActivity.class, next).setup().get();
        View page = more.getWindow().getDecorView();
        assertNotNull(findText(page, "企业信用"));
        assertTrue(settle(() -> findText(page, "税务服务") != null && findText(page, "发票申领") != null));
        assertNotNull(findText(page, "企业服务"));
    }

    @Test
    public void homeCellsRouteByTheirTarget() throws Exception {
        CompanyMainActivity company = openCompanyMode();
        View home = company.getWindow().getDecorView();
        assertTrue(settle(() -> findText(home, "政策查询") != null));

        CompanyScreens.click(findText(home, "政策查询"));
        Intent web = shadowOf(company).getNextStartedActivity();
        assertEquals(PascWebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.example.com/policy",
                ((WebStrategy) web.getSerializableExtra(PascWebviewActivity.EXTRA_WEB_STRATEGY)).url);

        CompanyScreens.click(findText(home, "企业信用"));
        assertEquals("该服务即将开通，敬请期待", ShadowToast.getTextOfLatestToast());

        CompanyScreens.click(findText(home, "办事指南"));
        Intent route = RouterTestSupport.nextStartedActivity();
        assertEquals(CompanyMoreActivity.class.getName(), route.getComponent().getClassName());
    }

    @Test
    public void routerLinkWithAnEmptyParameterStillOpens() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("word", "router:///shunyiCompany/more?type=&from=home");
        CommonEventHandler.cellClick(RuntimeEnvironment.getApplication(), null, params);
        Intent next = RouterTestSupport.nextStartedActivity();
        assertEquals(CompanyMoreActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", params.get("type"));
        assertEquals("home", params.get("from"));
        assertEquals("home", next.getStringExtra("from"));
    }

    private CompanyMainActivity openCompanyMode() throws Exception {
        main = CompanyScreens.launch();
        return CompanyScreens.openCompanyMode(main.get());
    }
}
