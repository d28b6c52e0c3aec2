package com.iflytek.crashcollect.http;

import com.iflytek.crashcollect.concurrent.ThreadPool;
import com.iflytek.crashcollect.util.Logger2;
import com.iflytek.crashcollect.util.file.FileUtils2;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

import org.apache.commons.io.IOUtils;

/**
 * One POST of a JSON body to the log server, made on the collector's thread pool. The callback gets
 * the reply, or null when the server could not be reached.
 */
public class HttpRequest implements Runnable {

    public interface Callback {
        void onResponse(HttpResponse response);
    }

    private final String url;
    private final String body;
    private final Callback callback;

    public HttpRequest(String url, String body, Callback callback) {
        this.url = url;
        this.body = body;
        this.callback = callback;
    }

    public void execute() {
        ThreadPool.executor.execute(this);
    }

    @Override
    public void run() {
        HttpResponse response = null;
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            FileUtils2.write(out, body);
            out.close();
            int status = connection.getResponseCode();
            in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            response = new HttpResponse(status, in == null ? "" : IOUtils.toString(in, Charset.forName("UTF-8")));
        } catch (Exception e) {
            Logger2.warn("HttpRequest", "post to " + url + " failed", e);
        } finally {
            FileUtils2.closeQuietly(in);
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (callback != null) {
            callback.onResponse(response);
        }
    }
}
