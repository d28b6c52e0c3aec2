package pingan.speech.ivw;

import com.iflytek.aipsdk.ivw.IvwAudioListener;

/**
 * 唤醒词监听器
 */
public interface PAAwakenerListener extends IvwAudioListener {
    /**
     * 功能描述：唤醒错误
     * @param errorCode
     * 错误码
     *
     */
    @Override
    void onError(int errorCode);

    /**
     * 功能描述：唤醒成功
     * @param result
     * 唤醒返回的信息
     * @param index
     * 唤醒词序号
     *
     */
    @Override
    void onWakeUp(String result, int index);



}
