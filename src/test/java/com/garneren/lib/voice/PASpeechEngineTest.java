package com.garneren.lib.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import com.iflytek.aipsdk.asr.SpeechRecognizer;
import com.pingan.smt.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

/** The search home's voice button, as it would use the app's speech engine: init, start, stop, the text. */
@RunWith(RobolectricTestRunner.class)
public class PASpeechEngineTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void speechIsRecognisedThroughTheEngine() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final List<Object> init = new ArrayList<>();
        final List<String> heard = new ArrayList<>();
        ISpeechEngine engine = new PASpeechEngine();
        engine.init(app, (isSuccess, data) -> init.add(isSuccess), true);
        assertTrue(Screens.settle(() -> !init.isEmpty()));
        assertEquals(true, init.get(0));
        assertTrue(engine.isInit());
        engine.setSpeechListener(new BaseSpeechListener() {
            @Override
            public void onEndOfSpeech() {
                heard.add("end");
            }

            @Override
            public void onResult(String text) {
                heard.add(text);
            }

            @Override
            public void onError(int code, String message) {
                heard.add("error " + code);
            }
        });
        try {
            engine.start();
            Thread.sleep(300);
            engine.stop();
            assertTrue(Screens.settle(() -> heard.contains("end")));
            // the engine stand-in recognises nothing by itself: the words are fed as its result
            SpeechRecognizer.getRecognizer().deliverResult("社保查询", true);
            assertTrue(Screens.settle(() -> heard.size() == 2));
            assertEquals("社保查询", heard.get(1));
        } finally {
            engine.destroy();
        }
    }
}
