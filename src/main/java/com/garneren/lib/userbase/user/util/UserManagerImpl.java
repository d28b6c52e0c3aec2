package com.garneren.lib.userbase.user.util;

import com.garneren.lib.base.user.IUserInfo;
import com.garneren.lib.base.user.IUserManager;
import com.garneren.lib.userbase.base.data.user.User;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

/**
 * The app's user manager: the signed-in user, recorded by the login flow and cleared on logout. A
 * User that the login API returned is also stored (UserDB), and the app's start reads it back.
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

    /** Records and stores the user; a BJ-Tong level of 2 (bank card checked) or above is certified. */
    public synchronized void onLoginSuccess(User user) {
        SQLite.delete().from(User.class).execute();
        user.save();
        onLoginSuccess(user.userId, user.token, certLevel(user.bjCertLevel) >= 2, user);
    }

    /** The stored user, if any, becomes the signed-in user again. */
    public synchronized void restore() {
        List<User> users = SQLite.select().from(User.class).queryList();
        if (users.isEmpty()) {
            onLogout();
        } else {
            User user = users.get(0);
            onLoginSuccess(user.userId, user.token, certLevel(user.bjCertLevel) >= 2, user);
        }
    }

    private static int certLevel(String level) {
        try {
            return Integer.parseInt(level);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public synchronized void onLogout() {
        if (userInfo instanceof User) {
            ((User) userInfo).delete();
        }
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
