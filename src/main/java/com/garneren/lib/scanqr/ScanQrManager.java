package com.garneren.lib.scanqr;

import android.app.Activity;
import android.content.Intent;

import com.garneren.lib.hybrid.eh.zxing.activity.CaptureActivity;

/**
 * Opens the QR scan screen for an Activity. Its result comes back to that Activity's
 * onActivityResult with {@link #REQUEST_CODE_SCAN}; the text is under
 * {@link CaptureActivity#INTENT_EXTRA_KEY_SCAN_RESULT}.
 */
public class ScanQrManager {

    public static final int REQUEST_CODE_SCAN = 24;

    /** How the caller handles the result (1: the caller reads it in onActivityResult). */
    private int resultProcessing;
    /** Which result the caller wants (1: the scanned text). */
    private int scanResult;

    private ScanQrManager() {
    }

    public static ScanQrManager getInstance() {
        return Holder.INSTANCE;
    }

    private static final class Holder {
        private static final ScanQrManager INSTANCE = new ScanQrManager();
    }

    public void setResultProcessing(int resultProcessing) {
        this.resultProcessing = resultProcessing;
    }

    public void setScanResult(int scanResult) {
        this.scanResult = scanResult;
    }

    public void startScan(Activity activity) {
        activity.startActivityForResult(new Intent(activity, CaptureActivity.class), REQUEST_CODE_SCAN);
    }
}
