/*
 * Single-method callback through which a received broadcast's context and intent are handed on.
 */
package com.garneren.lib.push;

import android.content.Context;
import android.content.Intent;

/**
 * Description:BroadcastReceiver监听接口
 */
public interface BroadcastReceiverListener {

    void onReceive(Context context, Intent intent);

}
