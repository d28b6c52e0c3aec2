/*
 * Fixed set of six outcomes, each a string code with a message. It has ResponseCodeEnum's getters
 * but does not implement that interface.
 */
package com.garneren.lib.servicesdk.ai.response;

public enum ResponseEnum {

    SUCCESS("000000","成功"),
    FILE_NOT_EXISTED("001000","文件不存在"),
    FILE_IS_EMPTY("001001","文件为空"),
    FILE_CRC32_FAIL("001002","计算文件CRC32错误"),
    FILE_UPLOAD_FAIL("001003","文件上传失败"),
    SEND_REQUEST_FAIL("001004","发送请求失败"),
    ;
    private String code;
    private String msg;

    ResponseEnum(String code, String msg) {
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
