/*
 * Runs blocking GET requests on one shared OkHttpClient and returns the response body as text. A
 * failed or bodiless response becomes an IOException. Every exception is rethrown unchanged
 * through sneakyThrow, so callers receive checked exceptions without a throws clause.
 */
package com.valvabex.net;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpClient {
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType PROTOBUF_MEDIA_TYPE = MediaType.parse("application/x-protobuf");
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * GET 请求
     * @param url 请求链接
     * @return 返回结果
     */
    public static String get2(String url) {
        try {
            Request request = new Request.Builder()
                    .url(url)
                    .addHeader("Cache-Control", "public, max-age=0")
                    .get()
                    .build();
            // execute blocks the calling thread until the response arrives.
            Response response = client.newCall(request).execute();
            ResponseBody body = response.body();
            if (response.isSuccessful() && body != null) {
                return body.string();
            } else {
                throw new IOException(response.toString());
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
