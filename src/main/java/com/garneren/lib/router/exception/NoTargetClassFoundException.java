/*
 * Unchecked exception whose message names the route path for which no target activity or service
 * was found.
 */
package com.garneren.lib.router.exception;

/**
 * @desc: 跳转页面时无法找到目标页面时的异常
 */
public class NoTargetClassFoundException extends RuntimeException {
    public NoTargetClassFoundException(String path) {
        super("can't find any target activity or service for path:" + path + ", please check your annotation config!");
    }
}
