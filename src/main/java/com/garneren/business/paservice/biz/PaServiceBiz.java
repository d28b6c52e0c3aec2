package com.garneren.business.paservice.biz;

import com.garneren.lib.base.AppProxy;
import com.garneren.lib.base.user.IUserManager;

/**
 * The app's session data for the Ping An services: the user that AppProxy's user manager holds
 * at the time of each call.
 */
public class PaServiceBiz implements IPaServiceBiz {

    private static IUserManager user() {
        return AppProxy.getInstance().getUserManager();
    }

    @Override
    public String getUserId() {
        return user().getUserId();
    }

    @Override
    public String getMobileNo() {
        return user().getMobile();
    }

    @Override
    public String getToken() {
        return user().getToken();
    }

    /** The app offers no face check before these services. */
    @Override
    public boolean isOpenFace() {
        return false;
    }
}
