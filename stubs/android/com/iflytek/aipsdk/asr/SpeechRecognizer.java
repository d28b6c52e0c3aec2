package com.iflytek.aipsdk.asr;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.aipsdk.util.SpeechError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the iFlytek AIP SDK's SpeechRecognizer (com.iflytek.aipsdk, not served by any registry
 * here). There is no vendor engine, so nothing is recognized by itself. A session gets an id
 * (onSessionID), and the audio it takes (from the microphone through AudioRecord, or from writeAudio
 * when audio_source is -2) is written as 16 kHz PCM to "<sid>_0.pcm" in the folder of the "output="
 * parameter, where the SDK merges it. stopListening ends the capture (onEndOfSpeech follows on the
 * main thread). A result or an error reaches the listener only when someone delivers it
 * (deliverResult / deliverError), e.g. a test.
 */
public class SpeechRecognizer {

    /** writeAudio's answer when no session is listening. */
    public static final int ERROR_NOT_LISTENING = -1;

    private static SpeechRecognizer recognizer;

    private RecognizerListener listener;
    private boolean listening;
    private String outputDir = "";
    private String audioSource;
    private String sessionId = "";
    private OutputStream capture;
    private Thread micThread;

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

    /** Reads "output=" from "param" and the audio source; other parameters mean nothing here. */
    public synchronized void setParameter(String key, String value) {
        if ("param".equals(key) && value != null) {
            int start = value.indexOf("output=");
            if (start >= 0) {
                int end = value.indexOf(',', start);
                outputDir = value.substring(start + "output=".length(), end < 0 ? value.length() : end);
            }
        } else if ("audio_source".equals(key)) {
            audioSource = value;
        }
    }

    public synchronized int startListening(RecognizerListener listener) {
        this.listener = listener;
        sessionId = UUID.randomUUID().toString().replace("-", "");
        try {
            capture = outputDir.isEmpty() ? null : new FileOutputStream(new File(outputDir, sessionId + "_0.pcm"));
        } catch (IOException e) {
            capture = null;
        }
        listening = true;
        listener.onSessionID(sessionId);
        if (!"-2".equals(audioSource)) {
            micThread = new Thread(this::recordMic, "asr-mic");
            micThread.start();
        }
        return 0;
    }

    public synchronized int writeAudio(byte[] buffer, int offset, int length) {
        if (!listening) {
            return ERROR_NOT_LISTENING;
        }
        if (capture != null) {
            try {
                capture.write(buffer, offset, length);
            } catch (IOException e) {
                return ERROR_NOT_LISTENING;
            }
        }
        return 0;
    }

    public synchronized void stopListening() {
        if (listening) {
            endCapture();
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
        endCapture();
        listener = null;
    }

    public synchronized void destroy() {
        cancel();
        if (recognizer == this) {
            recognizer = null;
        }
    }

    /** Passes a recognized text to the session's listener as the engine's result JSON. */
    public synchronized void deliverResult(String text, boolean isLast) {
        if (isLast) {
            endCapture();
        }
        if (listener != null) {
            try {
                JSONObject json = new JSONObject().put("sid", sessionId).put("pgs", 1).put("result", text);
                listener.onResult(new RecognizerResult(json.toString()), isLast);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Passes an error to the session's listener and ends the session. */
    public synchronized void deliverError(SpeechError error) {
        endCapture();
        if (listener != null) {
            listener.onError(error);
        }
    }

    private synchronized void endCapture() {
        listening = false;
        if (capture != null) {
            try {
                capture.close();
            } catch (IOException ignored) {
            }
            capture = null;
        }
    }

    /** Copies the microphone's 16 kHz mono PCM into the session's file while it listens. */
    private void recordMic() {
        int size = AudioRecord.getMinBufferSize(16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord mic = new AudioRecord(MediaRecorder.AudioSource.MIC, 16000, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 3200));
        if (mic.getState() != AudioRecord.STATE_INITIALIZED) {
            mic.release();
            return;
        }
        mic.startRecording();
        byte[] buffer = new byte[3200];
        while (true) {
            int read = mic.read(buffer, 0, buffer.length);
            synchronized (this) {
                if (!listening || Thread.currentThread() != micThread || read < 0) {
                    break;
                }
                writeAudio(buffer, 0, read);
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                break;
            }
        }
        mic.stop();
        mic.release();
    }
}
