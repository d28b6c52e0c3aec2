/*
 * Handles push broadcasts by action. The "message_string" extra is parsed into PushMessageBean
 * first, and any parse failure ends processing for every action. A notification click opens the
 * message through MessageUtil, except for "hw" messages on Huawei devices with no live page, which
 * are stored for later. A button click cancels its notification, and a pass-through message is
 * read from raw JSON into an MPushMessage unless it is of ADR type.
 */
package com.garneren.business.push;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.fenrenix.push.PushManager;
import com.garneren.business.push.bean.PushMessageBean;
import com.garneren.business.push.util.HuaweiPushUtil;
import com.garneren.business.push.util.SharePreUtil;
import com.garneren.lib.base.util.JsonUtils;
import com.garneren.lib.push.BroadcastReceiverListener;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:    推送接收类
 */
public class BroadcastReceiverImpl implements BroadcastReceiverListener {

    @Override
    public void onReceive(Context context, Intent intent) {
        // 获取消息体中是否携带基础页面封装的消息体的内容。系统消息栏信息封装在字符串中，需要在代码中进行解析
        PushMessageBean pushMessage = null;
        // Any exception from parsing is swallowed, leaving pushMessage null.
        try {
            pushMessage = JsonUtils
                    .fromJson(intent.getStringExtra("message_string"), PushMessageBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This also gates the button and pass-through branches, so they too need a parsable
        // message_string.
        if(pushMessage == null) {
            return;
        }

        String action = intent.getAction();
        if ("android.mpushservice.action.media.CLICK".equals(action)) {
            // 系统消息栏中点击通知后触发的行为
            String contentType = "1";
            if (pushMessage.ex.contentType != null) {
                contentType = pushMessage.ex.contentType;
            }

            // True when no live tracked activity exists besides the one named in
            // HuaweiPushUtil.ignoreActiveActivityName.
            boolean flag = ActivityLifeHolder.instance().getActiveActivity(HuaweiPushUtil.ignoreActiveActivityName) == null;

            if (HuaweiPushUtil.isHuawei()
                    && "hw".equals(pushMessage.from) && flag) {
                if (context != null) {
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancelAll();
                }
                // The raw JSON string, not the parsed bean, is kept under "pushKey", so a reader
                // must parse it again.
                SharePreUtil.setString("pushKey", intent.getStringExtra("message_string"));
            } else {
                MessageUtil.messageClick(context, pushMessage.ex.id, pushMessage.ex.msgUrl, pushMessage.ex.msgType, contentType, pushMessage.title);
            }
        } else if ("android.mpushservice.notification.action.INTERACTIVE"
                .equals(action)) {
            // 系统消息栏中点击按钮后触发的行为
            int requestId = intent
                    .getIntExtra("notification_request_id", 0);
            // 消除通知栏上的消息
            NotificationManager manager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // A missing request id extra yields 0, so notification 0 is cancelled.
            manager.cancel(requestId);
        } else if ("android.mpushservice.action.media.MESSAGE"
                .equals(action)) {
            // 显示透传消息
            try {
                String msg = intent
                        .getStringExtra("message_string");
                JSONObject json = new JSONObject(msg);
                // ADR-type messages get no pass-through handling at all.
                if (PushManager.isADRTypeMsg(json)) {
                    // 不做透穿处理
                } else {
                    String id = json.optString("id");
                    int type = 0;
                    String val = "";
                    String title = json.optString("title");
                    String content = json.optString("content");
                    // isNull is true both for a missing key and for JSON null; then type stays 0
                    // and val stays empty.
                    if (!json.isNull("action")) {
                        JSONObject actionJSON = json
                                .getJSONObject("action");
                        type = actionJSON.optInt("tp");
                        val = actionJSON.optString("val");
                    }
                    Message msg1 = new Message();
                    MPushMessage mpmsg = new MPushMessage();
                    mpmsg.setContent(content);
                    mpmsg.setTitle(title);
                    mpmsg.setMsgId(id);
                    // The numeric type is stored as text, so tp 2 becomes "2".
                    mpmsg.setActionType("" + type);
                    mpmsg.setActionValue(val);
                    mpmsg.setReceiveDate(new Date());
                    mpmsg.setStatus(1);
                    msg1.obj = mpmsg;
                }
            } catch (JSONException e) {
                // Malformed JSON is only logged, and no message is built.
                e.printStackTrace();
            }
        }
    }

}
