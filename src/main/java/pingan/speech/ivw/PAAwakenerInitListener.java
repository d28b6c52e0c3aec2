package pingan.speech.ivw;

import com.iflytek.aipsdk.ivw.IvwAudioInitListener;

/**
 * 唤醒词初始化监听器
 */
public interface PAAwakenerInitListener extends IvwAudioInitListener {
    /**
     * 功能描述：初始化返回值
     *
     * @param initString
     * 初始化的结果
     * @param errorCode
     * 错误码
     *
     */
    @Override
    void onIvwAudioInit(String initString, int errorCode);

}
