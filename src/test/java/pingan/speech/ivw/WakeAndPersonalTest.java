package pingan.speech.ivw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.iflytek.aipsdk.ivw.IvwAudioHelper;
import com.iflytek.aipsdk.personal.PersRes;
import com.pingan.smt.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import pingan.speech.SpeechTests;
import pingan.speech.personal.PAPersonalListener;
import pingan.speech.personal.PAPersonalManager;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WakeAndPersonalTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void aWakeWordReachesTheRecordingsListener() {
        final List<String> woken = new ArrayList<>();
        PAAwakener awakener = new PAAwakener(RuntimeEnvironment.getApplication());
        awakener.startRecord(new PAAwakenerListener() {
            @Override
            public void onError(int errorCode) {
                woken.add("error " + errorCode);
            }

            @Override
            public void onWakeUp(String result, int index) {
                woken.add(result + index);
            }
        });
        IvwAudioHelper.getHelper().deliverWakeUp("小安小安", 0);
        awakener.stopRecord();
        IvwAudioHelper.getHelper().deliverWakeUp("小安小安", 1);
        assertEquals("[小安小安0]", woken.toString());
        awakener.destroy();
    }

    @Test
    public void personalDataIsUploadedAfterTheLoginAndALoginFailureIsItsAnswer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SpeechTests.init(app);
        final List<String> answers = new ArrayList<>();
        PAPersonalListener listener = new PAPersonalListener() {
            @Override
            public void onUploadResult(String result, int code) {
                answers.add(result + " " + code);
            }

            @Override
            public void onDownloadResult(byte[] bytes, int code) {
                answers.add(new String(bytes) + " " + code);
            }
        };
        PAPersonalManager manager = new PAPersonalManager();
        manager.uploadData("user-1", "联系人".getBytes(), listener);
        Thread.sleep(500); // the login runs on its own thread
        PersRes.getPersRes().deliverLogin("login ok", 0);
        PersRes.getPersRes().deliverUpload("uploaded", 0);
        manager.downloadData("user-1", listener);
        Thread.sleep(500); // the login runs on its own thread
        PersRes.getPersRes().deliverLogin("no such user", 10105);
        assertTrue(Screens.settle(() -> answers.size() == 2));
        assertEquals("[uploaded 0, no such user 10105]", answers.toString());
    }
}
