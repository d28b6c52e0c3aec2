package com.pingan.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.pingan.ai.auth.common.PaFaceAuthCode;
import com.pingan.ai.auth.manager.PaLicenseManager;
import com.pingan.ai.face.detector.FaceDetector;
import com.pingan.ai.face.entity.PaFaceDetectFrame;
import com.pingan.ai.face.manager.impl.OnPaFaceDetectorListener;
import com.pingan.smt.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FaceLicenceTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    /** Runs the licence check and waits for its one answer. */
    private static String initAuthority(Application app, boolean network) throws Exception {
        final List<String> answers = new ArrayList<>();
        PaLicenseManager.getInstance().setURL(System.getProperty("smt.server.url")).setAppId("smtface01")
                .setAppKey("app-key-of-smt").setNetAuth(network)
                .initAuthority(app, new PaLicenseManager.InitListener() {
                    @Override
                    public void onInitSuccess(String faceLibCount) {
                        answers.add("licensed " + faceLibCount);
                    }

                    @Override
                    public void onInitFailed(int code) {
                        answers.add("failed " + code);
                    }
                });
        assertTrue(Screens.settle(() -> !answers.isEmpty()));
        return answers.get(0);
    }

    @Test
    public void theLicenceServerRefusesAndDetectionDoesNotStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("failed " + PaFaceAuthCode.APP_NOT_REG_EXCEPTION, initAuthority(app, true));
        assertFalse(PaLicenseManager.getInstance().isNativeAuthSuccess());

        // without a licence the detector doesn't initialise, and frames give no face, tip or result
        final List<Integer> callbacks = new ArrayList<>();
        FaceDetector detector = FaceDetector.getInstance();
        assertFalse(detector.initFaceDetector(app));
        detector.setMotions(new ArrayList<>(Arrays.asList(2000, 2010)));
        detector.setListener(new OnPaFaceDetectorListener() {
            @Override
            public void onDetectMotionDone(int motion, PaFaceDetectFrame frame) {
                callbacks.add(motion);
            }

            @Override
            public void onDetectComplete(int code, PaFaceDetectFrame frame) {
                callbacks.add(code);
            }

            @Override
            public void onDetectTips(int tip) {
                callbacks.add(tip);
            }

            @Override
            public void onDetectMotionType(int motion) {
                callbacks.add(motion);
            }

            @Override
            public void onDetectFaceInfo(int format, PaFaceDetectFrame frame) {
            }
        });
        detector.startDetect();
        try {
            for (int i = 0; i < 5; i++) {
                detector.onPreviewFrame(17, new byte[640 * 480 * 3 / 2], 640, 480, 1, 270);
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(callbacks.toString(), callbacks.isEmpty());
        } finally {
            detector.stopDetect();
            detector.release();
        }
    }

    @Test
    public void offlineTheLicenceFileIsMissing() throws Exception {
        assertEquals("failed " + PaFaceAuthCode.LICENSE_FAILED, initAuthority(RuntimeEnvironment.getApplication(), false));
    }
}
