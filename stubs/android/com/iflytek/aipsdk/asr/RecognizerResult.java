package com.iflytek.aipsdk.asr;

/**
 * Stand-in for the iFlytek AIP SDK's RecognizerResult (com.iflytek.aipsdk, not served by any registry
 * here): the result JSON of a recognition.
 */
public class RecognizerResult {

    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
