/*
 * Opens car-owner service plugins through CarPlugin after getting a login code from the server.
 * The constructor starts CarPlugin initialization with the configured channel and the device id,
 * and records success in a flag. A start request checks that flag. If initialization has not
 * succeeded yet, it runs initialization again and continues from the success callback. Continuing
 * means reading the user's phone and token from IPaServiceBiz, asking PaServiceNetManager for a
 * code for the chosen channel type, and opening the named plugin with that code. A failed init or
 * code request ends the flow without any callback to the caller.
 */
package com.garneren.business.paservice.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.garneren.business.paservice.biz.IPaServiceBiz;
import com.garneren.business.paservice.config.PaServiceConfig;
import com.garneren.business.paservice.net.PaServiceNetManager;
import com.garneren.lib.base.AppProxy;
import com.garneren.lib.base.util.DeviceUtils;
import com.garneren.lib.net.resp.BaseRespObserver;
import com.pingan.carowner.carplugin.CarPlugin;
import com.pingan.carowner.carplugin.InitCallBack;
import com.pingan.carowner.carplugin.Messenger;
import com.pingan.carowner.carplugin.message.MessageHandler;

/**
 * Description:车主服务
 */
public class PaNiceCarOwnerManager {
    /**
     * 渠道类型：查违章
     */
    public static final String CHANNEL_TYPE_CHAWEIZHANG = "2";

    /**
     * 渠道类型：车价评估
     */
    public static final String CHANNEL_TYPE_CHEJIAPINGGU = "3";

    /**
     * 渠道类型：年检代办
     */
    public static final String CHANNEL_TYPE_NIANJIANDAIBAN = "100";


    /**
     * 渠道类型：驾照查分
     */
    public static final String CHANNEL_TYPE_JIAZHAOCHAFEN = "107";


    /**
     * 插件名称：车价评估
     */
    public static final String PLUGIN_NAME_CHEJIANPINGGU = "chejiapinggu";

    /**
     * 插件名称：年检代办
     */
    public static final String PLUGIN_NAME_NIANJIANDAIBAN = "nianjiandaiban";

    /**
     * Channel from the config; set in initCarOwner and reused by the retry init and by
     * CarPlugin.open.
     */
    private String channel;
    /**
     * Set to true only in an init success callback and never cleared in this class.
     */
    private boolean isCarPluginInitOk = false;
    private PaServiceConfig.PaNiceCarOwnerConfigBean paNiceCarOwnerConfigBean;
    private IPaServiceBiz paServiceBiz;

    PaNiceCarOwnerManager(PaServiceConfig.PaNiceCarOwnerConfigBean paNiceCarOwnerConfigBean,
                          IPaServiceBiz paServiceBiz) {
        this.paNiceCarOwnerConfigBean = paNiceCarOwnerConfigBean;
        this.paServiceBiz = paServiceBiz;

        // Runs at construction so the plugin can be ready before the first start; the Application
        // context is used because no Activity is available here.
        initCarOwner(AppProxy.getInstance().getApplication());
    }

    private PaNiceCarOwnerManager initCarOwner(Application application) {
        channel = paNiceCarOwnerConfigBean.channel;
        // The device id is the "deviceId" entry of the map returned by DeviceUtils, cast to
        // String; the same lookup is repeated before each init and each code request.
        String deviceId = (String) DeviceUtils.getDeviceInfo(application).get("deviceId");
        CarPlugin.init(application, channel, deviceId, new InitCallBack() {
            @Override
            public void onSuccess() {
                isCarPluginInitOk = true;
            }

            @Override
            public void onFailed(String s) {

            }
        });
        return this;
    }

    /**
     * Only the two plugin-name constants are handled: "chejiapinggu" maps to channel type "3" and
     * "nianjiandaiban" to "100", and any other name does nothing. The violation-check and
     * license-points channel types have no name mapping and need the three-argument overload.
     */
    public void startNiceCarOwner(Activity activity, String serviceName) {
        if (PLUGIN_NAME_CHEJIANPINGGU.equals(serviceName)) {
            startNiceCarOwner(activity, serviceName, CHANNEL_TYPE_CHEJIAPINGGU);
        } else if (PLUGIN_NAME_NIANJIANDAIBAN.equals(serviceName)) {
            startNiceCarOwner(activity, serviceName, CHANNEL_TYPE_NIANJIANDAIBAN);
        }
    }

    public void startNiceCarOwner(Activity activity, String pluginName, String channelType) {
        if (isCarPluginInitOk) {
            getNiceCarOwnerCode(activity, pluginName, channelType);
        } else {
            String deviceId = (String) DeviceUtils.getDeviceInfo(activity).get("deviceId");
            // The retry init uses the Activity as its context. Its success callback both sets the
            // flag and resumes the request, so a call made before the constructor's init finishes
            // starts a second init.
            CarPlugin.init(activity, channel, deviceId, new InitCallBack() {
                @Override
                public void onSuccess() {
                    isCarPluginInitOk = true;
                    getNiceCarOwnerCode(activity, pluginName, channelType);
                }

                @Override
                public void onFailed(String s) {

                }
            });
        }
    }

    /**
     * Phone and token are read once here, so the phone sent to the server is the same one later
     * passed to CarPlugin.open.
     */
    public void getNiceCarOwnerCode(Activity activity, String pluginName, String channelType) {
        String mobilePhone = paServiceBiz.getMobileNo();
        String userToken = paServiceBiz.getToken();
        String deviceId = (String) DeviceUtils.getDeviceInfo(activity).get("deviceId");
        // The messenger handed to the plugin ignores every message it receives.
        Messenger messenger = new Messenger() {
            @Override
            public void onNewMesssage(MessageHandler messageHandler, Context context) {

            }
        };

        // The code delivered on success is the credential passed to CarPlugin.open; on error
        // nothing is opened.
        PaServiceNetManager.getNiceCarOwner(paNiceCarOwnerConfigBean, mobilePhone, deviceId, userToken, channelType).subscribe(new BaseRespObserver<String>() {
            @Override
            public void onSuccess(String code) {
                CarPlugin.open(activity, channel, pluginName, mobilePhone, code, messenger);
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }


    /**
     * Logs out through CarPlugin only; it leaves the init flag and the channel as they are.
     */
    public void logoutNiceCarOwner() {
        CarPlugin.logout();
    }
}
