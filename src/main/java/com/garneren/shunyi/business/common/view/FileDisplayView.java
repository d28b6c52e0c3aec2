package com.garneren.shunyi.business.common.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.io.File;

/**
 * 本地文件预览控件：displayFile指定已下载的文件并回调是否取到，show在内嵌WebView中打开它
 */
public class FileDisplayView extends FrameLayout {

    private OnGetFilePathListener onGetFilePathListener;
    private String filePath;
    private WebView webView;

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
        this.filePath = filePath;
        boolean exists = filePath != null && new File(filePath).isFile();
        if (onGetFilePathListener != null) {
            onGetFilePathListener.onGetFilePath(exists);
        }
    }

    public void show() {
        if (filePath == null) {
            return;
        }
        if (webView == null) {
            webView = new WebView(getContext());
            webView.getSettings().setAllowFileAccess(true);
            addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        webView.loadUrl(Uri.fromFile(new File(filePath)).toString());
    }

    public void onStopDisplay() {
        if (webView != null) {
            removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    public interface OnGetFilePathListener {
        void onGetFilePath(boolean isSuccess);
    }
}
