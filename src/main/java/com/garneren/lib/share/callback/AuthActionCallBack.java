package com.garneren.lib.share.callback;

/**
 * 授权回调
 */
public interface AuthActionCallBack {

    /**
     * 授权完成的回调
     *
     * @param platform  平台名称
     * @param token 密钥
     */
    void onComplete(int platform, String token);

    /**
     * 授权失败的回调
     *
     * @param platform 平台名称
     * @param t        错误原因
     */
    void onError(int platform, Throwable t);

    /**
     * 授权取消的回调
     *
     * @param platform 平台名称
     */
    void onCancel(int platform);
}
