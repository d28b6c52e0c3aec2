/*
 * Speech engine contract shaped like ISpeakEngine, but start takes no text and there is no pause
 * or resume.
 */
package com.garneren.lib.voice;

import android.content.Context;

public interface ISpeechEngine {

    void init(Context context, IVoiceInitListener listener, boolean autoHandleInit);

    boolean isInit();

    void setSpeechListener(BaseSpeechListener baseSpeechListener);

    void start();

    void stop();

    void destroy();
}
