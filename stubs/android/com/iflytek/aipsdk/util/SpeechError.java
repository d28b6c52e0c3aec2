package com.iflytek.aipsdk.util;

/**
 * Stand-in for the iFlytek AIP SDK's SpeechError (com.iflytek.aipsdk, not served by any registry here):
 * an error code with its description.
 */
public class SpeechError extends Exception {

    private final int errorCode;
    private final String description;

    public SpeechError(Exception e) {
        super(e);
        errorCode = -1;
        description = String.valueOf(e.getMessage());
    }

    public SpeechError(int errorCode) {
        this.errorCode = errorCode;
        description = "";
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return description;
    }
}
