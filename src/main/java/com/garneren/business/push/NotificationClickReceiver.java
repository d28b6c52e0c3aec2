/*
 * Receives taps on notifications that NotifyManager builds. It clears all notifications, parses
 * "message_string" into PushMessageBean, and on success hands id, URL, message type, content type
 * and title to MessageUtil.messageClick.
 */
package com.garneren.business.push;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garneren.business.push.bean.PushMessageBean;
import com.garneren.lib.base.util.JsonUtils;


/**
 * Description: 处理通知点击
 */

public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Runs before parsing, so notifications are cleared even when the message cannot be read.
        notificationManager.cancelAll();
        // 获取消息体中是否携带基础页面封装的消息体的内容。系统消息栏信息封装在字符串中，需要在代码中进行解析
        PushMessageBean pushMessage = null;
        try {
            pushMessage = JsonUtils
                    .fromJson(intent.getStringExtra("message_string"), PushMessageBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(pushMessage == null) {
            return;
        }
        // 系统消息栏中点击通知后触发的行为
        String contentType = "1";
        // Without a content type, "1" selects graphic information.
        if (pushMessage.ex.contentType != null) {
            contentType = pushMessage.ex.contentType;
        }
        // MessageUtil decodes the URL (GBK) itself.
        MessageUtil.messageClick(context, pushMessage.ex.id, pushMessage.ex.msgUrl, pushMessage.ex.msgType,
                contentType, pushMessage.title);
    }
}
