package pingan.speech.nlp;

/**
 * 语义理解和语音识别接口
 */
public interface PAUnderstanderInterface {
    /**
     * 开始语义理解
     *
     * @param listener 结果监听
     * @return 0：启动录音且开始接收语音；非0：启动录音失败
     */
    int startListening(PAUnderstanderListener listener);

    /**
     * 启动录音并保存识别出的音频
     *
     * @param srListener 结果监听
     * @return 0：启动录音并接收语音；非0：启动录音失败
     */
    int prepareWriteAudio(PAUnderstanderListener srListener);

    /**
     * 写入音频
     *
     * @param audio  写入的音频流
     * @param offset 偏移
     * @param len    长度
     * @return 0：写入音频成功；非0：写入音频失败
     */
    int writeAudio(byte[] audio, int offset, int len);

    /**
     * 结束音频流
     */
    void stopWriteAudio();

    /**
     * 停止录音
     */
    void stopListening();

    /**
     * 取消录音
     */
    void cancel();

    /**
     * 是否在录音
     */
    boolean isListening();

    /**
     * 释放资源
     */
    void destroy();

    /**
     * 开启语义识别
     *
     * @param text     输入的文本
     * @param listener 结果监听
     *
     * @return 0：开启语义成果；非0：开启语义失败
     */
    int analyseText(String text, PAUnderstanderResultListener listener);

    /**
     * 进行语音识别
     *
     * @param wavPath  wav文件路径
     * @param listener 结果监听
     *
     * @return 0：开启语音识别成功；非0：开启语音识别失败
     */
    int fileRecognizer(String wavPath, PAUnderstanderListener listener);

    /**
     * 配置语音识别参数
     *
     * @param key   key值
     * @param value 值
     *
     * @return 是否配置成功
     */
    boolean setParams(String key, String value);

    /**
     * 设置语音识别的中间结果监听器
     *
     * @param listener 语音识别的中间结果监听器
     */
    void setOnMidResultListener(PAUnderstanderMidResultListener listener);

}
