/*
 * Opens an account-pass web page in the hybrid container. The page URL comes from a config bean
 * and is chosen by a source flag and by whether the app runs in production. The int-flag entry
 * maps the flag to a URL through getAccountPassUrl, which calls one private getter per flag. Each
 * getter reads AppProxy's production switch and returns the product or beta field of the bean. The
 * String entry then builds a WebStrategy with the bean's toolbar visibility and status-bar color
 * and hands it to PascHybrid.
 */
package com.garneren.business.paservice.manager;

import android.app.Activity;

import com.garneren.business.paservice.config.PaServiceConfig;
import com.garneren.lib.base.AppProxy;
import com.garneren.lib.hybrid.PascHybrid;
import com.garneren.lib.hybrid.nativeability.WebStrategy;

/**
 * Description:账户通行服务
 */
public class PaAccountPassManager {

    /**
     * 来源标记：健康诊断
     */
    public static final int FLAG_HEALTH_DIAGNOSE = 0;


    /**
     * 来源标记：用药助手
     */
    public static final int FLAG_DRUGS_ASSISTANT = 1;

    /**
     * 来源标记：疾病助手
     */
    public static final int FLAG_DISEASE_ASSISTANT = 2;

    /**
     * Config bean given at construction; every URL and the toolbar and status-bar settings are
     * read from it on each call.
     */
    private PaServiceConfig.PaAccountPassConfigBean paAccountPassConfig;

    PaAccountPassManager(PaServiceConfig.PaAccountPassConfigBean paAccountPassConfig) {
        this.paAccountPassConfig = paAccountPassConfig;
    }

    /**
     * 启动账户通行服务
     *
     * @param activity 当前上下文
     * @param flag     FLAG_HEALTH_DIAGNOSE--健康诊断
     *                 FLAG_DRUGS_ASSISTANT--用药助手
     *                 FLAG_DISEASE_ASSISTANT--疾病助手
     */
    public void startAccountPassService(Activity activity, int flag) {
        // An unknown flag yields an empty string here, and that empty string is still passed on as
        // the page URL.
        startAccountPassService(activity, getAccountPassUrl(flag));
    }

    /**
     * 启动账户通行服务
     *
     * @param activity
     * @param url
     */
    public void startAccountPassService(Activity activity, String url) {
        PascHybrid.getInstance().start(activity, new WebStrategy().setUrl(url).setToolBarVisibility(paAccountPassConfig.getToolBarVisibility()).setStatusBarColor(paAccountPassConfig.statusBarColor));
    }

    /**
     * For example, flag 1 (FLAG_DRUGS_ASSISTANT) in production returns drugsAssistantProduct; any
     * value outside 0 to 2 falls to default and returns "".
     */
    public String getAccountPassUrl(int flag) {
        String accountPassUrl = "";
        switch (flag) {
            case FLAG_HEALTH_DIAGNOSE:
                accountPassUrl = getHealthDiagnoseUrl();
                break;
            case FLAG_DRUGS_ASSISTANT:
                accountPassUrl = getDrugsAssistantUrl();
                break;
            case FLAG_DISEASE_ASSISTANT:
                accountPassUrl = getDiseaseAssistantUrl();
                break;
            default:
                break;
        }

        return accountPassUrl;
    }

    /**
     * 获取健康诊断的url
     *
     * @return
     */
    private String getHealthDiagnoseUrl() {
        // The environment is checked on every call rather than stored, so the choice follows
        // AppProxy at launch time.
        return AppProxy.getInstance().isProductionEvn()
                ? paAccountPassConfig.diagnoseProduct : paAccountPassConfig.diagnoseBeta;
    }

    /**
     * 获取用药助手的url
     *
     * @return
     */
    private String getDrugsAssistantUrl() {
        return AppProxy.getInstance().isProductionEvn()
                ? paAccountPassConfig.drugsAssistantProduct : paAccountPassConfig.drugsAssistantBeta;
    }

    /**
     * 获取疾病助手的url
     *
     * @return
     */
    private String getDiseaseAssistantUrl() {
        return AppProxy.getInstance().isProductionEvn()
                ? paAccountPassConfig.diseaseAssistantProduct : paAccountPassConfig.diseaseAssistantBeta;
    }
}
