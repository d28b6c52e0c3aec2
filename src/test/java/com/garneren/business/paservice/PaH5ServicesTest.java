package com.garneren.business.paservice;

import static com.pingan.smt.Screens.findText;
import static com.pingan.smt.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.garneren.business.paservice.manager.PaAccountPassManager;
import com.garneren.business.paservice.manager.PaSafeHouseManager;
import com.garneren.business.paservice.manager.PaServiceManager;
import com.garneren.business.workspace.widget.Hotseat;
import com.garneren.lib.hybrid.PascWebviewActivity;
import com.garneren.lib.hybrid.nativeability.WebStrategy;
import com.garneren.lib.userbase.base.data.user.User;
import com.garneren.lib.userbase.user.util.UserManagerImpl;
import com.pingan.smt.R;
import com.pingan.smt.ui.activity.MainActivity;
import com.pingan.smt.ui.fragment.CommonEventHandler;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import stub.server.StubServer;

/**
 * The H5 services (good doctor, safe house, account pass, the violation page) open in PascHybrid
 * with the URLs their managers build; CDSS opens its page on the stand-in server, whose handler
 * calls the app answers.
 */
@RunWith(RobolectricTestRunner.class)
public class PaH5ServicesTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
        PaServiceReset.reset();
    }

    @After
    public void tearDown() throws Exception {
        UserManagerImpl.getInstance().onLogout();
        PaServiceReset.reset();
    }

    @Test
    public void theH5ServicesOpenTheirManagersUrls() throws Exception {
        MainActivity main = launch();
        assertTrue(settle(() -> {
            try {
                return PaServiceManager.getInstance().getPaGoodDoctorManager() != null;
            } catch (NullPointerException notReady) {
                return false;
            }
        }));
        PaServiceManager services = PaServiceManager.getInstance();

        services.getPaGoodDoctorManager().startGoodDoctorService(main);
        assertEquals("http://localhost:8089/h5/gooddoctor/landing_unionlogin?appId=smt&failRedirect=1"
                + "&failUrl=http%3A%2F%2Flocalhost%3A8089%2Fh5%2Fgooddoctor%2Ffail.html&redirectCode=home&token=token-1",
                opened(main).url);
        services.getPaSafeHouseManager().startPaSafeHouseService(main, PaSafeHouseManager.FLAG_HOUSE_FANGDAI);
        assertEquals("http://localhost:8089/h5/safehouse/fangdai.html", opened(main).url);
        services.getPaAccountPassManager().startAccountPassService(main, PaAccountPassManager.FLAG_HEALTH_DIAGNOSE);
        WebStrategy diagnose = opened(main);
        assertEquals("http://localhost:8089/h5/accountpass/diagnose.html", diagnose.url);
        assertEquals("#3A7CF4", diagnose.statusBarColor);

        HashMap<String, String> violation = new HashMap<>();
        violation.put("word", CommonEventHandler.TAG_PAF_CHAWEIZHANG);
        CommonEventHandler.cellClick(main, null, violation);
        assertTrue(opened(main).url.endsWith("&openid=u1"));
    }

    @Test
    public void cdssOpensItsPageAndItsHandlerEchoes() throws Exception {
        MainActivity main = launch();
        ((Hotseat) main.findViewById(R.id.main_hotseat)).getChildAt(2).performClick();
        assertTrue(settle(() -> findText(main.getWindow().getDecorView(), "医疗健康") != null));
        View cell = findText(main.getWindow().getDecorView(), "医疗健康");
        while (!cell.hasOnClickListeners()) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        String url = ((WebStrategy) open.getSerializableExtra(PascWebviewActivity.EXTRA_WEB_STRATEGY)).url;
        assertEquals(System.getProperty("smt.host") + "/servicesdk/cdss/index.html?userId=u1&token=token-1", url);
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        try (InputStream in = page.getInputStream()) {
            assertTrue(new String(org.apache.commons.io.IOUtils.toByteArray(in), StandardCharsets.UTF_8)
                    .contains("PascBridge.callHandler('PassThrough'"));
        }

        PascWebviewActivity cdss = Robolectric.buildActivity(PascWebviewActivity.class, open).setup().get();
        cdss.new Bridge().callHandler("PassThrough", "{\"symptom\":\"头痛\"}", "answer");
        assertTrue(settle(() -> String.valueOf(lastLoaded(cdss)).contains("\"answer\"")));
        String js = lastLoaded(cdss);
        String response = new org.json.JSONArray("[" + js.substring(js.indexOf("(\"") + 1, js.length() - 1) + "]").getString(1);
        assertEquals(0, new JSONObject(response).getInt("code"));
    }

    private static String lastLoaded(PascWebviewActivity page) {
        return shadowOf((android.webkit.WebView) page.getWebView().getChildAt(0)).getLastLoadedUrl();
    }

    private static WebStrategy opened(MainActivity main) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PascWebviewActivity.class.getName(), intent.getComponent().getClassName());
        return (WebStrategy) intent.getSerializableExtra(PascWebviewActivity.EXTRA_WEB_STRATEGY);
    }

    /** Logged in, the app from its launcher to the home screen. */
    static MainActivity launch() throws Exception {
        User user = new User();
        user.userName = "张三";
        user.mobileNo = "13800000000";
        user.sex = "1";
        UserManagerImpl.getInstance().onLoginSuccess("u1", "token-1", true, user);
        return PafBillPaymentTest.launch();
    }
}
