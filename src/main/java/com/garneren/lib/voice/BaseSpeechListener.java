package com.garneren.lib.voice;

/**
 * An ISpeechEngine's callbacks: the recognised text, or an error (code and message).
 */
public abstract class BaseSpeechListener {

    public abstract void onResult(String text);

    public abstract void onError(int code, String message);
}
