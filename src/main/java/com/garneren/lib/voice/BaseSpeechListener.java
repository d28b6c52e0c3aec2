package com.garneren.lib.voice;

/**
 * An ISpeechEngine's callbacks: the speech's start, volume and end, then the recognised text, or an
 * error (code and message).
 */
public abstract class BaseSpeechListener {

    public void onBeginOfSpeech() {
    }

    public void onVolumeChanged(int volume) {
    }

    public void onEndOfSpeech() {
    }

    public abstract void onResult(String text);

    public abstract void onError(int code, String message);
}
