package com.garneren.lib.voice;

/**
 * An ISpeakEngine's callbacks. The app has no speak engine yet, so none is called.
 */
public abstract class BaseSpeakListener {
}
