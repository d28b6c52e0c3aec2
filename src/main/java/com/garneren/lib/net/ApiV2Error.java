package com.garneren.lib.net;

/**
 * A BaseV2Resp that came back with a failure code (for example "USER_TOKEN_INVALID").
 */
public class ApiV2Error extends RuntimeException {

    private final String code;
    private final String msg;

    public ApiV2Error(String code, String msg) {
        super(code + ": " + msg);
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
