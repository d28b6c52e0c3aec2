/*
 * Shows a scan result as plain text. initView reads the string extra keyed by PAMAR_SCAN_RESULT
 * and finds the text view. initData then sets the text, so it needs initView to have run first, or
 * tvContent is still null.
 */
package com.garneren.shunyi.business.scancode;

import android.widget.TextView;

import com.garneren.shunyi.business.base.BaseShunyiActivity;
import com.garneren.shunyi.business.more.R;

/**
 * 扫码结果页
 */
public class ScanResultActivity extends BaseShunyiActivity {

    private String scanResutl;
    public static final String PAMAR_SCAN_RESULT = "scan_result";
    private TextView tvContent;

    @Override protected void initView() {
        scanResutl = getIntent().getStringExtra(PAMAR_SCAN_RESULT);
        tvContent = (TextView) findViewById(R.id.tv_content);
    }

    @Override protected void initData() {
        tvContent.setText(scanResutl);
    }

    @Override protected int layoutResId() {
        return R.layout.activity_scan_result;
    }
}
