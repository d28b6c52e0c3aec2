/*
 * Text-to-speech engine contract: call init with a listener, check isInit, register a
 * BaseSpeakListener, then start with text and control playback through stop, pause, resume and
 * destroy.
 */
package com.garneren.lib.voice;

import android.content.Context;

public interface ISpeakEngine {

    /**
     * 初始化引擎
     */
    void init(Context context, IVoiceInitListener initListener, boolean autoHandleInit);

    /**
     * 引擎是否初始化完成
     */
    boolean isInit();

    /**
     * 设置语音合成回调
     */
    void setSpeakListener(BaseSpeakListener baseSpeakListener);

    /**
     * 开始语音合成
     * @param content 需要合成的文本
     */
    void start(String content);

    /**
     * 停止语音合成
     */
    void stop();

    /**
     * 暂停语音合成
     */
    void pause();

    /**
     * 恢复语音合成
     */
    void resume();

    /**
     * 销毁语音合成引擎
     */
    void destroy();
}
