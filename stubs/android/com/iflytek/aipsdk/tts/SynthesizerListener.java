package com.iflytek.aipsdk.tts;

import android.os.Bundle;

import com.iflytek.aipsdk.util.SpeechError;

/**
 * Stand-in for the iFlytek AIP SDK's SynthesizerListener (com.iflytek.aipsdk, not served by any registry here).
 */
public interface SynthesizerListener {
    void onSpeakBegin();

    void onBufferProgress(int percent, int beginPos, int endPos, String info);

    void onSpeakPaused();

    void onSpeakResumed();

    void onSpeakProgress(int percent, int beginPos, int endPos);

    void onCompleted(SpeechError error);

    void onBufferCompleted(String result, int code);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);

    void onPreError(int errorCode);
}
