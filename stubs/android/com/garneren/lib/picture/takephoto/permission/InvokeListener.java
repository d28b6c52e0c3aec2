package com.garneren.lib.picture.takephoto.permission;

import com.garneren.lib.picture.takephoto.model.InvokeParam;

/**
 * Stand-in for TakePhoto's permission hook: the host decides, before a TakePhoto call runs, whether
 * its permissions are granted (the call runs), asked for (WAIT: the host keeps the call) or refused.
 */
public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
