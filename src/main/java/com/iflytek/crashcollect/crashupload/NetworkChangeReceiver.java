/*
 * Receives the connectivity broadcasts that CrashUploadImpl registers it for and forwards each one
 * to its owner's onNetworkConnected. That method checks the current network state before asking
 * for an upload.
 */
package com.iflytek.crashcollect.crashupload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.iflytek.crashcollect.util.Logger2;
import com.iflytek.crashcollect.text.StringUtils2;

/**
 * 处理网络变化事件
 *
 */
class NetworkChangeReceiver extends BroadcastReceiver {

    final CrashUploadImpl owner;

    NetworkChangeReceiver(CrashUploadImpl paramCrashUploadImpl) {
        owner = paramCrashUploadImpl;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.debug("NoticeReceiver", "onReceive| intent.getAction = "
                + intent.getAction());
        // Other actions are ignored. CONNECTIVITY_ACTION is forwarded whether the network came up
        // or went down.
        if (StringUtils2.equals(ConnectivityManager.CONNECTIVITY_ACTION,
                intent.getAction())) {
            owner.onNetworkConnected();
        }
    }
}
