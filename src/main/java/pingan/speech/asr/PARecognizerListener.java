package pingan.speech.asr;

/**
 * 识别结果监听器
 */
public interface PARecognizerListener {
    /**
     * 录音起始位置
     */
    void onBeginOfSpeech();

    /**
     * 录音结束位置
     */
    void onEndOfSpeech();

    /**
     * 返回实时音量
     * @param volume 音量值
     */
    void onVolumeChanged(int volume);

    /**
     * 结果回调
     * @param result
     * @param isLast 是否说话结束
     */
    void onResult(String result, boolean isLast);

    /**
     * 识别过程中的错误回调
     * @param errorCode 错误码
     * @param tag 错误信息
     */
    void onError(int errorCode, String tag);

    /**
     * 当前会话的唯一ID
     * @param sid
     */
    void onSessionID(String sid);
}
