package com.pingan.smt.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.pingan.smt.R;

/**
 * The launcher.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
    }
}
