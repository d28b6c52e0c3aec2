package com.garneren.business.push;

/**
 * Tag names set and removed on the push SDK; each comment group below forms one pair of states.
 */
public class PushCondition {
    //是否实名
    public static final String NO_REAL_NAME = "NO_REAL_NAME";
    public static final String ALREADY_REAL_NAME = "ALREADY_REAL_NAME";

    //该设备是否注册过
    public static final String REGISTERED_NOT_REGISTERED = "REGISTERED_NOT_REGISTERED";
    public static final String REGISTERED = "REGISTERED";

    //该设备是否登录
    public static final String ALREADY_LOGGED_IN = "ALREADY_LOGGED_IN";
}
