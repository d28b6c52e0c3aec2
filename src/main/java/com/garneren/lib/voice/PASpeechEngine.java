package com.garneren.lib.voice;

import android.content.Context;

import pingan.speech.constant.PASpeechSDKError;
import pingan.speech.login.InitSDKListener;
import pingan.speech.login.LoginSDK;
import pingan.speech.nlp.PAUnderstander;
import pingan.speech.nlp.PAUnderstanderListener;
import pingan.speech.nlp.PAUnderstanderMidResultListener;
import pingan.speech.util.JsonResultParser;

/**
 * The app's ISpeechEngine, over the speech SDK's recognizer with understanding (PAUnderstander). init
 * (with autoHandleInit) fetches the SDK's config; start listens to the microphone; when the speech has
 * been recognised and understood, the listener gets the recognised text. Callbacks run on the main
 * thread.
 */
public class PASpeechEngine implements ISpeechEngine {

    private PAUnderstander understander;
    private BaseSpeechListener listener;
    private boolean init;
    private String text = "";

    /**
     * With autoHandleInit the engine initialises the speech SDK (LoginSDK.initialSDK) and reports its
     * outcome; without it, the SDK must already be initialised, and the engine reports success.
     */
    @Override
    public void init(Context context, final IVoiceInitListener initListener, boolean autoHandleInit) {
        final Context app = context.getApplicationContext();
        if (!autoHandleInit) {
            ready(app, true, null, initListener);
            return;
        }
        LoginSDK.setOnCallInitSDKStateListener(new InitSDKListener() {
            @Override
            public void onInitSDKState(boolean isSuccess, PASpeechSDKError error) {
                ready(app, isSuccess, error, initListener);
            }
        });
        LoginSDK.initialSDK(app);
    }

    private void ready(Context app, boolean isSuccess, PASpeechSDKError error, IVoiceInitListener initListener) {
        if (isSuccess) {
            understander = PAUnderstander.createUnderstander(app);
        }
        init = isSuccess;
        if (initListener != null) {
            initListener.onInitSDKState(isSuccess, error);
        }
    }

    @Override
    public boolean isInit() {
        return init;
    }

    @Override
    public void setSpeechListener(BaseSpeechListener baseSpeechListener) {
        listener = baseSpeechListener;
    }

    @Override
    public void start() {
        text = "";
        understander.setOnMidResultListener(new PAUnderstanderMidResultListener() {
            @Override
            public void onResult(String sentence, boolean isLast) {
                text += JsonResultParser.parseResult(sentence);
            }
        });
        int code = understander.startListening(new PAUnderstanderListener() {
            @Override
            public void onBeginOfSpeech() {
            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onVolumeChanged(int volume) {
            }

            @Override
            public void onSessionID(String sid) {
            }

            @Override
            public void onResult(String result) {
                if (listener != null) {
                    listener.onResult(text);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                if (listener != null) {
                    listener.onError(errorCode, message);
                }
            }
        });
        // These refusals are only returned; the others already went to onError.
        if (listener != null && code == PASpeechSDKError.START_ERROR_OPERATE_TOO_FAST) {
            listener.onError(code, PASpeechSDKError.START_ERROR_OPERATE_TOO_FAST_MSG);
        } else if (listener != null && code == PASpeechSDKError.START_ERROR_LAST_SESSION_NOT_FINISH) {
            listener.onError(code, PASpeechSDKError.START_ERROR_LAST_SESSION_NOT_FINISH_MSG);
        }
    }

    @Override
    public void stop() {
        understander.stopListening();
    }

    @Override
    public void destroy() {
        if (understander != null) {
            understander.destroy();
            understander = null;
        }
        init = false;
    }
}
