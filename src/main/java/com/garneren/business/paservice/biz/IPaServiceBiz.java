/*
 * Supplies the user id, mobile number, token and a face-recognition flag to callers.
 */
package com.garneren.business.paservice.biz;

public interface IPaServiceBiz {
    /**
     * 获取userId
     */
    String getUserId();

    /**
     * 获取手机号
     */
    String getMobileNo();

    /**
     * 获取token
     */
    String getToken();

    /**
     * 人脸识别流程，是否参数用户打开
     */
    boolean isOpenFace();
}
