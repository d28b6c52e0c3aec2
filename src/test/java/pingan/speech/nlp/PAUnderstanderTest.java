package pingan.speech.nlp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pingan.smt.Screens;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import pingan.speech.SpeechTests;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PAUnderstanderTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void aTextsUnderstandingAnswersItsOwnListener() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SpeechTests.init(app);
        final List<String> answers = new ArrayList<>();
        PAUnderstander understander = PAUnderstander.createUnderstander(app);
        try {
            assertEquals(0, understander.analyseText("查询社保缴费", new PAUnderstanderResultListener() {
                @Override
                public void onResult(String result) {
                    answers.add(result);
                }

                @Override
                public void onError(int errorCode, String message) {
                    answers.add("error " + errorCode);
                }
            }));
            assertTrue(Screens.settle(() -> !answers.isEmpty()));
            JSONObject answer = new JSONObject(answers.get(0));
            assertEquals("查询社保缴费", answer.getString("text"));
            assertEquals("default", answer.getString("sceneId"));
        } finally {
            understander.destroy();
        }
    }
}
