package com.iflytek.aipsdk.tts;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.aipsdk.util.SpeechError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Stand-in for the iFlytek AIP SDK's SpeechSynthesizer (com.iflytek.aipsdk, not served by any registry
 * here). There is no vendor engine and no audio is made: startSpeaking opens a session (onSpeakBegin
 * follows on the main thread) that pauses, resumes and stops. Audio comes only when someone delivers
 * it (deliverAudio): it is written as "<sid>.pcm" in the folder of the "output=" parameter, when one is
 * set, and reported through onBufferCompleted. The session ends only when someone delivers its
 * completion (deliverCompleted), e.g. a test.
 */
public class SpeechSynthesizer {

    private static SpeechSynthesizer synthesizer;

    private SynthesizerListener listener;
    private String sessionId;
    private boolean speaking;
    private String outputDir = "";

    public SpeechSynthesizer(Context context, String params) {
        synchronized (SpeechSynthesizer.class) {
            synthesizer = this;
        }
    }

    /** The synthesizer created last, or null. */
    public static synchronized SpeechSynthesizer getSynthesizer() {
        return synthesizer;
    }

    /** Reads "output=" (the folder the audio goes to); other parameters mean nothing here. */
    public synchronized void setNewParams(String params) {
        int start = params == null ? -1 : params.indexOf("output=");
        if (start >= 0) {
            int end = params.indexOf(',', start);
            outputDir = params.substring(start + "output=".length(), end < 0 ? params.length() : end);
        }
    }

    public void setParamEx(String params) {
    }

    public synchronized int startSpeaking(String text, SynthesizerListener listener) {
        this.listener = listener;
        sessionId = UUID.randomUUID().toString();
        speaking = true;
        final SynthesizerListener started = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                started.onSpeakBegin();
            }
        });
        return 0;
    }

    public synchronized String getSessionID() {
        return sessionId;
    }

    public synchronized boolean isSpeaking() {
        return speaking;
    }

    public synchronized void pauseSpeaking() {
        if (speaking && listener != null) {
            listener.onSpeakPaused();
        }
    }

    public synchronized void resumeSpeaking() {
        if (speaking && listener != null) {
            listener.onSpeakResumed();
        }
    }

    public synchronized void stopSpeaking() {
        speaking = false;
        listener = null;
    }

    public synchronized boolean destroy() {
        stopSpeaking();
        synchronized (SpeechSynthesizer.class) {
            if (synthesizer == this) {
                synthesizer = null;
            }
        }
        return true;
    }

    /** Passes synthesized 16 kHz PCM to the session: written to its output file, then onBufferCompleted. */
    public synchronized void deliverAudio(byte[] pcm) throws IOException {
        if (!speaking || listener == null) {
            return;
        }
        String path = "";
        if (!outputDir.isEmpty()) {
            File file = new File(outputDir, sessionId + ".pcm");
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(pcm);
            }
            path = file.getPath();
        }
        listener.onBufferProgress(100, 0, pcm.length, null);
        listener.onBufferCompleted(path, 0);
    }

    /** Ends the session: the listener gets onCompleted with the given error (null for success). */
    public synchronized void deliverCompleted(SpeechError error) {
        if (speaking && listener != null) {
            speaking = false;
            listener.onCompleted(error);
        }
    }
}
