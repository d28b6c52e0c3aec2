package pingan.speech.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.io.IOUtils;

/**
 * The speech SDK's HTTP calls (HttpURLConnection): form posts and the multipart upload of a recording.
 */
public class HttpUtil {

    private static final String TAG = HttpUtil.class.getSimpleName();

    /**
     * Posts a form body; answers "<body>#<httpCode>", or "null#null" when the server can't be reached.
     */
    public static String post(String url, String body) {
        try {
            HttpURLConnection connection = postForm(url, body);
            int code = connection.getResponseCode();
            return read(connection) + "#" + code;
        } catch (IOException e) {
            PALogUtil.e(TAG, "---post---" + e);
            return "null#null";
        }
    }

    /** Posts a form body and answers the reply's body; a failure or an HTTP error throws. */
    public static String send(String url, String body) throws Exception {
        HttpURLConnection connection = postForm(url, body);
        int code = connection.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + code + " from " + url);
        }
        return read(connection);
    }

    public static String sendRequest(String url, String body) throws Exception {
        return send(url, body);
    }

    /** Posts the fields and the file (part "file") as multipart/form-data, on the calling thread. */
    public static void uploadFile(String url, File file, Map<String, String> fields, FileUploadListener listener) {
        String boundary = UUID.randomUUID().toString();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            StringBuilder head = new StringBuilder();
            for (Map.Entry<String, String> field : fields.entrySet()) {
                head.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"")
                        .append(field.getKey()).append("\"\r\n\r\n").append(field.getValue()).append("\r\n");
            }
            head.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"file\"; filename=\"")
                    .append(file.getName()).append("\"\r\nContent-Type: application/octet-stream\r\n\r\n");
            long total = file.length();
            long sent = 0;
            try (OutputStream out = connection.getOutputStream(); InputStream in = new FileInputStream(file)) {
                out.write(head.toString().getBytes("UTF-8"));
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    sent += n;
                    listener.onProgress(sent, total == 0 ? 1 : (double) sent / total);
                }
                out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
            }
            int code = connection.getResponseCode();
            listener.onFinish(code, read(connection), connection.getHeaderFields());
        } catch (IOException e) {
            PALogUtil.e(TAG, "---uploadFile---" + e);
        } finally {
            listener.onFinally();
        }
    }

    private static HttpURLConnection postForm(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes("UTF-8"));
        }
        return connection;
    }

    private static String read(HttpURLConnection connection) throws IOException {
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        if (in == null) {
            return "";
        }
        String text = IOUtils.toString(in, "UTF-8");
        in.close();
        return text;
    }
}
