package com.garneren.lib.voice;

/**
 * @desc 语音sdk初始化回调
 */
public interface IVoiceInitListener {

    /**
     * 语音sdk初始化情况
     * @param isSuccess 初始化是否成功
     * @param data 初始化结果
     */
    void onInitSDKState(boolean isSuccess, Object data);
}
