package com.pingan.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.pingan.ai.face.detector.FaceDetector;
import com.pingan.smt.Screens;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

import pingan.speech.SpeechTests;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FaceLogUploadTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void aDetectionLogReachesTheServerSignedAndLeavesNoFileBehind() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FaceDetector detector = new FaceDetector();
        detector.addLogCollector(app, "smtface01", System.getProperty("smt.server.url"), "unused");
        detector.initFaceDetector(app);
        detector.setMotions(new ArrayList<Integer>());
        detector.startDetect();
        try {
            detector.onPreviewFrame(17, new byte[640 * 480 * 3 / 2], 640, 480, 1, 270);
            Thread.sleep(200);
            detector.reportLog();
            // the log is written to files/upload, posted with its signature, and deleted once the server took it
            File uploads = new File(app.getFilesDir(), "upload");
            assertTrue(Screens.settle(() -> SpeechTests.get("/sdk/el/upload?appId=smtface01").contains("startFaceDetect")));
            JSONObject log = new JSONArray(SpeechTests.get("/sdk/el/upload?appId=smtface01")).getJSONObject(0);
            assertEquals(app.getPackageName(), log.getString("boundId"));
            assertEquals("PAFaceSDK", log.getString("sdkId"));
            assertTrue(Screens.settle(() -> uploads.list().length == 0));
        } finally {
            detector.stopDetect();
            detector.removeLogCollector();
        }
    }

    @Test
    public void aLogSignedWithAnotherKeyIsRefusedAndKeptForTheNextTry() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String key = System.getProperty("smt.face.sign.key");
        System.setProperty("smt.face.sign.key", key + "x");
        FaceDetector detector = new FaceDetector();
        try {
            detector.addLogCollector(app, "smtface02", System.getProperty("smt.server.url"), "unused");
            detector.initFaceDetector(app);
            detector.setMotions(new ArrayList<Integer>());
            detector.startDetect();
            detector.reportLog();
            File uploads = new File(app.getFilesDir(), "upload");
            assertTrue(Screens.settle(() -> uploads.list() != null && uploads.list().length == 1));
            for (int i = 0; i < 10; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("[]", SpeechTests.get("/sdk/el/upload?appId=smtface02"));
            assertEquals(1, uploads.list().length);
        } finally {
            System.setProperty("smt.face.sign.key", key);
            detector.stopDetect();
            detector.removeLogCollector();
        }
    }
}
