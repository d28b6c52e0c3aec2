package com.garneren.lib.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;

import com.garneren.lib.hybrid.eh.zxing.activity.CaptureActivity;
import com.garneren.lib.hybrid.nativeability.WebStrategy;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ScanBridgeTest {

    private static final String CODE = "SCAN-TEST-42";

    @Test
    public void pageScanCallGetsTheScannedText() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Intent open = new Intent(app, PascWebviewActivity.class)
                .putExtra(PascWebviewActivity.EXTRA_WEB_STRATEGY, new WebStrategy().setUrl("https://h5.example.test/scan"));
        PascWebviewActivity page = Robolectric.buildActivity(PascWebviewActivity.class, open).setup().get();

        // the page's bridge call, as the registered QrCodeScanBehavior gets it
        page.new Bridge().callHandler("QrCodeScan", "{}", "cb1");
        ShadowActivity.IntentForResult scan = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());

        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        capture.onPreviewFrame(frameShowing(CODE), null);
        assertTrue(capture.isFinishing());
        assertEquals(CaptureActivity.RESULT_CODE_QR_SCAN, shadowOf(capture).getResultCode());

        shadowOf(page).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        android.webkit.WebView shown = (android.webkit.WebView) page.getWebView().getChildAt(0);
        String answer = shadowOf(shown).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:") && answer.contains("cb1")
                && answer.contains("\\\"code\\\":0") && answer.contains(CODE));
    }

    /** An NV21 preview frame of the camera's preview size with a QR code of the text in it. */
    private static byte[] frameShowing(String text) throws Exception {
        Camera camera = Camera.open();
        Camera.Size size = camera.getParameters().getPreviewSize();
        camera.release();
        int w = size.width;
        int h = size.height;
        byte[] frame = new byte[w * h * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        int side = Math.min(w, h);
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                boolean dark = x < side && y < side && qr.get(x, y);
                frame[y * w + x] = (byte) (dark ? 0 : 255);
            }
        }
        return frame;
    }
}
