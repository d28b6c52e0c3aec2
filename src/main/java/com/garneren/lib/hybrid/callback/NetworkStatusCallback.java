package com.garneren.lib.hybrid.callback;

/**
 * 网络状态回调接口
 *
 */

public interface NetworkStatusCallback {
    //type:网络类型   1：无网络 2：wifi  4:移动4G
    //netConnect：是否连接网络
    void onNetworkStatus(int type, boolean netConnect);
}
