package com.fenrenix.push.net;

import com.fenrenix.push.util.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * A form POST to the push server. send() is synchronous: the callback has run when it returns,
 * which PushStatsReporter.fetchServerAddress relies on. A status other than 200 is an error with
 * that status as its code; a failed connection is an error with code -1.
 */
public class HttpRequest {
    private static final String TAG = "PAPush.HttpRequest";
    private final String url;
    private final HttpCallback callback;

    public HttpRequest(String url, HttpCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    public void send(List<RequestParam> params) {
        StringBuilder body = new StringBuilder();
        HttpURLConnection connection = null;
        try {
            for (RequestParam param : params) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(param.name, "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.value == null ? "" : param.value, "UTF-8"));
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                callback.requestError(code, new IOException("HTTP " + code + " " + url));
                return;
            }
            callback.requestSuccess(read(connection.getInputStream()));
        } catch (IOException e) {
            Logger2.error(TAG, "request " + url + " failed", e);
            callback.requestError(-1, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
