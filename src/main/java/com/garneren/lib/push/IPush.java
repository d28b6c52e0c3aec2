package com.garneren.lib.push;

import android.content.Context;

import java.util.Map;

/**
 * Description:平台通用的推送SDK接口，建议实现此接口进行个性化定制业务
 */
public interface IPush {

    /**
     * Log tag shared by PushManager and PingAnPushImpl for all push logging.
     */
    String TAG = "pascPushTag";


    /**
     * 初始化推送SDK
     *
     * @param context
     * @param appId
     * @param appKey
     * @param debug
     * @param messageListener
     */
    void init(Context context, String appId, String appKey, boolean debug,
            PushReceiverListener messageListener);

    /**
     * 设置广播监听事件
     *
     * @param listener
     */
    void setBroadcastReceiverListener(BroadcastReceiverListener listener);

    /**
     * 获取相应的ReceiverListener，供应用AndroidManifest添加receiver使用
     *
     * @return
     */
    BroadcastReceiverListener getReceiverListener();

    /**
     * 设置别名
     *
     * @param alias
     */
    void setAlias(String alias);

    /**
     * 设置tag
     *
     * @param tag
     */
    void setTag(String tag);

    /**
     * 设置别名 带返回值
     *
     * @param alias
     * @param callback
     */
    void setAlias(String alias, PascPushSetCallback callback);

    /**
     * 设置tag 带返回值
     *
     * @param callback
     * @param tag
     */
    void setTag(PascPushSetCallback callback, String tag);

    /**
     * 设置消息通知监听 可自定义通知样式等简单业务
     *
     * @param pushNotificationListener
     * @param isCombine 是否聚合
     */
    void setNotificationListener(PushNotificationListener pushNotificationListener,
            boolean isCombine);

    /**
     * 删除tag
     *
     * @param tag
     */
    void removeTag(String tag);

    /**
     * 删除tag 带返回值
     *
     * @param callback
     * @param tag
     */
    void removeTag(PascPushSetCallback callback, String tag);

    /**
     * 判断推送消息当中是否包含返回类型
     *
     * @param pushMessage
     * @return
     */
    boolean isADRTypeMsg(Map<String, String> pushMessage);

    /**
     * 退出推送SDK进程
     */
    void exit();

    /**
     * 是否开启了通知
     */
    boolean needNotify();

    /**
     * 设置是否开启通知
     *
     * @param open 是否开启通知
     */
    void setNotify(boolean open);

}
