/*
 * Holds the shared strings for the push code: channel keys, the log tag prefix, broadcast actions,
 * intent extra names and the JSON keys read from and written to payloads.
 */
package com.pingan.papush.base;

public interface PushConstants {

    String VV = "vivo";
    String HW = "hw";
    String OP = "op";
    String XM = "xm";

    /**
     * Prefix for every log tag here. For example, HmsPushChannel logs under PAPush.HmsPushChannel.
     */
    String BT = "PAPush.";

    /**
     * PushBroadcaster sends these actions, so receivers must register for these exact strings.
     */
    String ACTION_PUSH_MESSAGE = "android.mpushservice.action.media.MESSAGE";
    String ACTION_PUSH_CLICK = "android.mpushservice.action.media.CLICK";

    /**
     * Marks which channel delivered a forwarded JSON payload. The HMS receivers write the hw
     * value.
     */
    String EXTRA_PUSH_FROM = "from";
    String EXTRA_PUSH_FROM_HW = "hw";
    String EXTRA_PUSH_FROM_VV = "vivo";
    String EXTRA_PUSH_FROM_XM = "xm";
    String EXTRA_PUSH_FROM_OP = "op";

    String EXTRA_PUSH_APP = "app";
    String EXTRA_PUSH_DNA = "dna";
    String EXTRA_PUSH_ADRTYPE = "adrType";

    String EXTRA_PUSH_NOTIFYID = "notifyId";

    String EXTRA_PUSH_TP = "tp";

    String EXTRA_PUSH_VAL = "val";
    String EXTRA_PUSH_MODE = "mode";
    String EXTRA_PUSH_SMODE = "smode";
    /**
     * ex, id and action are the keys HmsEventReceiver copies from each element of a clicked
     * notification's payload.
     */
    String EXTRA_PUSH_EXTENTION = "ex";
    String EXTRA_PUSH_ID = "id";

    String EXTRA_PUSH_BADGE = "badge";
    String EXTRA_PUSH_SOUND = "sound";

    /**
     * Intent extra that carries the JSON string in every broadcast PushBroadcaster sends.
     */
    String EXTRA_PUSH_MESSAGE_STRING = "message_string";
    String EXTRA_PUSH_ACTION = "action";
    String EXTRA_PUSH_CATEGORY = "category";
    String EXTRA_PUSH_TITLE = "title";
    String EXTRA_PUSH_CONTENT = "content";
    String EXTRA_APP_FORE_SHOW = "app_show";


    String EXTRA_INTENT_URI = "it_uri";


}
