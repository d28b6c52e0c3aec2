/*
 * Opens a health-service web page in the hybrid container, using a union-login URL built from a
 * config bean and a user token. Both start methods build the same WebStrategy. One reads the token
 * from IPaServiceBiz, and the other takes it from the caller. The URL is the environment-chosen
 * host, then the fixed "landing_unionlogin" path, then query parameters, of which only the fail
 * URL is URL-encoded. Start methods return this so calls can be chained.
 */
package com.garneren.business.paservice.manager;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.garneren.business.paservice.biz.IPaServiceBiz;
import com.garneren.business.paservice.config.PaServiceConfig;
import com.garneren.lib.base.AppProxy;
import com.garneren.lib.hybrid.PascHybrid;
import com.garneren.lib.hybrid.nativeability.WebStrategy;

import java.net.URLEncoder;

/**
 * Description:好医生
 */
public class PaGoodDoctorManager {
    private PaServiceConfig.PaGoodDoctorConfigBean paGoodDoctorConfig;
    private IPaServiceBiz paServiceBiz;

    PaGoodDoctorManager(PaServiceConfig.PaGoodDoctorConfigBean paGoodDoctorConfig,
                        IPaServiceBiz paServiceBiz) {
        this.paGoodDoctorConfig = paGoodDoctorConfig;
        this.paServiceBiz = paServiceBiz;
    }

    /**
     * The token is read from the biz at call time, not at construction, so it reflects the current
     * login.
     */
    public PaGoodDoctorManager startGoodDoctorService(Activity activity) {
        PascHybrid.getInstance().start(activity, new WebStrategy()
                .setUrl(getPingAnHealthUrl(paServiceBiz.getToken()))
                .setToolBarVisibility(paGoodDoctorConfig.getToolBarVisibility()));

        return this;
    }

    public PaGoodDoctorManager startGoodDoctorService(Activity activity, String token) {
        PascHybrid.getInstance().start(activity, new WebStrategy()
                .setUrl(getPingAnHealthUrl(token))
                .setToolBarVisibility(paGoodDoctorConfig.getToolBarVisibility()));

        return this;
    }

    /**
     * 获取互联网医院平安健康地址
     *
     * @param token
     * @return
     */
    public String getPingAnHealthUrl(String token) {
        // The host is joined to the path with no separator. For example, a host ending in a slash
        // yields host/landing_unionlogin?appId=..., while a host without one runs straight into
        // "landing_unionlogin".
        return getPingAnDoctorHost() + getPingAnHealthParams(token);
    }

    /**
     * 根据环境获取平安健康主页地址
     *
     * @return
     */
    private String getPingAnDoctorHost() {
        return AppProxy.getInstance().isProductionEvn()
                ? paGoodDoctorConfig.healthHostUrlProduct
                : paGoodDoctorConfig.healthHostUrlBeta;
    }

    /**
     * 拼接平安健康地址参数
     *
     * @return
     */
    @NonNull
    private String getPingAnHealthParams(String token) {
        return "landing_unionlogin"
                + "?appId=" + paGoodDoctorConfig.appId
                + "&failRedirect=" + paGoodDoctorConfig.failRedirect
                + "&failUrl=" + getFailUrl()
                + "&redirectCode=" + paGoodDoctorConfig.redirectCode
                + "&token=" + token;
    }

    /**
     * Encoding is needed because this URL is itself a query value; its own ? and & characters
     * would otherwise split the outer query string.
     */
    private String getFailUrl() {
        return URLEncoder.encode(AppProxy.getInstance().isProductionEvn()
                ? paGoodDoctorConfig.healthFailUrlProduct
                : paGoodDoctorConfig.healthFailUrlBeta);
    }


}
