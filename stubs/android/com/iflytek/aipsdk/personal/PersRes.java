package com.iflytek.aipsdk.personal;

/**
 * Stand-in for the iFlytek AIP SDK's PersRes, the personal-resource service (com.iflytek.aipsdk, not
 * served by any registry here). There is no vendor service: a request is only remembered, and its
 * answer reaches the listener only when someone delivers it (deliverLogin / deliverUpload /
 * deliverDownload), e.g. a test.
 */
public class PersRes {

    private static PersRes persRes;

    private IPersResListener listener;

    public PersRes() {
        synchronized (PersRes.class) {
            persRes = this;
        }
    }

    /** The service created last, or null. */
    public static synchronized PersRes getPersRes() {
        return persRes;
    }

    public synchronized void login(String params, String extra, IPersResListener listener) {
        this.listener = listener;
    }

    public synchronized void upload(String params, byte[] data, String extra, IPersResListener listener) {
        this.listener = listener;
    }

    public synchronized void download(String params, String extra, IPersResListener listener) {
        this.listener = listener;
    }

    public synchronized void deliverLogin(String result, int errorCode) {
        if (listener != null) {
            listener.onLoginResult(result, errorCode);
        }
    }

    public synchronized void deliverUpload(String result, int errorCode) {
        if (listener != null) {
            listener.onUploadResult(result, errorCode);
        }
    }

    public synchronized void deliverDownload(byte[] data, int errorCode) {
        if (listener != null) {
            listener.onDownloadResult(data, errorCode);
        }
    }
}
