package com.garneren.lib.ota.callback;

/**
 * What an update check reports: whether a newer version is out, the download's progress, and the
 * end of the check (success) or its failure.
 */
public abstract class UpdateCallBack {

    /** The check has finished, whatever it found. */
    public abstract void onSuccess();

    /** A newer version is out; isForce: it must be installed before the app is used. */
    public abstract void onHasNewApk(boolean isForce);

    /** The installed version is the newest. */
    public void onNoNewApk() {
    }

    /** The download's progress, 0 to 100. */
    public abstract void downLoadProgress(int progress);

    public abstract void onError(String msg);
}
