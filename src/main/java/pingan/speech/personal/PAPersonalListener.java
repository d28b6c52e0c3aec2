package pingan.speech.personal;

/**
 * 个性化数据操作结果的监听器
 */
public interface PAPersonalListener {

    /**
     * 上传结果
     * @param string 结果信息
     * @param i 错误码，0为成功
     */
    void onUploadResult(String string, int i);
    /**
     * 从服务器下载数据
     * @param bytes 数据
     * @param i 错误码，0为成功
     */
    void onDownloadResult(byte[] bytes, int i);
}
