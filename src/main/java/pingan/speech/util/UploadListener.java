package pingan.speech.util;

/**
 * AudioUploadTask's answer when it has written the caller's output file ({"filepath":...}).
 */
public interface UploadListener {
    void onOutputFile(boolean result, String filepath);
}
