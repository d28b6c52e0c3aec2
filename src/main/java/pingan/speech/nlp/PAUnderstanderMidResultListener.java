package pingan.speech.nlp;

/**
 * 语音识别的中间结果监听器
 */
public interface PAUnderstanderMidResultListener {

    /**
     * 在有停顿或者识别结束后会回调当前识别出的句子
     * @param sentence 当前识别出的句子
     * @param isLast true:此句已经是结束段落了，false：此句因为停顿被断开，还会继续被修正
     */
    void onResult(String sentence, boolean isLast);

}
