package pingan.speech.login;

import pingan.speech.constant.PASpeechSDKError;

/**
 * When isSuccess is true, error may carry no meaningful failure code.
 */
public interface InitSDKListener {


    /**
     * 调用初始化接口获取后台配置等信息后的回调
     * @param isSuccess
     *          是否初始化成功
     * @param error
     *          初始化失败时的错误码
     */
    public void onInitSDKState(boolean isSuccess, PASpeechSDKError error);
}
