/*
 * Lets the host app supply the push module's message-list URLs, login state and user data, and
 * perform page navigation. Subclasses must give the three URLs; everything else defaults to
 * logged-out values and does nothing.
 */
package com.garneren.business.push;

import android.content.Context;

import java.util.Map;

/**
 * Description: 用于获取各种参数和页面跳转
 */

public abstract class ApiGet {

    public abstract String msgMainListsUrl();

    public abstract String msgDetailListsUrl();

    public abstract String msgNotifyReceivesUrl();

    public boolean isLogin() {
        return false;
    }

    public String getToken() {
        return "";
    }

    public String getPhoneNum() {
        return "";
    }

    public String getUserId() {
        return "";
    }

    public long getLoginTime() {
        return 0;
    }

    /**
     * Navigation hooks are empty by default, so a click does nothing unless the subclass overrides
     * them.
     */
    public void gotoGraphicInformation(Context context, String msgUrl, String pushTitle){}

    public void gotoH5(Context context, String msgUrl, String pushTitle){}

    public void startService(Context context, String msgUrl, String actionType, String actionVal, String pushTitle){}

    public void penetrationMessage(Context context, String clientId, String messageBody, Map<String, String> customMap){}

}
