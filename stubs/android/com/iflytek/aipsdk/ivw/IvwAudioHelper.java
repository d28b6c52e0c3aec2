package com.iflytek.aipsdk.ivw;

import android.content.Context;

/**
 * Stand-in for the iFlytek AIP SDK's IvwAudioHelper, the wake-word engine (com.iflytek.aipsdk, not
 * served by any registry here). There is no vendor engine and no microphone: initIvw and the record
 * and audio calls only register the listeners, and a wake-up reaches the listener only when someone
 * delivers it (deliverWakeUp), e.g. a test.
 */
public class IvwAudioHelper {

    private static IvwAudioHelper helper;

    private IvwAudioListener listener;

    public IvwAudioHelper(Context context) {
        synchronized (IvwAudioHelper.class) {
            helper = this;
        }
    }

    /** The helper created last, or null. */
    public static synchronized IvwAudioHelper getHelper() {
        return helper;
    }

    public void initIvw(String initString, IvwAudioInitListener initListener) {
    }

    public synchronized void startRecord(IvwAudioListener listener) {
        this.listener = listener;
    }

    public synchronized void startAudio(byte[] audio, IvwAudioListener listener) {
        this.listener = listener;
    }

    public synchronized void stopRecord() {
        listener = null;
    }

    public synchronized void destroy() {
        listener = null;
    }

    /** Passes a wake-up to the listening record or audio call. */
    public synchronized void deliverWakeUp(String result, int index) {
        if (listener != null) {
            listener.onWakeUp(result, index);
        }
    }
}
