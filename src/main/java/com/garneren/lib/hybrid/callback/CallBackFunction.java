/*
 * Single-method callback that receives a string reply; the behaviors here pass it JSON text built
 * with Gson.
 */
package com.garneren.lib.hybrid.callback;

/**
 * 回调接口
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
