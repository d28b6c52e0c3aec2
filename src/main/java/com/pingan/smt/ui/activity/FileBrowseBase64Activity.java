/*
 * Displays a remote file that the server returns as a Base64 string. The address arrives in the
 * intent and is URL-decoded. Once storage and phone-state permissions are granted, it is fetched
 * with the login token and decoded to a file under external storage. Names ending in jpg, png or
 * jpeg go to the photo view; others go to the document view. Failures and denied permissions show
 * an empty page whose text depends on connectivity, and its buttons retry the whole
 * permission-and-download step. The file is deleted each time the activity stops.
 */
package com.pingan.smt.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.garneren.company.business.CompanyLoginManager;
import com.garneren.lib.base.permission.PermissionUtils;
import com.garneren.lib.imageloader.PascImageLoader;
import com.garneren.lib.net.download.DownloadInfo;
import com.garneren.lib.widget.ICallBack;
import com.garneren.lib.widget.NetworkUtils;
import com.garneren.lib.widget.defaultpage.DefaultLayoutType;
import com.garneren.lib.widget.defaultpage.DefaultPageView;
import com.garneren.lib.widget.photoview.PhotoView;
import com.garneren.lib.widget.toolbar.PascToolbar;
import com.garneren.shunyi.business.common.view.FileDisplayView;
import com.garneren.shunyi.business.more.consult.activity.BaseStatusBarActivity;
import com.garneren.shunyi.business.net.FileBiz;
import com.pingan.smt.R;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class FileBrowseBase64Activity extends BaseStatusBarActivity {

    public PascToolbar mToolbar;
    private String filePath;
    private FileDisplayView fileDisplayView;
    private PhotoView img;
    /**
     * Starts as the external storage root plus a separator. downLoadFromNet appends the URL to it,
     * and the result is both the download target and the path deleted in onStop.
     */
    private String fileName = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    private static String FILE_URL = "file_url";
    private static String FILE_TYPE = "file_type";
    DownloadInfo downloadInfo;
    DefaultPageView emptyView;
    int fileType;
    public static final int URL_NAME = 0;
    public static final int HTTP_HEADER_NAME = 1;
    public static final int URL_PARAM = 2;

    @Override
    protected int layoutResId() {
        return R.layout.activity_file_browser;
    }

    @Override
    protected void onInit(@Nullable Bundle savedInstanceState) {
        fileDisplayView = findViewById(R.id.fileDisplayView);
        emptyView = findViewById(R.id.emptyView);
        mToolbar = findViewById(R.id.view_title);
        img = findViewById(R.id.img);
        mToolbar.setBackIconClickListener(new ICallBack() {
            @Override
            public void callBack() {
                FileBrowseBase64Activity.this.finish();
            }
        });
        // Loading starts as soon as the views and listeners are set up.
        initView();
    }

    /**
     * Both branches use the same image and differ only in layout type and text: NO_DATA when a
     * network is available, NO_NETWORK otherwise.
     */
    void showErrorView() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setDefaultLayout(DefaultLayoutType.NO_DATA);
            emptyView.setDesc(getResources().getString(R.string.common_empty_tips));
            emptyView.setImg(R.drawable.container_ic_empty_add);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setDefaultLayout(DefaultLayoutType.NO_NETWORK);
            emptyView.setDesc(getResources().getString(R.string.common_network_error_tips));
            emptyView.setImg(R.drawable.container_ic_empty_add);
        }
    }

    private void initView() {
        // A false isSuccess from the document view falls back to the same error page.
        fileDisplayView.setOnGetFilePathListener(new FileDisplayView.OnGetFilePathListener() {
            @Override
            public void onGetFilePath(boolean isSuccess) {
                if (isSuccess) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    showErrorView();
                }
            }
        });
        // Both buttons hide the page and rerun the permission check and the download.
        emptyView.setSecondaryOnClickListener(new ICallBack() {
            @Override
            public void callBack() {
                emptyView.setVisibility(View.GONE);
                getFilePathAndShowFile();
            }
        });

        emptyView.setPrimaryOnClickListener(new ICallBack() {
            @Override
            public void callBack() {
                emptyView.setVisibility(View.GONE);
                getFilePathAndShowFile();
            }
        });
        Intent intent = getIntent();
        // Read as a Serializable because show() stores it with putSerializable.
        filePath = (String) intent.getSerializableExtra(FILE_URL);
        try {
            // Example: "a%2Fb.pdf" becomes "a/b.pdf". UTF-8 is a charset every Java platform must
            // support, so the catch is not reached in practice; if it were, the raw value would be
            // kept.
            filePath = URLDecoder.decode(filePath, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        getFilePathAndShowFile();
    }

    private void getFilePathAndShowFile() {
        // The download starts only when the request reports true; otherwise the error page
        // appears.
        PermissionUtils.request(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            downLoadFromNet(filePath, fileDisplayView);
                        } else {
                            showErrorView();
                        }
                    }
                });
    }

    @Override
    protected void onStop() {
        // Runs on every stop, including moving to the background, so the decoded file does not
        // outlive the visible screen.
        delectFile();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where onInit never bound the view.
        if (fileDisplayView != null) {
            fileDisplayView.onStopDisplay();
        }
    }

    public void delectFile() {
        File file = new File(fileName);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Only url is put into the intent; the display choice is later derived from the file name
     * built from it.
     */
    public static void show(Context context, String url, int type) {
        Intent intent = new Intent(context,FileBrowseBase64Activity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(FILE_URL, url);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void downLoadFromNet(String url, final FileDisplayView mFileDisplayView) {
        // Slashes are stripped so the URL becomes one file name: "doc/2/a.pdf" gives "doc2a.pdf"
        // under the storage root.
        fileName = fileName + url.replace("/", "");
        showLoading();
        // The reply string is the Base64 payload; map decodes it into the file before the
        // subscriber runs.
        FileBiz.getFile(CompanyLoginManager.getInstance().getToken(), url).map(new Function<String, File>() {
            @Override
            public File apply(String s) throws Exception {
                return base64ToFile(s,fileName);
            }
        }).subscribe(new Consumer<File>() {
            @Override
            public void accept(File s) throws Exception {
                dismissLoading();
                // The suffix test is case-sensitive and runs on the full path. "x.png" goes to the
                // photo view, while "x.PNG" or "x.pdf" go to the document view.
                if (fileName.endsWith("jpg") || fileName.endsWith("png") || fileName.endsWith("jpeg")) {
                    img.setVisibility(View.VISIBLE);
                    mFileDisplayView.setVisibility(View.GONE);
                    PascImageLoader.getInstance().loadLocalImage(fileName, img);
                } else {
                    img.setVisibility(View.GONE);
                    mFileDisplayView.setVisibility(View.VISIBLE);
                    mFileDisplayView.displayFile(fileName);
                    mFileDisplayView.show();
                }

            }
        }, new Consumer<Throwable>() {
            // Also reached when the payload is not valid Base64. Base64.decode then throws
            // IllegalArgumentException, which escapes base64ToFile's IOException handler and fails
            // the map step.
            @Override
            public void accept(Throwable throwable) throws Exception {
                dismissLoading();
                showErrorView();
            }
        });
    }

    private String TYPE_IMG = "data:image/png;base64,";

    /**
     * Writes the decoded bytes to filePath and returns that File. FileOutputStream truncates an
     * existing file, so a leftover from an earlier load is overwritten. On an IOException the
     * error is only logged and the File is still returned, possibly empty or partial.
     */
    public static File base64ToFile(String base64, String filePath) {
        File file = null;
        Log.e("base64ToFile",filePath);
        java.io.FileOutputStream fos = null;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                file.createNewFile();
            }
            // base64 解码
            byte[] decodebytes = Base64.decode(base64, Base64.DEFAULT);
            // The whole payload is decoded into memory at once, and the stream then replays those
            // bytes.
            ByteArrayInputStream in = new ByteArrayInputStream(decodebytes);
            // Copies in 1024-byte chunks; read returns -1 once every decoded byte has been
            // consumed.
            byte[] buffer = new byte[1024];
            int byteread; //读取的字节数
            int bytesum = 0;
            fos = new java.io.FileOutputStream(file);
            //开始读取
            while ((byteread = in.read(buffer)) != -1) {
                bytesum += byteread; //字节数 文件大小
                fos.write(buffer, 0, byteread);
            }
        } catch (IOException ioe) {
            Log.e("base64ToFile ioe",ioe.toString());
            ioe.printStackTrace();
        } finally {
            Log.e("base64ToFile finally", "finally");
            if (fos != null) {
                // Closing in finally releases the stream on both success and failure.
                try {
                    fos.close();
                } catch (IOException ec) {
                    ec.printStackTrace();
                }
            }
        }
        Log.e("base64ToFile file",file.getPath());
        return file;
    }
}
