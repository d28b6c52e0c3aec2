package pingan.speech.util;

/**
 * FileStreamReader's callbacks: each chunk read, the end of the file, or an error.
 */
public interface ReadFileListener {
    void onError(int errCode, String errorMsg);

    void onData(byte[] data, int len);

    void onFinish();
}
