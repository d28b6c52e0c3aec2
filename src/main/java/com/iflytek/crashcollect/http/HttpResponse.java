package com.iflytek.crashcollect.http;

import org.json.JSONObject;

/**
 * The log server's reply: HTTP 200 with a JSON body {"code", "message"}, where code "0" means the
 * logs were taken.
 */
public class HttpResponse {

    private final int status;
    private final String code;
    private final String message;

    HttpResponse(int status, String body) {
        this.status = status;
        JSONObject json;
        try {
            json = new JSONObject(body);
        } catch (Exception e) {
            json = new JSONObject();
        }
        this.code = json.optString("code", String.valueOf(status));
        this.message = json.optString("message", body);
    }

    public boolean isSuccess() {
        return status == 200 && "0".equals(code);
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
