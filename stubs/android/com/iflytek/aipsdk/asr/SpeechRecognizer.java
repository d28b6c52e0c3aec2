package com.iflytek.aipsdk.asr;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.aipsdk.util.SpeechError;

/**
 * Stand-in for the iFlytek AIP SDK's SpeechRecognizer (com.iflytek.aipsdk, not served by any registry
 * here). There is no vendor engine (parameters are not read): a session starts and stops
 * (onEndOfSpeech follows on the main thread) and takes audio only while listening. A result or an
 * error reaches the listener only when someone delivers it (deliverResult / deliverError), e.g. a
 * test. Nothing is recognized by itself.
 */
public class SpeechRecognizer {

    /** writeAudio's answer when no session is listening. */
    public static final int ERROR_NOT_LISTENING = -1;

    private static SpeechRecognizer recognizer;

    private RecognizerListener listener;
    private boolean listening;

    private SpeechRecognizer() {
    }

    public static synchronized SpeechRecognizer createRecognizer(Context context, String params) {
        recognizer = new SpeechRecognizer();
        return recognizer;
    }

    /** The recognizer created last, or null. */
    public static synchronized SpeechRecognizer getRecognizer() {
        return recognizer;
    }

    public void setParameter(String key, String value) {
    }

    public synchronized int startListening(RecognizerListener listener) {
        this.listener = listener;
        listening = true;
        return 0;
    }

    public synchronized int writeAudio(byte[] buffer, int offset, int length) {
        if (!listening) {
            return ERROR_NOT_LISTENING;
        }
        return 0;
    }

    public synchronized void stopListening() {
        if (listening) {
            listening = false;
            final RecognizerListener stopped = listener;
            if (stopped != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        stopped.onEndOfSpeech();
                    }
                });
            }
        }
    }

    public synchronized void cancel() {
        listening = false;
        listener = null;
    }

    public synchronized void destroy() {
        cancel();
        if (recognizer == this) {
            recognizer = null;
        }
    }

    /** Passes a recognition result (the engine's JSON) to the session's listener. */
    public synchronized void deliverResult(String resultJson, boolean isLast) {
        if (listener != null) {
            listener.onResult(new RecognizerResult(resultJson), isLast);
        }
    }

    /** Passes an error to the session's listener and ends the session. */
    public synchronized void deliverError(SpeechError error) {
        listening = false;
        if (listener != null) {
            listener.onError(error);
        }
    }
}
