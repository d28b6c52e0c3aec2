/*
 * Opens housing web pages in the hybrid container, picking the URL from a config bean by flag. The
 * int-flag entry resolves the URL with getPinganHouseUrl and passes it to the String entry. The
 * String entry builds a WebStrategy with the bean's toolbar visibility. No production or beta
 * choice is made here, so the same URL is used in every environment.
 */
package com.garneren.business.paservice.manager;

import android.app.Activity;

import com.garneren.business.paservice.config.PaServiceConfig;
import com.garneren.lib.hybrid.PascHybrid;
import com.garneren.lib.hybrid.nativeability.WebStrategy;

/**
 * Description:平安好房
 */
public class PaSafeHouseManager {

    /**
     * 来源标记：平安好房
     */
    public static final int FLAG_HOUSE_NEW_HOUSE = 0;

    /**
     * 来源标记：平安好房--房贷
     */
    public static final int FLAG_HOUSE_FANGDAI = 1;

    private PaServiceConfig.PaSafeHouseConfigBean paSafeHouseConfig;

    PaSafeHouseManager(PaServiceConfig.PaSafeHouseConfigBean paSafeHouseConfig) {
        this.paSafeHouseConfig = paSafeHouseConfig;
    }

    /**
     * 启动平安好房服务
     *
     * @param activity 当前上下文
     * @param flag     FLAG_HOUSE_NEW_HOUSE--平安好房：新房
     *                 FLAG_HOUSE_FANGDAI--平安好房：房贷
     */
    public void startPaSafeHouseService(Activity activity, int flag) {
        startPaSafeHouseService(activity, getPinganHouseUrl(flag));
    }

    /**
     * 启动平安好房服务
     *
     * @param activity
     * @param url
     */
    public void startPaSafeHouseService(Activity activity, String url) {
        PascHybrid.getInstance().start(activity, new WebStrategy().setUrl(url).setToolBarVisibility(paSafeHouseConfig.getToolBarVisibility()));

    }

    /**
     * 获取平安好房的新房和房贷业务的地址
     *
     * @param flag
     * @return
     */
    public String getPinganHouseUrl(int flag) {
        // Flag 0 returns newHouseUrl, flag 1 returns fangDaiUrl, and any other value returns the
        // empty string, which the start method still opens.
        String url = "";

        switch (flag) {
            case FLAG_HOUSE_NEW_HOUSE:
                url = paSafeHouseConfig.newHouseUrl;
                break;
            case FLAG_HOUSE_FANGDAI:
                url = paSafeHouseConfig.fangDaiUrl;
                break;
            default:
                break;
        }

        return url;
    }
}
