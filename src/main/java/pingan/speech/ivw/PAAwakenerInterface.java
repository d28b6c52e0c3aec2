package pingan.speech.ivw;

/**
 * 唤醒词接口
 */
public interface PAAwakenerInterface {
    /**
     * 功能描述：唤醒词初始化
     *
     * @param initString
     * 以逗号分隔的 key=value 初始化参数，可为空
     *
     */
    void initAwakener(String initString, PAAwakenerInitListener paAwakenerInitListener);

    /**
     * 功能描述：启动唤醒词录音
     * @param paAwakenerListener
     *
     */
    void startRecord(PAAwakenerListener paAwakenerListener);

    /**
     * 功能描述：停止唤醒词录音
     *
     *
     */
    void stopRecord();

    /**
     * 功能描述：传入音频进行唤醒
     * @param buffer
     * 唤醒词的PCM音频
     * @param paAwakenerListener
     *
     */
    void startAudio(byte[] buffer, PAAwakenerListener paAwakenerListener);

    /**
     * This releases the underlying wake-word helper. Call stopRecord first if recording is active,
     * and do not reuse this instance afterwards.
     */
    void destroy();
}
