package pingan.speech.util;

import java.util.List;
import java.util.Map;

/**
 * HttpUtil.uploadFile's callbacks: progress (bytes sent, fraction), the reply (code, body, headers),
 * and onFinally after either the reply or a failure.
 */
public interface FileUploadListener {
    void onProgress(long sent, double fraction);

    void onFinish(int code, String result, Map<String, List<String>> headers);

    void onFinally();
}
