/*
 * Starts bill-payment flows through PayServiceImpl, configured from a config bean. Construction
 * passes the bean's merchant, app, city and environment values to the pay service's
 * initPafWithSign. These values are keyed by fixed upper-case names, and the Application comes
 * from AppProxy. Both start methods map an int type to an entry in the bean's pafType list by
 * index and open that entry. One passes the user id and phone from IPaServiceBiz, the other
 * caller-given values. Types outside the list's range are ignored.
 */
package com.garneren.business.paservice.manager;

import android.app.Activity;
import android.app.Application;

import com.garneren.business.paservice.biz.IPaServiceBiz;
import com.garneren.business.paservice.config.PaServiceConfig;
import com.garneren.lib.base.AppProxy;
import com.garneren.lib.pay.paf.PayServiceImpl;

import java.util.HashMap;

/**
 * Description:平安付
 */
public class PafManager {

    /**
     * 账单类型：生活缴费水费
     */
    public static final int FLAG_PAY_WATER = 0;
    /**
     * 账单类型：生活缴费电费
     */
    public static final int FLAG_PAY_POWER = 1;
    /**
     * 账单类型：话费充值
     */
    public static final int FLAG_PAY_PHONE = 2;
    /**
     * 账单类型：煤气费
     */
    public static final int FLAG_PAY_GAS = 3;
    /**
     * 账单类型：手机流量
     */
    public static final int FLAG_PAY_FLOW = 4;
    /**
     * 账单类型：加油票
     */
    public static final int FLAG_PAY_OIL = 5;
    /**
     * 账单类型：全部
     */
    public static final int FLAG_PAY_ALL = 6;

    /**
     * One pay service per manager: it is initialized in the constructor and then used by every
     * start call.
     */
    private final PayServiceImpl payService = new PayServiceImpl();

    private PaServiceConfig.PafConfigBean pafConfigBean;
    private IPaServiceBiz paServiceBiz;

    /**
     * The pay service is initialized before the constructor returns, so initialization always
     * precedes startPaf on this instance.
     */
    PafManager(PaServiceConfig.PafConfigBean pafConfigBean, IPaServiceBiz paServiceBiz) {
        this.pafConfigBean = pafConfigBean;
        this.paServiceBiz = paServiceBiz;
        initPafWithSign(AppProxy.getInstance().getApplication());
    }

    private PafManager initPafWithSign(Application application) {
        // Values are copied straight from the bean; a field missing from the config is stored as
        // null under its key.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("CITY_ID", pafConfigBean.cityId);
        hashMap.put("CITY_NAME", pafConfigBean.cityName);
        hashMap.put("WX_APP_ID", pafConfigBean.wxAppId);
        hashMap.put("APP_ID", pafConfigBean.appId);
        hashMap.put("FRONT_TEXT", pafConfigBean.frontText);
        hashMap.put("MERCHANT_CRYPT_KEY", pafConfigBean.merchantCryptKey);
        hashMap.put("MERCHANT_NO", pafConfigBean.merchantNo);
        hashMap.put("PRODUCT_ID", pafConfigBean.productId);
        hashMap.put("ENVIRONMENT", pafConfigBean.environment);
        hashMap.put("GROUP_ID", pafConfigBean.groupId);
        hashMap.put("DEBUG_URL", pafConfigBean.debugUrl);
        hashMap.put("SUB_APP_ID", pafConfigBean.subAppId);
        hashMap.put("HOST_MERCHANT_NO", pafConfigBean.hostMerchantNo);
        payService.initPafWithSign(application, hashMap);
        return this;
    }

    /**
     * 启动平安付服务
     *
     * @param activity 上下文
     * @param paType   FLAG_PAY_WATER--水费
     *                 FLAG_PAY_POWER--电费
     *                 FLAG_PAY_PHONE--话费充值
     *                 FLAG_PAY_GAS--煤气费
     *                 FLAG_PAY_FLOW--手机流量
     *                 FLAG_PAY_OIL--加油票
     *                 FLAG_PAY_ALL--全部
     *                 通过以上type启动对应的平安付的业务
     */
    public void startPaf(Activity activity, int paType) {
        // The type is used as a list index, so each constant matches the pafType entry at its
        // position. For example, FLAG_PAY_GAS (3) opens pafType.get(3), and with a list of four
        // entries FLAG_PAY_FLOW (4) and above do nothing. Negative values are dropped as well.
        if (paType >= 0 && paType < pafConfigBean.pafType.size()) {
            payService.startPafApp(activity, pafConfigBean.pafType.get(paType), paServiceBiz.getUserId(), paServiceBiz.getMobileNo());
        }
    }

    /**
     * 启动平安付服务
     * @param activity 上下文
     * @param paType   FLAG_PAY_WATER--水费
     *                 FLAG_PAY_POWER--电费
     *                 FLAG_PAY_PHONE--话费充值
     *                 FLAG_PAY_GAS--煤气费
     *                 FLAG_PAY_FLOW--手机流量
     *                 FLAG_PAY_OIL--加油票
     *                 FLAG_PAY_ALL--全部
     * @param custId
     * @param custPhone
     */
    public void startPaf(Activity activity, int paType, String custId, String custPhone) {
        // Same bounds check and lookup; the caller's id and phone replace the biz values, so this
        // overload needs no user data from IPaServiceBiz.
        if (paType >= 0 && paType < pafConfigBean.pafType.size()) {
            payService.startPafApp(activity, pafConfigBean.pafType.get(paType), custId, custPhone);
        }
    }
}
