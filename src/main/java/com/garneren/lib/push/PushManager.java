/*
 * Process-wide singleton that implements IPush by passing every call to a replaceable IPush
 * backend. The backend starts as PingAnPushImpl and can be swapped through setPush. Each
 * forwarding method logs under IPush.TAG if the backend is null, then passes its arguments through
 * unchanged and returns the backend's result. Callers reach it through getInstance. Any custom
 * backend should be installed before init, because listeners and other state held by one backend
 * are not moved to its replacement.
 */
package com.garneren.lib.push;

import android.content.Context;
import android.util.Log;

import com.garneren.lib.push.pingan.PingAnPushImpl;

import java.util.Map;

/**
 * Description:推送全局管理类 IPush接口实现 单例模式
 */
public class PushManager implements IPush {

    /**
     * volatile so that a thread seeing a non-null reference in getInstance's double-checked
     * locking also sees the fully constructed object.
     */
    private static volatile PushManager instance;
    /**
     * Default backend, created together with the manager; setPush is the only way to replace it.
     */
    private IPush push = new PingAnPushImpl();

    private PushManager() {
    }

    /**
     * 设置外部自定义的实现类
     *
     * @param iPush
     */
    public void setPush(IPush iPush) {
        // A null argument is ignored, so the current backend stays in place and push keeps a
        // non-null value.
        if (iPush != null) {
            this.push = iPush;
        }
    }

    public IPush getPush() {
        return this.push;
    }

    public static PushManager getInstance() {
        // The first check avoids locking once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (PushManager.class) {
                if (instance == null) {
                    instance = new PushManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void init(Context context, String appId, String appKey, boolean debug,
            PushReceiverListener messageListener) {
        // warnIfNull only logs; the if statement that follows is what skips the call.
        warnIfNull(push, "iPush can't be null");
        if (push != null) {
            push.init(context, appId, appKey, debug, messageListener);
        }
    }

    @Override
    public void setBroadcastReceiverListener(BroadcastReceiverListener listener) {
        warnIfNull(push, "iPush can't be null");
        if (push != null) {
            push.setBroadcastReceiverListener(listener);
        }
    }

    @Override
    public BroadcastReceiverListener getReceiverListener() {
        warnIfNull(push, "iPush can't be null");
        if (push != null) {
            return push.getReceiverListener();
        }
        // With no backend the fallbacks are null here, false in isADRTypeMsg and true in
        // needNotify.
        return null;
    }

    @Override
    public void setAlias(String alias) {
        warnIfNull(push, "iPush can't be null");
        if (push != null) {
            push.setAlias(alias);
        }
    }

    @Override
    public void setTag(String tag) {
        warnIfNull(push, "iPush can't be null");
        if (push != null) {
            push.setTag(tag);
        }
    }

    @Override
    public void setAlias(String alias, PascPushSetCallback callback) {
        warnIfNull(push, "iPush can't be null");
        if (push != null) {
            push.setAlias(alias, callback);
        }
    }

    @Override
    public void setTag(PascPushSetCallback callback, String tag) {
        warnIfNull(push, "iPush can't be null");
        if (push != null) {
            push.setTag(callback, tag);
        }
    }

    @Override
    public void setNotificationListener(PushNotificationListener pushNotificationListener,
            boolean isCombine) {
        warnIfNull(push, "iPush can't be null");
        if (push != null) {
            push.setNotificationListener(pushNotificationListener, isCombine);
        }
    }

    @Override
    public void removeTag(String tag) {
        warnIfNull(push, "iPush can't be null");
        if (push != null) {
            push.removeTag(tag);
        }
    }

    @Override
    public void removeTag(PascPushSetCallback callback, String tag) {
        warnIfNull(push, "iPush can't be null");
        if (push != null) {
            push.removeTag(callback, tag);
        }
    }

    @Override
    public boolean isADRTypeMsg(Map<String, String> pushMessage) {
        warnIfNull(push, "iPush can't be null");
        if (push != null) {
            return push.isADRTypeMsg(pushMessage);
        }
        return false;
    }

    @Override
    public void exit() {
        warnIfNull(push, "iPush can't be null");
        if (push != null) {
            push.exit();
        }
    }

    @Override
    public boolean needNotify() {
        // Unlike the other methods, needNotify and setNotify skip the warning log. The fallback
        // here is true, while PingAnPushImpl itself always reports false.
        if (push != null) {
            return push.needNotify();
        }
        return true;
    }

    @Override
    public void setNotify(boolean open) {
        if (push != null) {
            push.setNotify(open);
        }
    }

    /**
     * Package-private helper that logs at info level and never throws, so each caller guards the
     * null itself.
     */
    void warnIfNull(Object obj, String message) {
        if (obj == null) {
            Log.i(IPush.TAG, message);
        }
    }
}
