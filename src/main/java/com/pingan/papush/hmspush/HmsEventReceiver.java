/*
 * Handles HMS notification open and button-click events. It cancels the shown notification, merges
 * the pushMsg JSON array into one object tagged from=hw, and sends that object as a click
 * broadcast. Other events only reach the superclass, which is called last for every event. A parse
 * failure is logged and no broadcast is sent.
 */
package com.pingan.papush.hmspush;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hms.support.api.push.PushReceiver;
import com.pingan.papush.base.PushBroadcaster;
import com.pingan.papush.base.PushConstants;
import com.pingan.papush.base.PushLog;

import org.json.JSONArray;
import org.json.JSONObject;

public class HmsEventReceiver extends PushReceiver {
    /**
     * substring(0,4) of HmsEventReceiver gives "HmsE", so the tag is PAPush.HmsE.
     */
    private final String TAG = PushConstants.BT + HmsEventReceiver.class.getSimpleName().substring(0,4);
    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            // getInt falls back to 0 when pushNotifyId is absent, and 0 cancels nothing.
            int notifyId = extras.getInt("pushNotifyId", 0);
            if (0 != notifyId) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }

            String content = extras.getString("pushMsg");
            PushLog.logInfo(TAG,"onEvent content： " + content);

            try {
                // A pushMsg that is not a JSON array fails here and is caught below. An empty
                // array sends nothing.
                JSONArray jsonArray = new JSONArray(content);
                if(null != jsonArray && jsonArray.length() > 0){
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.putOpt(PushConstants.EXTRA_PUSH_FROM,PushConstants.EXTRA_PUSH_FROM_HW);
                    // Elements merge into one object, so later ex, id or action values overwrite
                    // earlier ones. Non-object elements are skipped. For example,
                    // [{"id":"7","ex":"{\"k\":1}"}] yields from=hw, ex as the nested object
                    // {"k":1} and id "7".
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json = jsonArray.optJSONObject(i);
                        if (null == json) {
                            continue;
                        }

                        // optString returns an empty string for missing keys, so the isEmpty
                        // checks below skip absent fields.
                        String ex = json.optString(PushConstants.EXTRA_PUSH_EXTENTION);
                        String id = json.optString(PushConstants.EXTRA_PUSH_ID);
                        String action = json.optString(PushConstants.EXTRA_PUSH_ACTION);

                        PushLog.logInfo(TAG,"ex=" + ex);
                        PushLog.logInfo(TAG,"id=" + id);
                        PushLog.logInfo(TAG,"action=" + action);

                        if(!TextUtils.isEmpty(ex)){
                            try {
                                // ex and action must themselves be JSON object text. If parsing
                                // fails, only that field is dropped and the loop goes on.
                                jsonObject.putOpt(PushConstants.EXTRA_PUSH_EXTENTION,new JSONObject(ex));
                            }catch (Exception e){
                                PushLog.logError(TAG,"ex error=" + e.getMessage());
                            }
                        }
                        if(!TextUtils.isEmpty(id)){
                            jsonObject.putOpt(PushConstants.EXTRA_PUSH_ID,id);
                        }
                        if(!TextUtils.isEmpty(action)){
                            try {
                                jsonObject.putOpt(PushConstants.EXTRA_PUSH_ACTION,new JSONObject(action));
                            }catch (Exception e){
                                PushLog.logError(TAG,"action error=" + e.getMessage());
                            }
                        }

                    }

                    PushLog.logInfo(TAG,"result=" + jsonObject.toString());
                    PushBroadcaster.sendClickBroadcast(context,jsonObject.toString());
                }
            } catch (Exception e) {
                PushLog.logError(TAG,"onEvent error=" + e.getMessage());
            }


        }
        // Runs for every event, including after click handling, so the superclass keeps its
        // default handling.
        super.onEvent(context, event, extras);
    }
}
