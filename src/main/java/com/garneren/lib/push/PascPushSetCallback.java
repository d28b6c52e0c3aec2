package com.garneren.lib.push;

import com.fenrenix.push.net.CustomerPushSetCallback;

/**
 * Description:推送SDK回调接口
 */
public interface PascPushSetCallback extends CustomerPushSetCallback {
}
