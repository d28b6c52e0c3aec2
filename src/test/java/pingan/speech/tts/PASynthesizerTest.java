package pingan.speech.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import com.iflytek.aipsdk.tts.SpeechSynthesizer;
import com.iflytek.aipsdk.util.SpeechError;
import com.pingan.smt.Screens;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pingan.speech.SpeechTests;
import pingan.speech.login.LoginSDK;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PASynthesizerTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void speakPauseResumeAndCompleteCopyTheAudioAndWriteOneUsageLog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // dev mode: the server's config with every function on (the app's own config has no synthesis)
        final List<Boolean> init = new ArrayList<>();
        LoginSDK.devMode(app, System.getProperty("smt.speech.engine"), "smtvoice01", "stg", (ok, error) -> init.add(ok));
        assertTrue(Screens.settle(() -> !init.isEmpty()));
        assertTrue(init.get(0));

        final List<String> events = new ArrayList<>();
        File wav = new File(app.getFilesDir(), "hello.wav");
        PASynthesizer tts = PASynthesizer.createSynthesizer(app);
        try {
            tts.setParams("output=", wav.getPath());
            assertEquals(0, tts.startSpeaking("你好，欢迎使用", new SpeechTests.TtsListener() {
                @Override
                public void onSpeakBegin() {
                    events.add("begin");
                }

                @Override
                public void onSpeakPaused() {
                    events.add("paused");
                }

                @Override
                public void onSpeakResumed() {
                    events.add("resumed");
                }

                @Override
                public void onBufferCompleted(String path, int code) {
                    events.add("file " + path);
                }

                @Override
                public void onCompleted(SpeechError error) {
                    events.add("completed");
                }
            }));
            assertTrue(Screens.settle(() -> events.contains("begin")));
            tts.pauseSpeaking();
            tts.resumeSpeaking();
            SpeechSynthesizer.getSynthesizer().deliverAudio(new byte[3200]);
            SpeechSynthesizer.getSynthesizer().deliverCompleted(null);
            // the engine's audio is copied to the caller's file (a WAV: 44-byte header + the PCM)
            assertTrue(Screens.settle(() -> events.contains("file " + wav.getPath())));
            assertEquals(44 + 3200, wav.length());
            assertTrue(events.containsAll(java.util.Arrays.asList("paused", "resumed", "completed")));

            assertTrue(Screens.settle(() -> SpeechTests.get("/speech/log?type=TTS").contains("你好")));
            JSONArray logs = new JSONArray(SpeechTests.get("/speech/log?type=TTS"));
            JSONObject log = logs.getJSONObject(0);
            assertEquals("TTS_WS", log.getString("interfaceType"));
            assertEquals("0", log.getString("errorCode"));
            // stopping after completion writes no second log
            tts.stopSpeaking();
            Thread.sleep(300);
            assertEquals(1, new JSONArray(SpeechTests.get("/speech/log?type=TTS")).length());
        } finally {
            tts.destroy();
        }
    }
}
