/*
 * Downloads a remote file whose URL arrives as an intent extra, saves the Base64 response as a
 * file in the cache directory, and shows it either as an image or in a FileDisplayView. onInit
 * binds the views and calls initView. initView decodes the URL and calls getFilePathAndShowFile,
 * which requests permissions and, once granted, calls downLoadFromNet. localFilePath is shared
 * state: downLoadFromNet sets it, the success consumer reads it, and delectFile deletes it on each
 * onStop. A denied permission or a failed download ends in showErrorView, whose buttons rerun the
 * permission-and-download path.
 */
package com.garneren.shunyi.business.more.consult.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.garneren.lib.base.AppProxy;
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
import com.garneren.shunyi.business.more.R;
import com.garneren.shunyi.business.net.FileBiz;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class FileBrowseActivity extends BaseStatusBarActivity {

    /**
     * Extra key that both show and initView use, so the URL written in show is the one read back
     * in initView.
     */
    private static String FILE_URL = "file_url";
    private static String FILE_TYPE = "file_type";
    private String filePath;
    private FileDisplayView fileDisplayView;
    private String localFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    private PhotoView img;

    private String TYPE_IMG = "data:image/png;base64,";
    DefaultPageView emptyView;
    public PascToolbar mToolbar;

    @Override
    protected int layoutResId() {
        return R.layout.activity_file_browser;
    }

    public static final int URL_NAME = 0;
    public static final int HTTP_HEADER_NAME = 1;
    public static final int URL_PARAM = 2;

    DownloadInfo downloadInfo;
    int fileType;

    @Override
    protected void onInit(@Nullable Bundle savedInstanceState) {

        fileDisplayView = (FileDisplayView) findViewById(R.id.fileDisplayView);
        emptyView = (DefaultPageView) findViewById(R.id.emptyView);
        mToolbar = (PascToolbar)findViewById(R.id.view_title);
        img = (PhotoView) findViewById(R.id.img);

        mToolbar.setBackIconClickListener(new ICallBack() {
            @Override
            public void callBack() {
                finish();
            }
        });


        initView();
    }

    /**
     * The page is chosen by connectivity at the moment of the call. If the network is available it
     * shows NO_DATA with the empty tips, otherwise NO_NETWORK with the network tips; both use the
     * same image. The page stays visible until a retry button or a successful load hides it.
     */
    void showErrorView(){
        if(NetworkUtils.isNetworkAvailable(this)){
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
        // 注册文件加载完成（即下载完毕回调接口），实现自定义处理
        fileDisplayView.setOnGetFilePathListener(new FileDisplayView.OnGetFilePathListener() {
            @Override
            public void onGetFilePath(boolean isSuccess) {
                // FileDisplayView reports here whether it got its file. Success only hides the
                // error page, because the visible view was already chosen in downLoadFromNet.
                if (isSuccess) {
                    emptyView.setVisibility(View.GONE);
                    // 文件下载完成之后，开始显示
                } else {
                    // 文件下载失败之后，自定义处理
                    showErrorView();
                }
            }
        });

        // The primary and secondary buttons act the same: each hides the page and restarts from
        // the permission request, so a retry after a denial asks for the permissions again.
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
        // The URL is read as a Serializable under FILE_URL, matching how show stores it.
        filePath = (String) intent.getSerializableExtra(FILE_URL);

        try {
            // The decoded URL is used for the request and the local file name, e.g. "%2Fa%2Fb.pdf"
            // becomes "/a/b.pdf". If decoding throws, the catch keeps the raw value.
            filePath = URLDecoder.decode(filePath,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        getFilePathAndShowFile();
    }

    private void getFilePathAndShowFile() {
        // READ_PHONE_STATE is requested together with both storage permissions. A true result
        // starts the download; anything else shows the error page.
        PermissionUtils.request(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            downLoadFromNet(filePath, fileDisplayView);
                        } else {
                            // 权限被拒绝时显示错误页
                            showErrorView();
                        }

                    }
                });

    }


    @Override
    protected void onStop() {
        // The cached copy is deleted before super.onStop on every stop, so it exists on disk only
        // between a download and the next time the activity stops.
        delectFile();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tells FileDisplayView to stop displaying after the activity is torn down; the null check
        // covers a view that was never bound.
        if (fileDisplayView != null) fileDisplayView.onStopDisplay();
    }


    /**
     * 删除已下载的本地文件。
     */
    public void delectFile() {
        // Before any download, localFilePath is only the storage root path plus a separator, so this
        // targets that path until downLoadFromNet has set a real name.
        File file = new File(localFilePath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 启动当前activity
     *
     * @param context 上下文
     */
    public static void show(Context context, String fileUrl, int fileType) {
        // The URL is wrapped in a Bundle under FILE_URL, the key initView reads back.
        Intent intent = new Intent(context, FileBrowseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(FILE_URL, fileUrl);
        intent.putExtras(bundle);
        context.startActivity(intent);


    }

    private void downLoadFromNet(String url, final FileDisplayView mFileDisplayView) {

        // The local file name is the decoded URL with every "/" removed, placed in the app's
        // private cache directory; e.g. "a/b/c.pdf" becomes "<cache>/abc.pdf". The extension check below
        // depends on the URL keeping its suffix.
        localFilePath = getCacheDir().getAbsolutePath() + File.separator + url.replace("/", "");
        // Both consumers below call dismissLoading first, so the indicator is cleared whether the
        // download succeeds or fails.
        showLoading();


        // The request carries the current user's token and the decoded URL. map turns the returned
        // Base64 string into the File written at localFilePath.
        FileBiz.getFile(AppProxy.getInstance().getUserManager().getToken(), url)
                .map(new Function<String, File>() {
                    @Override
                    public File apply(String base64String) throws Exception {
                        return base64ToFile(base64String, localFilePath);
                    }
                })
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File s) throws Exception {
                        dismissLoading();
                        // The path suffix decides the viewer and the check is case-sensitive.
                        // "x.png" or "x.jpeg" goes to the PhotoView through the image loader,
                        // while "x.PNG" or "x.pdf" goes to FileDisplayView. The two visibility
                        // calls keep only one viewer on screen.
                        if(localFilePath.endsWith("jpg") || localFilePath.endsWith("png") || localFilePath.endsWith("jpeg")){
                            img.setVisibility(View.VISIBLE);
                            mFileDisplayView.setVisibility(View.GONE);
                            PascImageLoader.getInstance().loadLocalImage(localFilePath, img);
                        } else {
                            img.setVisibility(View.GONE);
                            mFileDisplayView.setVisibility(View.VISIBLE);
                            // displayFile is given the path first, then show makes the view render
                            // it.
                            mFileDisplayView.displayFile(localFilePath);
                            mFileDisplayView.show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Exceptions thrown inside map also land here, for example an
                        // IllegalArgumentException from Base64.decode on malformed input, because
                        // base64ToFile catches only IOException.
                        dismissLoading();
                        // 文件下载失败之后，自定义处理
                        showErrorView();
                    }
                });
    }

    /**
     * The file is created if it is missing. The whole string is decoded into memory and copied
     * through a 1024-byte buffer into a FileOutputStream, which overwrites any old content. An
     * IOException is logged and swallowed, and the File object is still returned to the caller.
     */
    public static File base64ToFile(String base64String,String filePath) {
        File file = null;

        FileOutputStream out = null;
        Log.e("base64ToFile",filePath);
        try {

            // 创建文件保存路径
            file = new File(filePath);
            if(!file.exists()){
                file.createNewFile();
            }

            // 解码
            byte[] buffer = Base64.decode(base64String, Base64.DEFAULT);
            ByteArrayInputStream in = new ByteArrayInputStream(buffer);
            // Copy loop example: 2500 decoded bytes are written as 1024, 1024 and then 452 bytes
            // before read returns -1.
            byte[] buff = new byte[1024];
            // 创建写入流
            out = new FileOutputStream(file);
            int byteread = 0;

            while ((byteread = in.read(buff)) != -1) {
                out.write(buff, 0, byteread);

            }
        } catch (IOException e) {
            Log.e("base64ToFile ioe",e.toString());
            e.printStackTrace();
        }finally {
            Log.e("base64ToFile finally","finally");
            // 在finally里关闭流
            if (out != null) {
                try {
                    // Closing in finally releases the stream even when a write failed partway
                    // through.
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
        // 此时file为上面存储的文件路径
        Log.e("base64ToFile file",file.getPath());
        return file;
    }

}
