/*
 * Gson request base that copies the UserManagerImpl token when each instance is constructed, so
 * subclasses send it.
 */
package com.garneren.lib.userbase.user.net.param;

import com.google.gson.annotations.SerializedName;
import com.garneren.lib.userbase.user.util.UserManagerImpl;

public class BaseTokenParam {
    @SerializedName("token")
    public String token = UserManagerImpl.getInstance().getToken();

}
