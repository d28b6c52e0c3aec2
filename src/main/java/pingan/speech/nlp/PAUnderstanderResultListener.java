package pingan.speech.nlp;

/**
 * 返回结果的监听
 */
public interface PAUnderstanderResultListener {
    /**
     * 返回语义结果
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
