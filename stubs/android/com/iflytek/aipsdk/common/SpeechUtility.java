package com.iflytek.aipsdk.common;

import android.content.Context;

/**
 * Stand-in for the iFlytek AIP SDK's SpeechUtility (com.iflytek.aipsdk, not served by any registry
 * here). The vendor engine is not present, so there is nothing to set up.
 */
public class SpeechUtility {

    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
