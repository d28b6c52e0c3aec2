package com.garneren.shunyi.business.user.impl.login;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * The app's login route (PathReplaceUtil points the common login paths here): opens the BJ-Tong
 * login page and closes.
 */
@Route(path = "/shunyiUser/LoginReplace")
public class LoginReplaceActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new LoginManagerImpl().toLogin(getApplicationContext());
        finish();
    }
}
