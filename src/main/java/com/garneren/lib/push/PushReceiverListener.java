package com.garneren.lib.push;

import android.content.Context;

import java.util.Map;

/**
 * Description:接收到推送消息的监听接口
 */
public interface PushReceiverListener {
    /**
     * 接收到消息
     *
     * @param context
     * @param msgTitle
     * @param msgContent
     * @param customContent
     * @return 消息类型是否为透传
     */
    boolean onMessage(Context context, String msgTitle, String msgContent,
            Map<String, String> customContent);
}
