package com.garneren.shunyi.business.common.view;

import android.content.Context;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;

/**
 * Stand-in for X5's document reader (TbsReaderView, which no registry serves): displayFile takes a
 * downloaded file and reports whether it is there; show displays the document's name and size.
 */
public class FileDisplayView extends FrameLayout {

    private OnGetFilePathListener onGetFilePathListener;
    private File file;
    private TextView summary;

    public FileDisplayView(Context context) {
        super(context);
    }

    public FileDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnGetFilePathListener(OnGetFilePathListener listener) {
        this.onGetFilePathListener = listener;
    }

    public void displayFile(String filePath) {
        file = filePath == null ? null : new File(filePath);
        if (onGetFilePathListener != null) {
            onGetFilePathListener.onGetFilePath(file != null && file.isFile());
        }
    }

    public void show() {
        if (file == null || !file.isFile()) {
            return;
        }
        if (summary == null) {
            summary = new TextView(getContext());
            summary.setGravity(Gravity.CENTER);
            addView(summary, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        summary.setText(file.getName() + "\n" + Formatter.formatFileSize(getContext(), file.length()));
    }

    public void onStopDisplay() {
        if (summary != null) {
            removeView(summary);
            summary = null;
        }
    }

    public interface OnGetFilePathListener {
        void onGetFilePath(boolean isSuccess);
    }
}
