/*
 * Error codes, each paired with a message constant of the same prefix, that PaLicenseManager
 * passes to InitListener.onInitFailed when licensing fails at any stage.
 */
package com.pingan.ai.auth.common;

public class PaFaceAuthCode {
    /**
     * Server code -1 maps here. Likewise 1002 maps to PARAM_VALIDATE_FAILED, 9996 to
     * APPID_EXPIRED, 9997 to APP_BEYOND_REG_EXCEPTION and 9998 to APP_NOT_REG_EXCEPTION.
     */
    public static final int MATCHED_FAILED = -1000;// APPID APPKEY PACKAGENAME 不匹配
    public static final int PARAM_VALIDATE_FAILED = -1001;//参数校验失败
    public static final int APPID_EXPIRED = -1002;//APPID 过期
    public static final int APP_NOT_REG_EXCEPTION = -1003; // appID未注册
    public static final int APP_BEYOND_REG_EXCEPTION = -1004;//appID注册容量已满
    public static final int ENCRYPT_FAILED = -1005; // 加密错误
    public static final int SERVER_DATA_EXCEPTION = -1006; //服务端数据异常
    public static final int NET_ERROR = -1007;//网络异常
    public static final int UNIQUE_FAILED = -1008;//获取imei和androidId失败
    public static final int DECRYPT_FAILED = -1009; // 解密失败
    public static final int PACKAGE_NAME_FAILED = -1010;//包名校验错误
    public static final int HARDWARE_FINGER_FAILED = -1011;//硬件指纹比对失败
    /**
     * Used when a license from preferences or the local file cannot be split or decrypted; a
     * freshly downloaded license that fails to decrypt gives DECRYPT_FAILED instead.
     */
    public static final int LICENSE_FAILED = -1012;//本地授权文件损坏
    public static final int LICENSE_TIME_FAILED = -1013; //LICENSE 过期
    /**
     * Fallback for any non-zero server code missing from PaLicenseManager's switch; code 5, for
     * example, yields -999.
     */
    public static final int SYSTEM_FAILED = -999; // 系统错误

    public static final String MATCHED_FAILED_MESSAGE = "APPID APPKEY PACKAGENAME 不匹配";
    public static final String PARAM_VALIDATE_FAILED_MESSAGE = "参数校验失败";
    public static final String APPID_EXPIRED_MESSAGE = "APPID过期";
    public static final String APP_NOT_REG_EXCEPTION_MESSAGE = "不存在的appId,该appId未进行注册";
    public static final String APP_BEYOND_REG_EXCEPTION_MESSAGE = "该appId注册容量已满";
    public static final String ENCRYPT_FAILED_MESSAGE = "加密失败";
    public static final String SERVER_DATA_EXCEPTION_MESSAGE = "服务器端数据异常";
    public static final String NET_ERROR_MESSAGE = "网络异常";
    public static final String UNIQUE_FAILED_MESSAGE = "获取imei和androidId失败";
    public static final String DECRYPT_FAILED_MESSAGE = "解密失败";
    public static final String PACKAGE_NAME_FAILED_MESSAGE = "包名校验错误";
    public static final String HARDWARE_FINGER_FAILED_MESSAGE = "硬件指纹比对失败";
    public static final String LICENSE_FAILED_MESSAGE = "本地授权文件损坏";
    public static final String LICENSE_TIME_FAILED_MESSAGE = "LICENSE 过期";
    public static final String SYSTEM_FAILED_MESSAGE = "系统异常";

}
