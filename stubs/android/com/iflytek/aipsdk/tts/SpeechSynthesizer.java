package com.iflytek.aipsdk.tts;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.aipsdk.util.SpeechError;

import java.util.UUID;

/**
 * Stand-in for the iFlytek AIP SDK's SpeechSynthesizer (com.iflytek.aipsdk, not served by any registry
 * here). There is no vendor engine (parameters are not read) and no audio is made: startSpeaking opens
 * a session (onSpeakBegin follows on the main thread) that pauses, resumes and stops. It ends only
 * when someone delivers its completion (deliverCompleted), e.g. a test.
 */
public class SpeechSynthesizer {

    private static SpeechSynthesizer synthesizer;

    private SynthesizerListener listener;
    private String sessionId;
    private boolean speaking;

    public SpeechSynthesizer(Context context, String params) {
        synchronized (SpeechSynthesizer.class) {
            synthesizer = this;
        }
    }

    /** The synthesizer created last, or null. */
    public static synchronized SpeechSynthesizer getSynthesizer() {
        return synthesizer;
    }

    public void setNewParams(String params) {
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

    /** Ends the session: the listener gets onCompleted with the given error (null for success). */
    public synchronized void deliverCompleted(SpeechError error) {
        if (speaking && listener != null) {
            speaking = false;
            listener.onCompleted(error);
        }
    }
}
