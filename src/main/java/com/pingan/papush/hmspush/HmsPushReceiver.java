/*
 * Receives HMS callbacks. Tokens go to the HmsPushChannel singleton's updateRegId, and message
 * bytes are decoded as UTF-8 JSON, tagged from=hw and sent as a message broadcast. Push state is
 * only logged. Each override calls its superclass first.
 */
package com.pingan.papush.hmspush;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;
import com.pingan.papush.base.PushBroadcaster;
import com.pingan.papush.base.PushConstants;
import com.pingan.papush.base.PushLog;

import org.json.JSONObject;

public class HmsPushReceiver extends PushReceiver {
    /**
     * substring(0,3) of HmsPushReceiver gives "Hms", so the tag is PAPush.Hms.
     */
    private final String TAG = PushConstants.BT + HmsPushReceiver.class.getSimpleName().substring(0, 3);

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        super.onToken(context, token, extras);

        String belongId = extras.getString("belongId");
        PushLog.logInfo(TAG, "onToken success，token = " + token + ",belongId = " + belongId);
        // updateRegId saves the token only once register has supplied a store and the token
        // differs from the stored value.
        HmsPushChannel.getInstance().updateRegId(token);
    }

    @Override
    public void onPushMsg(Context context, byte[] bytes, String s) {
        super.onPushMsg(context, bytes, s);
        try {
            String content = new String(bytes, "UTF-8");
            PushLog.logInfo(TAG, "onPushMsg content： " + content);

            // The payload must be a JSON object. An array or non-JSON text throws here, is logged,
            // and no broadcast is sent.
            JSONObject jsonObject = new JSONObject(content);
            jsonObject.putOpt(PushConstants.EXTRA_PUSH_FROM, PushConstants.EXTRA_PUSH_FROM_HW);

            PushLog.logInfo(TAG, "result=" + jsonObject.toString());
            PushBroadcaster.sendMessageBroadcast(context, jsonObject.toString());
        } catch (Exception e) {
            PushLog.logError(TAG, "onPushMsg error=" + e.getMessage());
        }
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        super.onPushState(context, pushState);
        PushLog.logInfo(TAG, "onPushState pushState： " + pushState);
    }


}
