package com.garneren.company.business;

import static com.pingan.smt.Screens.findText;
import static com.pingan.smt.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.garneren.business.mine.activity.AboutActivity;
import com.garneren.business.push.bean.MessageListItem;
import com.garneren.business.push.bean.MessageListItem_Table;
import com.garneren.company.business.activity.CompanyInfoActivity;
import com.garneren.company.business.activity.CompanyMainActivity;
import com.garneren.company.business.activity.CompanyLoginH5Activity;
import com.garneren.company.business.activity.CompanyMessageCenterDetailActivity;
import com.garneren.company.business.activity.CompanySettingActivity;
import com.garneren.company.business.bean.CompanyInfo;
import com.garneren.lib.hybrid.PascWebviewActivity;
import com.garneren.lib.hybrid.eh.zxing.activity.CaptureActivity;
import com.garneren.lib.hybrid.nativeability.WebStrategy;
import com.garneren.lib.router.RouterTestSupport;
import com.garneren.shunyi.business.more.consult.activity.MyConsultActivity;
import com.garneren.shunyi.business.scancode.ScanResultActivity;
import com.garneren.shunyi.business.scancode.ScanUrlActivity;
import com.garneren.shunyi.business.user.SignInPages;
import com.garneren.shunyi.business.user.impl.login.GrantCodeHandBack;
import com.pingan.smt.R;
import com.pingan.smt.SmtApplication;
import com.pingan.smt.ui.activity.MainActivity;
import com.raizlabs.android.dbflow.sql.language.SQLite;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

/**
 * The company login through the stand-in legal-person sign-in page, its header and info screen,
 * a restart, the settings screen and the logout; the mine page's cells and the company's messages
 * once logged in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CompanyLoginTest {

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
    public void tearDown() throws Exception {
        if (main != null) {
            main.pause().stop().destroy();
        }
        CompanyScreens.forgetManager();
    }

    @Test
    public void mineLoginStoresTheCompanyAndShowsItsNameWithTheCodeMasked() throws Exception {
        CompanyMainActivity company = openCompanyMode();
        View mine = CompanyScreens.mine(company);
        assertNotNull(findText(mine, "点击登录"));
        // Logged out, the info cell asks for the login first.
        started(open(mine, "企业信息"), CompanyLoginH5Activity.class);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        CompanyScreens.click(findText(mine, "点击登录"));

        PascWebviewActivity page = CompanyScreens.signInPage();
        String redirect = SignInPages.submit(SignInPages.loadedUrl(page), "unionCode", "91110113MA01ABCD2X");
        assertTrue(redirect.startsWith(GrantCodeHandBack.SCHEME + "://"));
        assertTrue(SignInPages.navigate(page, redirect));

        assertTrue(settle(() -> findText(mine, "示例科技有限公司") != null));
        assertNotNull(findText(mine, "91110********BCD2X"));
        assertTrue(page.isFinishing());
        List<CompanyInfo> stored = SQLite.select().from(CompanyInfo.class).queryList();
        assertEquals(1, stored.size());
        assertEquals("L2001", stored.get(0).legalId);
        assertNotNull(stored.get(0).token);
    }

    @Test
    public void infoCellShowsTheCompanyWithAShortCodeMasked() throws Exception {
        CompanyMainActivity company = openCompanyMode();
        CompanyScreens.logIn(company, "MA02EFGH3");
        View mine = CompanyScreens.mine(company);
        Intent next = started(open(mine, "企业信息"), CompanyInfoActivity.class);
        View info = Robolectric.buildActivity(CompanyInfoActivity.class, next).setup().get().getWindow().getDecorView();
        assertNotNull(findText(info, "示例商贸有限公司"));
        assertNotNull(findText(info, "M*******3"));
        assertNotNull(findText(info, "李四"));
    }

    @Test
    public void refusedGrantCodeLeavesTheCompanyLoggedOut() throws Exception {
        CompanyLoginManager.getInstance().toLogin(openCompanyMode());
        PascWebviewActivity page = CompanyScreens.signInPage();

        SignInPages.navigate(page, GrantCodeHandBack.SCHEME
                + "://back?service=/shunyiCompany/LoginSuccessToGetUserInfo&grantCode=forged");
        assertTrue(settle(page::isFinishing));
        assertFalse(CompanyLoginManager.getInstance().isLogin());
        assertNull(CompanyLoginManager.getInstance().getCompanyInfo());
    }

    @Test
    public void loginSurvivesARestart() throws Exception {
        CompanyScreens.logIn(openCompanyMode(), "91110113MA01ABCD2X");
        String token = CompanyLoginManager.getInstance().getToken();

        // A new process: a new manager and a new Application over the same files.
        CompanyScreens.forgetManager();
        Application restarted = new SmtApplication();
        ReflectionHelpers.callInstanceMethod(android.app.Application.class, restarted, "attach",
                ReflectionHelpers.ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
        restarted.onCreate();

        assertTrue(CompanyLoginManager.getInstance().isLogin());
        assertEquals(token, CompanyLoginManager.getInstance().getToken());
        assertEquals("示例科技有限公司", CompanyLoginManager.getInstance().getCompanyInfo().orgName);
    }

    @Test
    public void settingsLogoutClearsTheCompany() throws Exception {
        CompanyMainActivity company = openCompanyMode();
        CompanyScreens.logIn(company, "91110113MA01ABCD2X");
        View mine = CompanyScreens.mine(company);
        assertTrue(settle(() -> findText(mine, "示例科技有限公司") != null));
        CompanyScreens.click(findText(mine, "设置"));

        Intent next = shadowOf(company).getNextStartedActivity();
        assertEquals(CompanySettingActivity.class.getName(), next.getComponent().getClassName());
        CompanySettingActivity settings = Robolectric.buildActivity(CompanySettingActivity.class, next).setup().get();
        CompanyScreens.click(settings.findViewById(R.id.tv_logout));
        ShadowDialog.getLatestDialog().findViewById(R.id.mine_option_second).performClick();

        assertTrue(settle(settings::isFinishing));
        assertFalse(CompanyLoginManager.getInstance().isLogin());
        assertNull(CompanyLoginManager.getInstance().getCompanyInfo());
        assertTrue(SQLite.select().from(CompanyInfo.class).queryList().isEmpty());
        assertTrue(settle(() -> findText(mine, "点击登录") != null));
    }

    @Test
    public void logoutFallsBackToTheLegalIdWhenTheSessionIsGone() throws Exception {
        CompanyScreens.logIn(openCompanyMode(), "91110113MA01ABCD2X");
        // The session ends elsewhere first.
        HttpURLConnection end = (HttpURLConnection) new URL(System.getProperty("smt.server.url")
                + "/api/auth/yztAuth/bjYztLegalPersonLogout").openConnection();
        end.setRequestMethod("POST");
        end.setRequestProperty("token", CompanyLoginManager.getInstance().getToken());
        assertEquals(200, end.getResponseCode());

        CompanySettingActivity settings = Robolectric.buildActivity(CompanySettingActivity.class).setup().get();
        CompanyScreens.click(settings.findViewById(R.id.tv_logout));
        ShadowDialog.getLatestDialog().findViewById(R.id.mine_option_second).performClick();
        assertTrue(settle(() -> !CompanyLoginManager.getInstance().isLogin()));
        assertEquals(View.GONE, settings.findViewById(R.id.tv_logout).getVisibility());
    }

    @Test
    public void settingsShowTheUpdateCheckAboutAndClearTheCache() throws Exception {
        CompanySettingActivity settings = Robolectric.buildActivity(CompanySettingActivity.class).setup().get();
        View screen = settings.getWindow().getDecorView();
        // The silent update check: the stand-in server has no newer release.
        assertTrue(settle(() -> findText(screen, "已是最新版本") != null));
        assertEquals(View.GONE, settings.findViewById(R.id.tv_logout).getVisibility());

        CompanyScreens.click(settings.findViewById(R.id.fl_about));
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        View aboutScreen = Robolectric.buildActivity(AboutActivity.class, about).setup().get().getWindow().getDecorView();
        assertNotNull(findText(aboutScreen, "SMT"));
        assertNotNull(findText(aboutScreen, "版本 1.0.0"));

        CompanyScreens.click(settings.findViewById(R.id.ll_clear_cache));
        ShadowDialog.getLatestDialog().findViewById(R.id.mine_option_second).performClick();
        assertTrue(settle(() -> findText(screen, "0.00M") != null));
    }

    @Test
    public void cellsOpenTheirPagesAndTheScanResultItsScreen() throws Exception {
        CompanyMainActivity company = openCompanyMode();
        CompanyScreens.logIn(company, "91110113MA01ABCD2X");
        View mine = CompanyScreens.mine(company);
        ShadowActivity screen = shadowOf(company);

        assertEquals("https://portal.example/app/feature/my-info/#/myInfo", webUrl(open(mine, "企业资料")));
        assertEquals("https://portal.example/app/feature/my-work/#/workList", webUrl(open(mine, "我的办件")));
        started(open(mine, "消息中心"), CompanyMessageCenterDetailActivity.class);
        assertTrue(open(mine, "去评分").stream().anyMatch(
                intent -> "market://details?id=com.pingan.smt".equals(intent.getDataString())));

        ShadowActivity.IntentForResult scan = scan(mine, screen);
        assertEquals(24, scan.requestCode);
        screen.receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "https://www.example.com/x"));
        assertEquals("https://www.example.com/x", started(drain(), ScanUrlActivity.class).getStringExtra("scan_url"));
        screen.receiveResult(scan(mine, screen).intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "plain words"));
        assertEquals("plain words", started(drain(), ScanResultActivity.class).getStringExtra("scan_result"));

        started(open(mine, "我的咨询"), MyConsultActivity.class);
    }

    @Test
    public void bellOpensTheCompanysMessagesWhichOpenAndDeleteByLongPress() throws Exception {
        CompanyMainActivity company = openCompanyMode();
        CompanyScreens.logIn(company, "91110113MA01ABCD2X");
        View dot = company.findViewById(R.id.workspace_unread);
        assertTrue(settle(() -> dot.getVisibility() == View.VISIBLE));
        company.findViewById(R.id.workspace_notification).performClick();
        assertEquals(View.GONE, dot.getVisibility());

        Intent next = shadowOf(company).getNextStartedActivity();
        assertEquals(CompanyMessageCenterDetailActivity.class.getName(), next.getComponent().getClassName());
        CompanyMessageCenterDetailActivity detail = Robolectric.buildActivity(CompanyMessageCenterDetailActivity.class, next)
                .setup().get();
        View list = detail.getWindow().getDecorView();
        assertTrue(settle(() -> findText(list, "年报提醒") != null));
        assertNotNull(findText(list, "惠企政策发布"));
        // The user's own messages are not the company's.
        assertNull(findText(list, "社保缴费提醒"));
        assertEquals("L2001", row("e1001").messageOuner);

        ((View) findText(list, "年报提醒").getParent().getParent()).performClick();
        assertTrue(settle(() -> row("e1001").unread == 1));

        View other = (View) findText(list, "惠企政策发布").getParent().getParent();
        assertTrue(other.performLongClick());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().performClick();
        assertTrue(settle(() -> findText(list, "惠企政策发布") == null));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(row("e1002"));
        assertNotNull(findText(list, "年报提醒"));
    }

    private CompanyMainActivity openCompanyMode() throws Exception {
        main = CompanyScreens.launch();
        return CompanyScreens.openCompanyMode(main.get());
    }

    /**
     * What a click on the mine page's cell started. A page of another test's screen that is still
     * subscribed to the same click may start more.
     */
    private static List<Intent> open(View mine, String cell) {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        CompanyScreens.click(findText(mine, cell));
        return drain();
    }

    /** The scan that the mine page's 扫一扫 started for its result. */
    private static ShadowActivity.IntentForResult scan(View mine, ShadowActivity screen) {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        CompanyScreens.click(findText(mine, "扫一扫"));
        for (ShadowActivity.IntentForResult next; (next = screen.getNextStartedActivityForResult()) != null; ) {
            if (CaptureActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
                return next;
            }
        }
        throw new AssertionError("no scan started");
    }

    private static List<Intent> drain() {
        List<Intent> started = new ArrayList<>();
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            started.add(next);
        }
        return started;
    }

    private static Intent started(List<Intent> started, Class<?> screen) {
        for (Intent intent : started) {
            if (intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError("no " + screen.getSimpleName() + " in " + started);
    }

    private static String webUrl(List<Intent> started) {
        return ((WebStrategy) started(started, PascWebviewActivity.class).getSerializableExtra(PascWebviewActivity.EXTRA_WEB_STRATEGY)).url;
    }

    private static MessageListItem row(String messageId) {
        return SQLite.select().from(MessageListItem.class).where(MessageListItem_Table.messageId.eq(messageId)).querySingle();
    }
}
