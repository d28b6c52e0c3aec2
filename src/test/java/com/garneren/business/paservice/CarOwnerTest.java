package com.garneren.business.paservice;

import static com.pingan.smt.Screens.findText;
import static com.pingan.smt.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.garneren.lib.userbase.user.util.UserManagerImpl;
import com.pingan.carowner.carplugin.R;
import com.pingan.carowner.carplugin.browser.CarPluginActivity;
import com.pingan.carowner.carplugin.browser.CarPluginJsBridge;
import com.pingan.carowner.carplugin.vehiclelicensepic.ui.activity.GetVehicleLicensePicActivity;
import com.pingan.smt.ui.activity.MainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stub.server.StubServer;

/**
 * The home grid's car-owner cell: the login code from the stand-in server, the plugin's page in
 * CarPluginActivity and its bridge (plate lookup, licence photo).
 */
@RunWith(RobolectricTestRunner.class)
public class CarOwnerTest {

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
    public void carOwnerCellOpensThePluginPageAndItsBridgeAnswers() throws Exception {
        CarPluginActivity plugin = openPlugin();
        CarPluginJsBridge bridge = (CarPluginJsBridge) shadowOf(plugin.webView).getJavascriptInterface("pluginJSImp");
        bridge.post("{\"MethodName\":\"queryPlateCode\",\"Parameters\":{\"city\":\"杭州市\",\"jsCallBack\":\"onPlate\"}}");
        assertTrue(settle(() -> String.valueOf(shadowOf(plugin.webView).getLastEvaluatedJavascript()).contains("onPlate(")));
        assertEquals("javascript:window.onPlate({\"plateCode\":\"浙A\"})", shadowOf(plugin.webView).getLastEvaluatedJavascript());

        bridge.post("{\"MethodName\":\"setTitle\",\"Parameters\":{\"title\":\"年检代办\"}}");
        assertTrue(settle(() -> findText(plugin.getWindow().getDecorView(), "年检代办") != null));
    }

    @Test
    public void theLicencePhotoReturnsToThePage() throws Exception {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CarPluginActivity plugin = openPlugin();
        CarPluginJsBridge bridge = (CarPluginJsBridge) shadowOf(plugin.webView).getJavascriptInterface("pluginJSImp");
        bridge.post("{\"MethodName\":\"getVehicleLicensePic\",\"Parameters\":{\"wantedPicSize\":\"200\",\"jsCallBack\":\"onLicensePic\"}}");
        Intent request = shadowOf(plugin).getNextStartedActivity();
        assertEquals(GetVehicleLicensePicActivity.class.getName(), request.getComponent().getClassName());

        // The phone has a back camera; the user picks the licence from the album instead of shooting it.
        android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
        back.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, back);
        GetVehicleLicensePicActivity photo = Robolectric.buildActivity(GetVehicleLicensePicActivity.class, request).setup().get();
        photo.findViewById(R.id.tv_title_right).performClick();
        Intent album = shadowOf(photo).getNextStartedActivity();
        File picture = new File(photo.getCacheDir(), "licence.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(photo).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(photo.isFinishing());

        shadowOf(plugin).receiveResult(request, shadowOf(photo).getResultCode(), shadowOf(photo).getResultIntent());
        assertTrue(settle(() -> String.valueOf(shadowOf(plugin.webView).getLastEvaluatedJavascript()).contains("onLicensePic(")));
        String js = shadowOf(plugin.webView).getLastEvaluatedJavascript();
        JSONObject answer = new JSONObject(js.substring(js.indexOf('(') + 1, js.length() - 1));
        assertFalse(answer.getString("base64data").isEmpty());
        assertTrue(picture.isFile());
    }

    /** Logged in, the home grid's 车主服务 cell opens the plugin on the page the server serves for the code. */
    private static CarPluginActivity openPlugin() throws Exception {
        MainActivity main = PaH5ServicesTest.launch();
        assertTrue(settle(() -> findText(main.getWindow().getDecorView(), "车主服务") != null));
        View cell = findText(main.getWindow().getDecorView(), "车主服务");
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
        assertTrue(settle(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null));
        assertEquals(CarPluginActivity.class.getName(), started[0].getComponent().getClassName());
        String url = started[0].getStringExtra("url");
        assertTrue(url.contains("/carplugin/nianjiandaiban/index.html?"));
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        try (InputStream in = page.getInputStream()) {
            assertTrue(new String(org.apache.commons.io.IOUtils.toByteArray(in), StandardCharsets.UTF_8).contains("年检代办"));
        }

        CarPluginActivity plugin = Robolectric.buildActivity(CarPluginActivity.class, started[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(url, shadowOf(plugin.webView).getLastLoadedUrl());
        return plugin;
    }
}
