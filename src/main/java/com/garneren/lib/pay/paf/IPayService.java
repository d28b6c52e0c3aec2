package com.garneren.lib.pay.paf;

import android.app.Activity;
import android.app.Application;

import java.util.HashMap;

public interface IPayService {

    /**
     * 初始化paf
     *
     * @param context
     * @param params
     */
    void initPafWithSign(Application context, HashMap<String, String> params);

    /**
     * 选中应用的跳转
     *
     * @param context
     * @param userId
     * @param md5
     */
    void startPafApp(Activity context, String pafService, String userId, String md5);

    /**
     * 水费跳转
     *
     * @param context
     * @param userId
     * @param md5
     */
    void startPafWater(Activity context, String userId, String md5);

    /**
     * 电费跳转
     *
     * @param context
     * @param userId
     * @param md5
     */
    void startPafElectric(Activity context, String userId, String md5);

    /**
     * 话费跳转
     *
     * @param context
     * @param userId
     * @param md5
     */
    void startPafPhone(Activity context, String userId, String md5);

    /**
     * 燃气跳转
     *
     * @param context
     * @param userId
     * @param md5
     */
    void startPafGAS(Activity context, String userId, String md5);

    /**
     * 流量跳转
     *
     * @param context
     * @param userId
     * @param md5
     */
    void startPafFlow(Activity context, String userId, String md5);

    /**
     * 加油跳转
     *
     * @param context
     * @param userId
     * @param md5
     */
    void startPafOil(Activity context, String userId, String md5);

    /**
     * 直接跳转至所有界面即可
     *
     * @param context
     */
    void startPafAll(Activity context, String userId, String md5);

}
