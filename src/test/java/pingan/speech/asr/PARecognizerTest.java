package pingan.speech.asr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.iflytek.aipsdk.asr.SpeechRecognizer;
import com.pingan.smt.Screens;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import pingan.speech.SpeechTests;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PARecognizerTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void aRecognisedFileGivesItsTextAndItsRecordingIsUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SpeechTests.init(app);
        // 1 s of 16 kHz 16-bit PCM: a 440 Hz tone
        File audio = new File(app.getCacheDir(), "tone.pcm");
        byte[] pcm = new byte[32000];
        for (int i = 0; i < pcm.length / 2; i++) {
            short sample = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 16000.0));
            pcm[2 * i] = (byte) sample;
            pcm[2 * i + 1] = (byte) (sample >> 8);
        }
        try (FileOutputStream out = new FileOutputStream(audio)) {
            out.write(pcm);
        }
        final List<String> results = new ArrayList<>();
        final boolean[] ended = new boolean[1];
        Thread.sleep(1300); // the recognizer refuses starts within 1.2 s of the last one
        PARecognizer recognizer = PARecognizer.createRecognizer(app);
        try {
            assertEquals(0, recognizer.fileRecognizer(audio.getPath(), new PARecognizerListener() {
                @Override
                public void onVolumeChanged(int volume) {
                }

                @Override
                public void onBeginOfSpeech() {
                }

                @Override
                public void onEndOfSpeech() {
                    ended[0] = true;
                }

                @Override
                public void onResult(String result, boolean isLast) {
                    results.add(result);
                }

                @Override
                public void onError(int errorCode, String message) {
                    results.add("error " + errorCode);
                }

                @Override
                public void onSessionID(String sid) {
                }
            }));
            // the file is fed to the engine in 5 KB chunks; at its end the session stops
            assertTrue(Screens.settle(() -> ended[0]));
            SpeechRecognizer.getRecognizer().deliverResult("北京今天天气", true);
            assertTrue(Screens.settle(() -> !results.isEmpty()));
            assertEquals("北京今天天气", new JSONObject(results.get(0)).getString("result"));

            // the session's PCM is merged, encoded to AAC and uploaded with its text
            assertTrue(Screens.settle(() -> SpeechTests.get("/speech/log?type=ASR").contains("北京今天天气")));
            JSONObject record = new JSONArray(SpeechTests.get("/speech/log?type=ASR")).getJSONObject(0);
            assertEquals("ASR_WS", record.getString("interfaceType"));
            assertTrue(record.getString("upload").endsWith(".aac"));
            assertTrue(Integer.parseInt(record.getString("fileSize")) > 0);
        } finally {
            recognizer.destroy();
        }
    }
}
