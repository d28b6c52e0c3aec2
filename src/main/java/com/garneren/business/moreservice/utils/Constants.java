/*
 * Holds string keys used across the service menu feature: two user service keys, Bundle extra
 * names, event names announcing saved or synced service data, and a configuration id.
 */
package com.garneren.business.moreservice.utils;

/**
 * 更多服务常量标识
 */
public class Constants {

    public static final String USER_DEFAULT_SERVICE = "user_default_service$$";
    public static final String USER_CUSTOMER_SERVICE = "user_customer_service$$";

    // bundle标识
    public static final String SERVICE_DATA = "SERVICE_DATA";
    public static final String MORE_TYPE = "MORE_TYPE";
    public static final String SEARCH_HINT = "SEARCH_HINT";

    //服务数据有变动
    public static final String EVENT_SAVE_SERVICE_SUCCESS = "event_save_service_success";
    public static final String SERVICE_SAVE_DATA = "serviceSaveData";

    //常用服务数据有变动
    public static final String EVENT_CUSTOM_SYNC_SERVICE_SUCCESS = "event_custom_sync_service_success";

    public static final String MORE_CONFIG_ID = "pasc.smt.moreServices";
}
