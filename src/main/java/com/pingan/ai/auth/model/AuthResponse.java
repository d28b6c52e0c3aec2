package com.pingan.ai.auth.model;

/**
 * The licence server's answer: code ("0" when a licence is granted), message, and the licence data.
 */
public class AuthResponse {
    private String code;
    private String msg;
    private AuthData data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public AuthData getData() {
        return data;
    }

    public void setData(AuthData data) {
        this.data = data;
    }

    /** The app id the licence is for, and the encrypted licence ("|"-separated fields). */
    public static class AuthData {
        private String appId;
        private String result;

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }
}
