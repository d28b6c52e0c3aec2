/*
 * Handles a push message click. messageClick decodes the URL, marks the stored message, clears
 * notifications and refreshes the unread badge. It then opens the message from the given Activity,
 * else from the tracked current activity, else through a router jump to a transfer page.
 * messageCenterClick fills in the token, dispatches on content type to the ApiGet navigation hooks
 * and reports a statistics event labelled by message type. The remaining methods keep the push-tip
 * flag and the first-run marker in shared preferences.
 */
package com.garneren.business.push;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.garneren.business.push.bean.MessageListItem;
import com.garneren.business.push.bean.MessageListItem_Table;
import com.garneren.business.push.util.SharePreUtil;
import com.garneren.lib.base.util.ToastUtils;
import com.garneren.lib.router.BaseJumper;
import com.garneren.lib.statistics.StatisticsManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Description:    消息点击工具类
 */

public class MessageUtil {

    // 如果一段时间弹出了推送中心仅弹一次的控制key
    private static final String PushTipKey = "push_tip_key";
    // 标识是否为首次
    private static final String PushIsFirstKey = "push_is_first_key";


    /**
     * type 1:图文资讯 2:H5 3:原生
     *
     * @param context     上下文，可能是application,不能简单的用于启动页面
     * @param id          消息id
     * @param msgUrl      跳转的url
     * @param msgType     消息类型 1:服务提醒 2:精选活动 3:通知消息 4:预警中心
     * @param contentType 跳转  H5类型、NATvie、通知消息类型
     */
    public static void messageClick(Context context, String id, String msgUrl,
                                    String msgType, String contentType, String pushTitle) {
        // An empty content type means graphic information, the same as the default case below.
        if (TextUtils.isEmpty(contentType)) {
            contentType = "1";
        }
        // Only UnsupportedEncodingException is caught; a malformed % escape throws
        // IllegalArgumentException to the caller.
        try {
            if (!TextUtils.isEmpty(msgUrl)) {
                // Decodes %XX escapes as GBK bytes and turns "+" into a space.
                msgUrl = URLDecoder.decode(msgUrl, "GBK");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // 点击通知后更新数据库中该消息的状态
        MessageListItem messageReadBean = SQLite
                .select()
                .from(MessageListItem.class)
                .where(MessageListItem_Table.messageId.eq(id))
                .querySingle();
        // With a row for this id, unread is set to 1 and saved; with no row, nothing is written.
        if (messageReadBean != null) {
            messageReadBean.unread = 1;
            messageReadBean.update();
        }
        // cancelAll clears every notification of the app, not only the clicked one.
        if (context != null) {
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
        }
        // 通知消息角标数量
        PascPushManager.refreshMsgUnRead();
        // An Activity context can start pages directly, so it is used first.
        if (context instanceof Activity) {
            messageCenterClick((Activity) context, msgUrl, msgType, contentType, pushTitle);
            return;
        }
        // Next falls back to the activity PascPushManager reports as current, if it is still
        // alive.
        WeakReference<Activity> activity = PascPushManager.getCurrentActivity();
        if (activity != null && activity.get() != null) {
            messageCenterClick(activity.get(), msgUrl, msgType, contentType, pushTitle);
            return;
        }
        // With no activity available, the same fields go in a bundle to the transfer route.
        Bundle bundle = new Bundle();
        bundle.putString("msgUrl", msgUrl);
        bundle.putString("messageType", msgType);
        bundle.putString("contentType", contentType);
        bundle.putString("pushTitle", pushTitle);
        BaseJumper.jumpBundleARouter("/message/transfer/main", bundle);

    }

    public static void messageCenterClick(Activity context, String msgUrl,
                                          String msgType, String contentType, String pushTitle){
        // This default lands in the same case as "1" once lowercased.
        if (TextUtils.isEmpty(contentType)) {
            contentType = "GRAPHIC_INFORMATION";
        }
        // A null URL shows a maintenance toast and returns before navigation or statistics; an
        // empty URL still goes on.
        if (null == msgUrl) {
            ToastUtils.toastMsg("功能维护中");

            return;
        }

        // replaceAll takes a regex here, so "\\\\" matches one backslash and every backslash is
        // removed; "a?t={token}" with token "abc" becomes "a?t=abc".
        if (msgUrl.contains("{token}")) {
            msgUrl = msgUrl.replace("{token}", PascPushManager.getApiGet().getToken()).replaceAll("\\\\", "");
        } else if (msgUrl.contains("/app/feature/message")) {
            msgUrl = msgUrl + "/" + PascPushManager.getApiGet().getToken();
        }

        // 1:图文资讯 2:H5 3:原生
        switch (contentType.toLowerCase()) {
            case "graphic_information":
            case "1":// 图文资讯接口的消息点击
                PascPushManager.getApiGet().gotoGraphicInformation(context, msgUrl, pushTitle);
                break;
            case "h5":
            case "2":// H5类型的消息点击
                PascPushManager.getApiGet().gotoH5(context, msgUrl, pushTitle);
                break;
            case "native":
            case "3":// 原生类型的消息点击
                // Native pages get empty action type and action value.
                PascPushManager.getApiGet().startService(context, msgUrl, "", "", pushTitle);
                break;
            default:
                PascPushManager.getApiGet().gotoGraphicInformation(context, msgUrl, pushTitle);
                break;
        }

        // The notification-message label stays when msgType is empty or unknown.
        String msgTypeText = "通知消息";
        if (!TextUtils.isEmpty(msgType)) {
            switch (msgType.toLowerCase()) {
                case "service_reminder"://服务提醒
                case "1":
                    msgTypeText = "服务提醒";
                    break;
                case "selected_activities"://精选活动
                case "2":
                    msgTypeText = "精选活动";
                    break;
                case "notification_message"://通知消息
                case "3":
                    msgTypeText = "通知消息";
                    break;
                case "early_warning_center"://预警中心
                case "4":
                    msgTypeText = "预警中心";
                    break;
                default:
                    break;
            }
        }
        Map<String, String> map = new HashMap<>();
        map.put("msg_title", pushTitle);
        // Sent only after navigation, with the title under "msg_title".
        StatisticsManager.getInstance().onEvent("app_msg_center",msgTypeText,"app", map);

    }

    /**
     * Persists whether the push center tip has already been shown.
     */
    public static void setPushTipBoolean(boolean status) {
        SharePreUtil.setBoolean(PushTipKey, status);
    }

    public static boolean getPushTipBoolean(boolean defaultBoolean) {
        return SharePreUtil.getBoolean(PushTipKey, defaultBoolean);
    }

    public static void setPushFirst() {
        SharePreUtil.setString(PushIsFirstKey, "1");
    }

    /**
     * First until setPushFirst stores "1"; any non-empty stored value counts as not first.
     */
    public static boolean isPushFirst() {
        String firstTag = SharePreUtil.getString(PushIsFirstKey, "");
        return "".equals(firstTag);
    }


}
