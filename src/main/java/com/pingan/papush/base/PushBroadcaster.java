/*
 * Forwards push payloads as in-app broadcasts. Clicks and plain messages use two different
 * actions, and the content string goes under the message_string extra. Empty or null content is
 * dropped, and any failure while sending is logged, not thrown.
 */
package com.pingan.papush.base;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class PushBroadcaster {

    private static final String TAG = PushConstants.BT + PushBroadcaster.class.getSimpleName();

    public static void sendClickBroadcast(Context context, String content){
        if(TextUtils.isEmpty(content)){
            return;
        }
        try {
            Intent intent = new Intent(PushConstants.ACTION_PUSH_CLICK);
            // Setting the package limits delivery to receivers inside this app, so other apps do
            // not get the payload.
            intent.setPackage(context.getPackageName());
            intent.putExtra(PushConstants.EXTRA_PUSH_MESSAGE_STRING, content);
            context.sendBroadcast(intent);
        }catch (Exception e){
            PushLog.logError(TAG,"sendClickBroad error=" + e.getMessage());
        }
    }

    /**
     * Works the same way as sendClickBroadcast but uses the message action, so receivers can tell
     * delivered messages from clicked notifications.
     */
    public static void sendMessageBroadcast(Context context, String content) {
        if(TextUtils.isEmpty(content)){
            return;
        }
        try {
            Intent intent = new Intent(PushConstants.ACTION_PUSH_MESSAGE);
            intent.setPackage(context.getPackageName());
            intent.putExtra(PushConstants.EXTRA_PUSH_MESSAGE_STRING, content);
            context.sendBroadcast(intent);
        }catch (Exception e){
            PushLog.logError(TAG,"sendMessageBroad error=" + e.getMessage());
        }
    }
}
