/*
 * Implements the HMS push channel as a lazily created singleton keyed hw. init starts the HMS
 * agent, isSupported checks the EMUI API level, and register stores the RegIdStore and then asks
 * the agent for a token. The token arrives later in HmsPushReceiver.onToken, which passes it to
 * updateRegId, so register must run before that callback for the token to be saved.
 */
package com.pingan.papush.hmspush;

import android.app.Application;
import android.content.Context;

import com.pingan.papush.base.AbstractPushChannel;
import com.pingan.papush.base.PushConstants;
import com.pingan.papush.base.PushLog;
import com.pingan.papush.base.RegIdStore;
import com.pingan.papush.hmspush.agent.handler.TokenCallback;

import java.lang.reflect.Method;

public class HmsPushChannel extends AbstractPushChannel {

    private static HmsPushChannel instance = null;

    /**
     * Built on first call. The private constructor fixes the channel key at hw.
     */
    public static HmsPushChannel getInstance() {
        if (instance == null) {
            instance = new HmsPushChannel(PushConstants.HW);
        }
        return instance;
    }

    private HmsPushChannel(String channel) {
        super(channel);
    }

    @Override
    public void init(Application application) {
        super.init(application);
        // A null application skips agent setup. Errors from the agent are logged, not thrown.
        if (null != application) {
            try {
                HmsAgent.init(application);
            } catch (Exception e) {
                PushLog.logError(logTag, "init error : " + e.getMessage());
            }
        }
    }

    @Override
    public boolean isSupported(Context context) {
        // For example, a level of 9 gives false and 10 or more gives true. An unreadable level
        // counts as 0 and so fails.
        return getEmuiApiLevel() >= 10;
    }

    @Override
    public void register(Context context, RegIdStore regIdStore) {
        // The store is set before requesting the token so the later onToken callback finds it in
        // updateRegId.
        this.regIdStore = regIdStore;
        try {
            HmsAgent.TokenProvider.getToken(new TokenCallback() {
                @Override
                public void onResult(int code) {
                    // Only the request's result code is logged here. The token itself reaches
                    // HmsPushReceiver.onToken.
                    PushLog.logInfo(logTag, "startService  getToken: " + code);
                }
            });
        } catch (Exception e) {
            PushLog.logError(logTag, "startService error : " + e.getMessage());
        }
    }

    // Reads the EMUI API level from the system properties; 0 when it cannot be read.
    private int getEmuiApiLevel() {
        int emuiApiLevelInt;
        try {
            // SystemProperties is a hidden platform class, so it is reached by reflection. A
            // missing class or a non-numeric value throws and is caught below.
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getDeclaredMethod("get", new Class[]{String.class});
            String emuiApiLevel = (String) get.invoke(clazz, new Object[]{"ro.build.hw_emui_api_level"});
            emuiApiLevelInt = Integer.parseInt(emuiApiLevel);
        } catch (Throwable e) {
            PushLog.logError(logTag, " getEmuiLevel wrong:" + e.getMessage());
            emuiApiLevelInt = 0;
        }
        return emuiApiLevelInt;
    }

}
