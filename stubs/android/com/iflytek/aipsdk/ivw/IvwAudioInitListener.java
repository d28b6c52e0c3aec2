package com.iflytek.aipsdk.ivw;

/**
 * Stand-in for the iFlytek AIP SDK's IvwAudioInitListener (com.iflytek.aipsdk, not served by any registry here).
 */
public interface IvwAudioInitListener {
    void onIvwAudioInit(String initString, int errorCode);
}
