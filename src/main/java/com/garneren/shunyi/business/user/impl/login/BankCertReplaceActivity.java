package com.garneren.shunyi.business.user.impl.login;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * The bank-card certification route (PathReplaceUtil points /cert/auth/act_bank here): opens the
 * OAuth page and closes.
 */
@Route(path = "/shunyiUser/bankCertReplace")
public class BankCertReplaceActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new BankCertImpl().toBankCert(getApplicationContext());
        finish();
    }
}
