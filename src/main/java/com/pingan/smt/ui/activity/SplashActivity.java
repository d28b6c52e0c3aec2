package com.pingan.smt.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garneren.business.push.util.HuaweiPushUtil;

import com.pingan.smt.R;

/**
 * The launcher; it leads to MainActivity.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        startActivity(new Intent(this, MainActivity.class));
        // A push tapped while the app was not running (Huawei channel) opens now.
        HuaweiPushUtil.gotoPushActivity(this);
        finish();
    }
}
