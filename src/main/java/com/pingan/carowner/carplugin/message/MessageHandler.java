/*
 * Abstract callback: subclasses put their handling in doResp, while the message given to the
 * constructor is only stored and returned by getMessage.
 */
package com.pingan.carowner.carplugin.message;

/**
 * 消息处理后的回调
 */

public abstract class MessageHandler {

    private String message;

    public MessageHandler() {
    }

    public MessageHandler(String message) {
        this.message = message;
    }

    /**
     * 针对不同的消息返回不同的结果
     *
     * @param message 消息内容
     */
    public abstract void doResp(String message);


    public String getMessage() {
        return message;
    }
}
