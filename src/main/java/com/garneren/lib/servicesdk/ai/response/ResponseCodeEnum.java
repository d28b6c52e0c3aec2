/*
 * Contract for constants that expose a string code and message, implemented by ResultEnum.
 */
package com.garneren.lib.servicesdk.ai.response;

public interface ResponseCodeEnum {
    String getCode();

    String getMsg();
}
