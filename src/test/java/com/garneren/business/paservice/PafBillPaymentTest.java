package com.garneren.business.paservice;

import static com.pingan.smt.Screens.findText;
import static com.pingan.smt.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;

import com.garneren.business.workspace.widget.Hotseat;
import com.pingan.smt.R;
import com.pingan.smt.ui.activity.MainActivity;
import com.pingan.smt.ui.activity.SplashActivity;
import com.valvabex.cordova.CordovaWebView;
import com.valvabex.hybridframe.bridge.PafHybridframeActivity;
import com.valvabex.hybridframe2.install.PluginManager;
import com.valvabex.pluginboard.update.InstallPluginJob;
import com.valvabex.pluginboard.update.ManifestInfo;
import com.valvabex.pluginboard.update.PluginInfo;
import com.valvabex.zhifu.wallet.activity.modules.addresslist.mobilerecharge.SelectRechargeNumberActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stub.server.StubServer;

/**
 * PAF bill payment from the life tab's cells: the plugin board installs the base package and the
 * bill plugin from the stand-in server, shows the plugin's page and answers the page's pb_* calls.
 */
@RunWith(RobolectricTestRunner.class)
public class PafBillPaymentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
        PaServiceReset.reset();
    }

    @After
    public void tearDown() throws Exception {
        PaServiceReset.reset();
    }

    @Test
    public void waterCellInstallsThePluginAndItsPageRuns() throws Exception {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        PafHybridframeActivity plugin = openPlugin("水费");
        CordovaWebView page = find(plugin.getWindow().getDecorView(), CordovaWebView.class);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/Apps/A0000003_1.0.0/index.html"));
        File apps = new File(Uri.parse(shadowOf(page).getLastLoadedUrl()).getPath()).getParentFile().getParentFile();
        assertTrue(new File(apps, "C9999999/common/common.css").isFile());
        assertTrue(new File(apps, "A0000003_1.0.0/plugins/bridge/bridge.js").isFile());
        // The page's files match its md5.list, so the screen stays.
        assertFalse(settle(plugin::isFinishing, 5000));

        Object bridge = shadowOf(page).getJavascriptInterface("pafNative");
        assertEquals("water", new JSONObject(sync(bridge, "pb_getBusinessParams")).getString("dest"));
        assertFalse(sync(bridge, "pb_getDeviceId").isEmpty());
        sync(bridge, "pb_setPluginCache", "account", "010-12345");
        assertEquals("010-12345", sync(bridge, "pb_getPluginCache", "account"));
        // The user answers the screen's permission request; its toasts show again.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(plugin).getLastRequestedPermission();
        plugin.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        async(bridge, "pb_toast", "缴费成功", "1");
        assertTrue(settle(() -> "缴费成功".equals(ShadowToast.getTextOfLatestToast())));
        async(bridge, "pb_loading", "show", "加载中");
        async(bridge, "pb_loading", "hide", "");
        async(bridge, "pb_openWebView", shadowOf(page).getLastLoadedUrl().replace("index.html", "help.html"), "", "缴费说明", "", "1", "{}", "0");
        assertTrue(settle(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.braratra.dialog.WebViewDialog));
    }

    @Test
    public void aTamperedPageClosesThePlugin() throws Exception {
        PafHybridframeActivity plugin = openPlugin("燃气费");
        assertFalse(settle(plugin::isFinishing, 5000));
        File index = new File(Uri.parse(shadowOf(find(plugin.getWindow().getDecorView(), CordovaWebView.class))
                .getLastLoadedUrl()).getPath());
        Files.write(index.toPath(), "<html>changed</html>".getBytes(StandardCharsets.UTF_8));

        PafHybridframeActivity again = Robolectric.buildActivity(PafHybridframeActivity.class,
                new Intent(plugin, PafHybridframeActivity.class)).setup().get();
        assertTrue(settle(again::isFinishing));
        // The board repairs the plugin from the server and opens it again from the home screen.
        assertTrue(settle(() -> {
            Intent next = shadowOf(main).getNextStartedActivity();
            return next != null && next.getComponent() != null
                    && PafHybridframeActivity.class.getName().equals(next.getComponent().getClassName());
        }));
        assertEquals("<!DOCTYPE html>", new String(Files.readAllBytes(index.toPath()), StandardCharsets.UTF_8).substring(0, 15));
    }

    @Test
    public void theCashierAnswersUnpaid() throws Exception {
        PafHybridframeActivity plugin = openPlugin("水费");
        CordovaWebView page = find(plugin.getWindow().getDecorView(), CordovaWebView.class);
        async(shadowOf(page).getJavascriptInterface("pafNative"), "pb_openVariousCashier",
                "{\"amount\":\"10.00\"}", "onPaid", "bill");
        assertTrue(settle(() -> shadowOf(page).getLastLoadedUrl().startsWith("javascript:onPaid(")));
        String answer = shadowOf(page).getLastLoadedUrl();
        String json = new JSONArray("[" + answer.substring("javascript:onPaid(".length(), answer.length() - 1) + "]").getString(0);
        assertEquals("unpaid", new JSONObject(json).getString("status"));
    }

    @Test
    public void theContactPickerReturnsThePickedContact() throws Exception {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        PafHybridframeActivity plugin = openPlugin("话费");
        CordovaWebView page = find(plugin.getWindow().getDecorView(), CordovaWebView.class);
        async(shadowOf(page).getJavascriptInterface("pafNative"), "pb_callNativeFunction",
                "", "AddressBook", "1", "", "", "onContact");
        Intent[] request = new Intent[1];
        assertTrue(settle(() -> (request[0] = shadowOf(plugin).getNextStartedActivity()) != null));
        assertEquals(SelectRechargeNumberActivity.class.getName(), request[0].getComponent().getClassName());

        SelectRechargeNumberActivity picker = Robolectric.buildActivity(SelectRechargeNumberActivity.class, request[0]).setup().get();
        assertTrue(settle(() -> findText(picker.getWindow().getDecorView(), "李四") != null));
        click(findText(picker.getWindow().getDecorView(), "李四"));
        assertTrue(picker.isFinishing());
        shadowOf(plugin).receiveResult(request[0], shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(settle(() -> shadowOf(page).getLastLoadedUrl().startsWith("javascript:onContact(")));
        String answer = shadowOf(page).getLastLoadedUrl();
        JSONObject picked = new JSONObject(answer.substring("javascript:onContact(".length(), answer.length() - 1))
                .getJSONObject("data").getJSONObject("selectContact");
        assertEquals("李四", picked.getString("name"));
        assertEquals("13900000002", picked.getString("mobile"));
    }

    @Test
    public void thePluginsResultReturnsToTheHostAndClosesIt() throws Exception {
        PafHybridframeActivity plugin = openPlugin("流量");
        CordovaWebView page = find(plugin.getWindow().getDecorView(), CordovaWebView.class);
        async(shadowOf(page).getJavascriptInterface("pafNative"), "pb_onPluginCallback",
                "{\"resultCode\":\"0000\",\"resultMsg\":\"unpaid\"}");
        assertTrue(settle(plugin::isFinishing));
    }

    @Test
    public void aPluginWithAnEmptyResultClosesToo() throws Exception {
        PafHybridframeActivity plugin = openPlugin("流量");
        async(shadowOf(find(plugin.getWindow().getDecorView(), CordovaWebView.class)).getJavascriptInterface("pafNative"),
                "pb_onPluginCallback", "");
        assertTrue(settle(plugin::isFinishing));
    }

    @Test
    public void aPackageWithAWrongMd5IsRefused() throws Exception {
        openPlugin("水费");
        String base = System.getProperty("paf.host") + "paf/uat/mobileh5rcs/A0000005/";
        JSONObject manifest = new JSONObject(get(base + "manifest.mf"));
        manifest.put("NEWEST_FULL_ZIPMD5", "00000000000000000000000000000000");
        Method download = InstallPluginJob.class.getDeclaredMethod("downloadResource", ManifestInfo.class);
        download.setAccessible(true);
        Object result = download.invoke(null, ManifestInfo.fromJson(manifest.toString()));
        assertFalse(result.getClass().getField("success").getBoolean(result));
        assertEquals(null, PluginManager.getInstance().getPlugin("A0000005"));
    }

    @Test
    public void aForcedUpdateIsInstalledWhenThePluginOpensAgain() throws Exception {
        openPlugin("话费");
        // The install's cleanup of the plugin's other versions runs 5 s after it; the update comes later.
        Thread.sleep(5500);
        HttpURLConnection release = (HttpURLConnection) new URL(System.getProperty("paf.host")
                + "paf/uat/mobileh5rcs/A0000002/release").openConnection();
        release.setRequestMethod("POST");
        release.setDoOutput(true);
        release.getOutputStream().write("{\"version\":\"1.0.1\",\"force\":true}".getBytes(StandardCharsets.UTF_8));
        assertEquals(200, release.getResponseCode());

        // The start's check only records the newer manifest on the installed plugin.
        PluginManager.checkUpdates();
        Method manifest = PluginInfo.class.getDeclaredMethod("getManifest");
        manifest.setAccessible(true);
        assertTrue(settle(() -> manifest.invoke(PluginManager.getInstance().getPlugin("A0000002")) != null));
        assertEquals("1.0.0", PluginManager.getInstance().getPlugin("A0000002").version);

        PafHybridframeActivity plugin = openPlugin("话费");
        assertEquals("1.0.1", PluginManager.getInstance().getPlugin("A0000002").version);
        assertTrue(shadowOf(find(plugin.getWindow().getDecorView(), CordovaWebView.class)).getLastLoadedUrl()
                .endsWith("/Apps/A0000002_1.0.1/index.html"));
    }

    /** The home screen of the last openPlugin. */
    private static MainActivity main;

    /** The bill plugin opened from the life tab's cell of that title, with its page loaded. */
    private static PafHybridframeActivity openPlugin(String cellTitle) throws Exception {
        MainActivity main = launch();
        PafBillPaymentTest.main = main;
        ((Hotseat) main.findViewById(R.id.main_hotseat)).getChildAt(2).performClick();
        assertTrue(settle(() -> findText(main.getWindow().getDecorView(), cellTitle) != null));
        View cell = findText(main.getWindow().getDecorView(), cellTitle);
        // The services are ready once their configuration has been read in the background.
        assertTrue(settle(() -> {
            try {
                click(cell);
                return true;
            } catch (NullPointerException notReady) {
                return false;
            }
        }));
        Intent[] started = new Intent[1];
        // An earlier plugin screen's permission request may still be queued before it.
        assertTrue(settle(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null && started[0].getComponent() != null));
        assertEquals(PafHybridframeActivity.class.getName(), started[0].getComponent().getClassName());
        PafHybridframeActivity plugin = Robolectric.buildActivity(PafHybridframeActivity.class, started[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return plugin;
    }

    /** The app from its launcher to the home screen. */
    static MainActivity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        settle(() -> findText(main.getWindow().getDecorView(), "全部服务") != null);
        return main;
    }

    private static void click(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A synchronous pb_* call of the page, as bridge.js makes it. */
    private static String sync(Object bridge, String action, String... params) throws Exception {
        Method execSync = bridge.getClass().getMethod("execSync", String.class, String.class);
        execSync.setAccessible(true);
        return (String) execSync.invoke(bridge, "PluginBridge", new JSONArray().put(action).put(new JSONArray(params)).toString());
    }

    /** An asynchronous pb_* call of the page, as bridge.js makes it. */
    private static void async(Object bridge, String action, String... params) throws Exception {
        Method exec = bridge.getClass().getMethod("exec", String.class, String.class, String.class);
        exec.setAccessible(true);
        exec.invoke(bridge, "PluginBridge1", "PluginBridge", new JSONArray().put(action).put(new JSONArray(params)).toString());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String get(String url) throws Exception {
        try (java.io.InputStream in = new URL(url).openStream()) {
            return new String(org.apache.commons.io.IOUtils.toByteArray(in), StandardCharsets.UTF_8);
        }
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The device's address book: two contacts. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"张三", "139-0000-0001", 0L, 1L, "zhang san"});
            cursor.addRow(new Object[]{"李四", "13900000002", 0L, 2L, "li si"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
