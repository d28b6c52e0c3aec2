package com.iflytek.aipsdk.asr;

import android.os.Bundle;

import com.iflytek.aipsdk.util.SpeechError;

/**
 * Stand-in for the iFlytek AIP SDK's RecognizerListener (com.iflytek.aipsdk, not served by any registry here).
 */
public interface RecognizerListener {
    void onVolumeChanged(int volume, byte[] data);

    void onBeginOfSpeech();

    void onError(SpeechError error);

    void onEndOfSpeech();

    void onResult(RecognizerResult result, boolean isLast);

    void onWakeUp(String sessionId, int eventType);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);

    void onSessionID(String sessionId);
}
