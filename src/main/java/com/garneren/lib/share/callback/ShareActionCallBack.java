package com.garneren.lib.share.callback;

/**
 * 分享回调
 */
public interface ShareActionCallBack {

    /**
     * 分享完成的回调
     *
     * @param platform  平台名称
     */
    void onComplete(int platform);

    /**
     * 分享失败的回调
     *
     * @param platform 平台名称
     * @param t        错误原因
     */
    void onError(int platform, Throwable t);

    /**
     * 分享取消的回调
     *
     * @param platform 平台名称
     */
    void onCancel(int platform);
}
