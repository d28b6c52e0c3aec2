/*
 * Shows a scanned URL and passes it to PascHybrid's start when the bottom button is tapped. All
 * setup happens in initView: it reads the URL from the PAMAR_SCAN_URL extra, shows it, and wires
 * the button. initData does nothing.
 */
package com.garneren.shunyi.business.scancode;

import android.view.View;
import android.widget.TextView;

import com.garneren.lib.hybrid.PascHybrid;
import com.garneren.shunyi.business.base.BaseShunyiActivity;
import com.garneren.shunyi.business.more.R;

public class ScanUrlActivity extends BaseShunyiActivity {


    public static final String PAMAR_SCAN_URL = "scan_url";
    private String scanUrl;
    private TextView tvContent;


    @Override protected void initView() {
        scanUrl = getIntent().getStringExtra(PAMAR_SCAN_URL);
        tvContent = (TextView) findViewById(R.id.tv_content);
        findViewById(R.id.tv_botton).setOnClickListener(new View.OnClickListener() {
            // scanUrl is read at click time. It was assigned in initView before the listener could
            // fire.
            @Override public void onClick(View view) {
                PascHybrid.getInstance().start(ScanUrlActivity.this,scanUrl);
            }
        });
        tvContent.setText(scanUrl);
    }

    @Override protected void initData() {

    }

    @Override protected int layoutResId() {
        return R.layout.activity_scanurl;
    }
}
