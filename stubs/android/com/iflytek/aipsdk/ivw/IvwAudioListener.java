package com.iflytek.aipsdk.ivw;

/**
 * Stand-in for the iFlytek AIP SDK's IvwAudioListener (com.iflytek.aipsdk, not served by any registry here).
 */
public interface IvwAudioListener {
    void onError(int errorCode);

    void onWakeUp(String result, int index);
}
