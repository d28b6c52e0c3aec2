package com.garneren.lib.push;

import android.content.Context;

/**
 * Description:notification监听接口
 */
public interface PushNotificationListener {


    /**
     * 显示通知栏
     *
     * @param context
     * @param msgJson
     * @return 消息类型是否为透传
     */
    boolean onShow(Context context, String msgJson);

}
