package pingan.speech.personal;

/**
 * 个性化管理器接口
 */
public interface PAPersonalManagerInterface {
    /**
     * 上传数据到服务器
     * @param uid 用户ID
     * @param bytes 用户数据
     * @param listener 附加监听器
     */
    void uploadData(String uid, byte[] bytes,PAPersonalListener listener);

    /**
     * 从服务器删除用户数据
     * @param uid 用户ID
     * @param bytes 用户数据
     * @param listener 附加监听器
     */
    void deleteData(String uid, byte[] bytes,PAPersonalListener listener);

    /**
     * 从服务器下载数据
     * @param uid 用户ID
     * @param listener 附加监听器
     */
    void downloadData(String uid,PAPersonalListener listener);

}
