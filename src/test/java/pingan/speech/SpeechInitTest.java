package pingan.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import pingan.speech.constant.PASpeechSDKError;
import pingan.speech.login.LoginSDK;
import pingan.speech.tts.PASynthesizer;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SpeechInitTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void initEnablesOnlyTheServersFunctionsAndADisabledOneGivesItsError() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SpeechTests.init(app);
        // stubs/server/data/speech/config.json: FUNCTION_VALUE 5 = understanding and recognition, no synthesis
        assertTrue(LoginSDK.getFunctionASR());
        assertTrue(LoginSDK.getFunctionNLP());
        assertFalse(LoginSDK.getFunctionTTS());

        final AtomicInteger preError = new AtomicInteger();
        PASynthesizer tts = PASynthesizer.createSynthesizer(app);
        try {
            int code = tts.startSpeaking("你好", new SpeechTests.TtsListener() {
                @Override
                public void onPreError(int errorCode) {
                    preError.set(errorCode);
                }
            });
            assertEquals(PASpeechSDKError.START_ERROR_PERMISSION_DENIED_TTS, code);
            assertEquals(PASpeechSDKError.START_ERROR_PERMISSION_DENIED_TTS, preError.get());
        } finally {
            tts.destroy();
        }
    }

    @Test
    public void aCachedConfigIsReadWithoutAskingTheServerAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SpeechTests.init(app);
        // a second start within 7 days reads the encrypted config that the first one cached: no server is needed
        System.setProperty("smt.speech.host", "http://localhost:1");
        try {
            SpeechTests.init(app);
        } finally {
            System.setProperty("smt.speech.host", System.getProperty("smt.server.url"));
        }
        assertTrue(LoginSDK.getFunctionASR());
    }
}
