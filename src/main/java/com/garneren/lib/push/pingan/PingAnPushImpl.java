/*
 * Adapts the fenrenix push SDK to the IPush contract; every PushManager named here is the SDK's
 * com.fenrenix.push.PushManager, not this library's manager of the same name. The SDK is given two
 * adapter fields, messageListener and notifyListener. They forward its callbacks to the
 * library-level listeners stored by init and setNotificationListener, and return false while none
 * is set. Alias and tag calls without a callback attach a logging callback. Calls with a callback
 * pass it straight through, which works because PascPushSetCallback extends the SDK callback type.
 * The broadcast listener is only stored and read back.
 */
package com.garneren.lib.push.pingan;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.fenrenix.push.PushManager;
import com.fenrenix.push.net.CustomerPushSetCallback;
import com.fenrenix.push.service.PushNotificationListener;
import com.fenrenix.push.service.PushReceiverListener;
import com.garneren.lib.push.BroadcastReceiverListener;
import com.garneren.lib.push.IPush;
import com.garneren.lib.push.PascPushSetCallback;

import java.util.Map;

/**
 * Description:平安推送SDK实现类
 */
public class PingAnPushImpl implements IPush {

    //平安推送接消息接收监听接口
    PushReceiverListener messageListener = new PushReceiverListener() {
        @Override
        public boolean onMessage(Context context, String msgTitle, String msgContent,
                Map<String, String> customContent) {
            // The listener is read when the callback fires, so one stored by a later init applies
            // to the messages that follow; false is returned while none is registered.
            if (pushReceiverListener != null) {
                return pushReceiverListener
                        .onMessage(context, msgTitle, msgContent, customContent);
            }
            return false;
        }
    };


    //消息通知监听接口
    PushNotificationListener notifyListener = new PushNotificationListener() {
        @Override
        public boolean onShow(Context context, String msgJson) {
            // Same pattern as the message adapter: the SDK holds notifyListener, which defers to
            // whatever listener setNotificationListener stored last.
            if (pushNotificationListener != null) {
                return pushNotificationListener.onShow(context, msgJson);
            }
            return false;
        }
    };


    private Context context;
    private com.garneren.lib.push.PushReceiverListener pushReceiverListener;
    private com.garneren.lib.push.PushNotificationListener pushNotificationListener;
    /**
     * Package-private; written by setBroadcastReceiverListener and read through
     * getReceiverListener, staying null until set.
     */
    BroadcastReceiverListener broadcastReceiverListener;

    /**
     * Order matters: SDK init (which gives the SDK its context), then debug mode, come before the
     * credentials are set and the service is started. The cast to Application relies on
     * getApplicationContext returning one.
     */
    @Override
    public void init(Context context, String appId, String appKey, boolean debugMode,
            com.garneren.lib.push.PushReceiverListener messageListener) {
        this.pushReceiverListener = messageListener;
        this.context = context;
        PushManager.initPAPush((Application) context.getApplicationContext());
        PushManager.setDebugMode(debugMode);
        PushManager.setXMPushSetting(getString(appId), getString(appKey));
        // Passes this.messageListener, the SDK adapter field, not the init parameter of the same
        // name, which was stored in pushReceiverListener above.
        PushManager.startPushService(context, this.messageListener);
    }

    /**
     * Returns the original string, untrimmed, when it has any non-whitespace character, otherwise
     * an empty string: null and "  " both give "", while " ab " stays " ab ".
     */
    private static String getString(String param) {
        return param != null && param.trim().length() > 0 ? param : "";
    }

    @Override
    public void setBroadcastReceiverListener(BroadcastReceiverListener listener) {
        this.broadcastReceiverListener = listener;
    }

    @Override
    public BroadcastReceiverListener getReceiverListener() {
        return broadcastReceiverListener;
    }

    @Override
    public void setAlias(String alias) {
        // The outcome only reaches the log, and the integer code from the error callback is not
        // logged.
        PushManager.setAlias(alias, new CustomerPushSetCallback() {
            @Override
            public void customerPushSetSuccess(String s) {
                Log.i(IPush.TAG, "pasc setAlias success: " + s);
            }

            @Override
            public void customerPushSetError(int i, String s) {
                Log.i(IPush.TAG, "pasc setAlias fail: " + s);
            }
        });
    }

    @Override
    public void setAlias(String alias, PascPushSetCallback pascPushSetCallback) {
        // The caller's callback is passed as is, since it is a subtype of CustomerPushSetCallback.
        PushManager.setAlias(alias, pascPushSetCallback);
    }

    @Override
    public void setTag(String tag) {
        // The SDK takes the callback first and the tag second, the same order as this interface's
        // setTag(callback, tag) overload.
        PushManager.setTag(new CustomerPushSetCallback() {
            @Override
            public void customerPushSetSuccess(String s) {
                Log.i(IPush.TAG, "pasc setTag success: " + s);
            }

            @Override
            public void customerPushSetError(int i, String s) {
                Log.i(IPush.TAG, "pasc setTag fail: " + s);
            }
        }, tag);
    }

    @Override
    public void setTag(PascPushSetCallback pascPushSetCallback, String tag) {
        PushManager.setTag(pascPushSetCallback, tag);
    }

    @Override
    public void setNotificationListener(
            com.garneren.lib.push.PushNotificationListener pushNotificationListener,
            boolean isCombine) {
        this.pushNotificationListener = pushNotificationListener;
        // The caller's listener is stored before the adapter is registered. A repeat call only
        // swaps the stored listener and registers the same adapter again with the new isCombine.
        PushManager.setNotificationListener(notifyListener, isCombine);
    }

    @Override
    public void removeTag(String tag) {
        PushManager.removeTag(new CustomerPushSetCallback() {
            @Override
            public void customerPushSetSuccess(String s) {
                Log.i(IPush.TAG, "pasc removeTag success: " + s);
            }

            @Override
            public void customerPushSetError(int i, String s) {
                Log.i(IPush.TAG, "pasc removeTag fail: " + s);
            }
        }, tag);
    }

    @Override
    public void removeTag(PascPushSetCallback callback, String tag) {
        PushManager.removeTag(callback, tag);
    }

    @Override
    public boolean isADRTypeMsg(Map<String, String> pushMessage) {
        return PushManager.isADRTypeMsg(pushMessage);
    }

    /**
     * Empty: no SDK call is made.
     */
    @Override
    public void exit() {

    }

    @Override
    public boolean needNotify() {
        // Fixed at false whatever setNotify was given.
        return false;
    }

    /**
     * Empty: the flag is not stored, so needNotify is unaffected.
     */
    @Override
    public void setNotify(boolean open) {

    }
}
