package pingan.speech.nlp;

/**
 * 语义监听
 */
public interface PAUnderstanderListener {

    /**
     * 语音识别开始
     */
    void onBeginOfSpeech();

    /**
     * 语音识别结束
     */
    void onEndOfSpeech();

    /**
     * 返回音量，在onBeginOfSpeech 之后
     *
     * @param volume
     */
    void onVolumeChanged(int volume);

    /**
     * 会话ID，用于错误排查
     *
     * @param sid 会话ID
     */
    void onSessionID(String sid);


    /**
     * 返回最终结果
     *
     * @param result
     */
    void onResult(String result);


    /**
     * 返回错误
     *
     * @param errorCode 错误码
     * @param message
     */
    void onError(int errorCode, String message);
}
