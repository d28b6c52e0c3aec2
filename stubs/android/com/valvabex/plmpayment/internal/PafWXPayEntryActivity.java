package com.valvabex.plmpayment.internal;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the payment SDK's WeChat pay callback screen (the activity WeChat returns to after
 * paying). No vendor payment runs here (see PaymentSdk), so nothing arrives for it: it closes at once.
 */
public class PafWXPayEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
