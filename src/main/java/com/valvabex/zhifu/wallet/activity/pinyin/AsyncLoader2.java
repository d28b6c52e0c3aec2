package com.valvabex.zhifu.wallet.activity.pinyin;

import android.os.AsyncTask;

/**
 * A background load of the contact picker.
 */
public abstract class AsyncLoader2 extends AsyncTask<Object, Void, Object> {

    /** Cancels the load if one is given and still running. */
    public static void cancel(AsyncLoader2 task) {
        if (task != null && task.getStatus() != Status.FINISHED) {
            task.cancel(true);
        }
    }
}
