/*
 * Base class for push channels. Subclasses supply register and isSupported, while the base holds
 * the constructor key, a setting pair and a RegIdStore, and updateRegId decides whether a new id
 * must be stored. HmsPushChannel sets the store in register, so updateRegId does nothing with a
 * non-empty id before that.
 */
package com.pingan.papush.base;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

public abstract class AbstractPushChannel {

    protected final String logTag = PushConstants.BT + getClass().getSimpleName();

    protected String settingKey;
    protected String settingValue;
    protected RegIdStore regIdStore = null;
    /**
     * Holds the value given to the constructor, which HmsPushChannel passes as its channel key.
     * updateRegId uses it as the store key, not the token.
     */
    protected String regId = null;

    public AbstractPushChannel(String regId) {
        this.regId = regId;
    }

    public void init(Application application) {
    }

    public abstract void register(Context context, RegIdStore regIdStore);

    public void setPushSetting(String key, String value) {
        settingKey = key;
        settingValue = value;
        PushLog.logInfo(logTag, "setPushSetting " + settingKey + ":" + settingValue);
    }

    public String getRegId() {
        return regId;
    }

    public void onReady(Context context) {

    }

    public abstract boolean isSupported(Context context);

    /**
     * Sets PushLog's static flag, so logging turns on or off for every channel, not just this one.
     */
    public void setLogEnabled(boolean isEnable) {
        PushLog.setEnabled(isEnable);
    }

    /**
     * With a non-empty id, it returns early when no store is set, and otherwise saves only when
     * the stored value differs. For example, stored "a" and new "a" skips the save, while new "b"
     * saves it. An empty id is saved without any comparison.
     */
    public void updateRegId(String regId) {
        if (!TextUtils.isEmpty(regId)) {
            if (null == regIdStore) {
                return;
            }

            String rid = regIdStore.loadRegId(getRegId());
            if (!TextUtils.isEmpty(rid) && rid.equals(regId)) {
                PushLog.logInfo(logTag, "regId not need refresh");
            } else {
                regIdStore.saveRegId(getRegId(), regId);
            }
        } else {
            PushLog.logInfo(logTag, "regId is null Exception");
            regIdStore.saveRegId(getRegId(), regId);
        }
    }
}
