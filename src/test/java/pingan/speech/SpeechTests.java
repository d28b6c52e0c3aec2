package pingan.speech;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import com.pingan.smt.Screens;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import pingan.speech.login.LoginSDK;

/** What the speech and face tests share: starting the speech SDK, and reading what the stand-in server stored. */
public final class SpeechTests {

    private SpeechTests() {
    }

    /**
     * Starts the SDK from the server's config and waits for its answer. The device first gets what a
     * phone has: mounted storage (the SDK keeps its recordings there) and an AAC encoder (Robolectric
     * has none: a pass-through one whose buffers take the SDK's 6400-byte blocks).
     */
    public static void init(Application app) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowMediaCodec.addEncoder("audio/mp4a-latm", new ShadowMediaCodec.CodecConfig(1 << 16, 1 << 16, (in, out) -> out.put(in)));
        final AtomicReference<Boolean> state = new AtomicReference<>();
        LoginSDK.setOnCallInitSDKStateListener((isSuccess, error) -> state.set(isSuccess));
        LoginSDK.initialSDK(app);
        assertTrue(Screens.settle(() -> state.get() != null));
        assertTrue("the server's config is read", state.get());
    }

    /** A GET listing of the stand-in server. */
    public static String get(String pathAndQuery) throws IOException {
        Request request = new Request.Builder().url(System.getProperty("smt.server.url") + pathAndQuery).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** A synthesizer listener with nothing to do. */
    public static class TtsListener implements pingan.speech.tts.PASynthesizerListener {
        @Override
        public void onSpeakBegin() {
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
        }

        @Override
        public void onSpeakPaused() {
        }

        @Override
        public void onSpeakResumed() {
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
        }

        @Override
        public void onCompleted(com.iflytek.aipsdk.util.SpeechError error) {
        }

        @Override
        public void onBufferCompleted(String path, int code) {
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, android.os.Bundle bundle) {
        }

        @Override
        public void onPreError(int errorCode) {
        }
    }
}
