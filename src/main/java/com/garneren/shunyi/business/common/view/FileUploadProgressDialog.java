/*
 * Dialog with a title text, a progress bar and an index text, inflated and looked up once in the
 * constructor; callers push new values through the three update methods.
 */
package com.garneren.shunyi.business.common.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garneren.shunyi.business.more.R;

/**
 * PL附件上传进度
 */

public class FileUploadProgressDialog extends Dialog{
    private TextView mTitleTV;
    private ProgressBar mProgressbar;
    private TextView mIndexTV;


    public FileUploadProgressDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.pasc_dialog_file_upload_progress);
        // Views are bound here, so the update methods may be called as soon as the dialog is
        // constructed.
        initView();
    }

    private void initView() {
        mTitleTV = findViewById(R.id.pasc_dialog_fup_uploading_name);
        mProgressbar = findViewById(R.id.pasc_dialog_fup_uploading_progress);
        mIndexTV = findViewById(R.id.pasc_dialog_fup_uploading_index);
    }

    public void updateTitle(String title){
        mTitleTV.setText(title);
    }

    public void updateIndex(String index){
        mIndexTV.setText(index);
    }

    /**
     * The value is read against the bar's maximum.
     */
    public void updateProgress(int progress){
        mProgressbar.setProgress(progress);
    }
}
