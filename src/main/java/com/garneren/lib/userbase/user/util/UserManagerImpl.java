package com.garneren.lib.userbase.user.util;

import com.garneren.lib.base.user.IUserInfo;
import com.garneren.lib.base.user.IUserManager;

/**
 * The app's user manager: the signed-in user, recorded by the login flow and cleared on logout.
 */
public class UserManagerImpl implements IUserManager {

    private static final UserManagerImpl INSTANCE = new UserManagerImpl();

    private String userId;
    private String token;
    private boolean certified;
    private IUserInfo userInfo;

    public static UserManagerImpl getInstance() {
        return INSTANCE;
    }

    /** Records the user that has just signed in. */
    public synchronized void onLoginSuccess(String userId, String token, boolean certified, IUserInfo userInfo) {
        this.userId = userId;
        this.token = token;
        this.certified = certified;
        this.userInfo = userInfo;
    }

    public synchronized void onLogout() {
        userId = null;
        token = null;
        certified = false;
        userInfo = null;
    }

    @Override
    public synchronized boolean isLogin() {
        return token != null;
    }

    @Override
    public synchronized boolean isCertified() {
        return isLogin() && certified;
    }

    @Override
    public synchronized String getUserId() {
        return userId;
    }

    @Override
    public synchronized String getToken() {
        return token;
    }

    @Override
    public synchronized String getMobile() {
        return userInfo == null ? null : userInfo.getMobileNo();
    }

    @Override
    public synchronized String getUserName() {
        return userInfo == null ? null : userInfo.getUserName();
    }

    @Override
    public synchronized IUserInfo getUserInfo() {
        return userInfo;
    }
}
