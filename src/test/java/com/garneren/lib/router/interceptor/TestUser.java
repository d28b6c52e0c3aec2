package com.garneren.lib.router.interceptor;

import com.garneren.lib.base.user.IUserInfo;
import com.garneren.lib.base.user.IUserManager;

/** The user as the tests set it. */
class TestUser implements IUserManager {
    boolean login = true;
    boolean certified;

    @Override
    public boolean isLogin() {
        return login;
    }

    @Override
    public boolean isCertified() {
        return certified;
    }

    @Override
    public String getUserId() {
        return "u1";
    }

    @Override
    public String getToken() {
        return "t1";
    }

    @Override
    public String getMobile() {
        return null;
    }

    @Override
    public String getUserName() {
        return null;
    }

    @Override
    public IUserInfo getUserInfo() {
        return null;
    }
}
