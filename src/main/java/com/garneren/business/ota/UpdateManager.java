package com.garneren.business.ota;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;

import com.garneren.lib.base.util.AppUtils;
import com.garneren.lib.net.ApiGenerator;
import com.garneren.lib.net.ApiV2Error;
import com.garneren.lib.net.transform.RespV2Transformer;
import com.garneren.lib.ota.callback.UpdateCallBack;
import com.pingan.smt.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Checks the server for a newer version of the app (OtaUrl.CHECK_VERSION). A newer one is offered
 * in a dialog (a forced one can't be dismissed); accepting downloads the file from the URL the
 * server gives and hands it to the installer.
 */
public class UpdateManager {

    private static final String CHANNEL = "app_update";
    private static final int NOTIFICATION_ID = 0x07a;

    private final Activity activity;
    private final boolean isMainActivity;
    private final boolean showUpdateDialog;
    private final boolean showNotification;
    private final boolean showProgressDialog;
    private final boolean resumePoint;
    private final UpdateCallBack callBack;
    private UpdateDialogListener updateDialogListener;

    private UpdateManager(Builder builder) {
        activity = builder.activity;
        isMainActivity = builder.isMainActivity;
        showUpdateDialog = builder.showUpdateDialog;
        showNotification = builder.showNotification;
        showProgressDialog = builder.showProgressDialog;
        resumePoint = builder.resumePoint;
        callBack = builder.callBack;
    }

    public void setUpdateDialogListener(UpdateDialogListener listener) {
        updateDialogListener = listener;
    }

    public void checkUpdate() {
        final int installed = installedVersionCode();
        ApiGenerator.createApi(OtaApi.class)
                .checkVersion(OtaUrl.CHECK_VERSION, new CheckUpdateParam(installed, AppUtils.getVersionName()))
                .compose(RespV2Transformer.<AppUpdateResponse>newInstance())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    boolean hasNew = resp.versionCode > installed;
                    if (hasNew) {
                        callBack.onHasNewApk(resp.forceUpdate);
                    } else {
                        callBack.onNoNewApk();
                    }
                    boolean dialog = hasNew && showUpdateDialog && !activity.isFinishing();
                    if (dialog) {
                        showDialog(resp);
                    }
                    if (updateDialogListener != null) {
                        updateDialogListener.hasUpdateDialog(dialog);
                    }
                    callBack.onSuccess();
                }, throwable -> callBack.onError(throwable instanceof ApiV2Error
                        ? ((ApiV2Error) throwable).getMsg() : throwable.getMessage()));
    }

    private int installedVersionCode() {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private void showDialog(final AppUpdateResponse resp) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.ota_new_version, resp.versionName))
                .setMessage(resp.description)
                .setCancelable(!resp.forceUpdate)
                .setPositiveButton(R.string.ota_update, (d, which) -> download(resp));
        if (!resp.forceUpdate) {
            builder.setNegativeButton(R.string.ota_later, null);
        } else if (isMainActivity) {
            // A forced offer can't be closed; on the main screen the back key leaves the app instead.
            builder.setOnKeyListener((d, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    activity.finish();
                }
                return false;
            });
        }
        builder.show();
    }

    private void download(final AppUpdateResponse resp) {
        final File apk = new File(activity.getFilesDir(), "update.apk");
        final ProgressDialog progressDialog = showProgressDialog ? new ProgressDialog(activity) : null;
        if (progressDialog != null) {
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMessage(activity.getString(R.string.ota_downloading));
            progressDialog.setCancelable(!resp.forceUpdate);
            progressDialog.show();
        }
        Observable.<Integer>create(emitter -> {
            long done = resumePoint && apk.exists() ? apk.length() : 0;
            Request.Builder request = new Request.Builder().url(resp.downloadUrl);
            if (done > 0) {
                request.header("Range", "bytes=" + done + "-");
            }
            try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("download failed: HTTP " + response.code());
                }
                boolean append = response.code() == 206;
                if (!append) {
                    done = 0;
                }
                long total = done + response.body().contentLength();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(apk, append)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        emitter.onNext(total > 0 ? (int) (done * 100 / total) : 0);
                    }
                }
            }
            emitter.onComplete();
        }).distinctUntilChanged()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progress -> {
                    callBack.downLoadProgress(progress);
                    if (progressDialog != null) {
                        progressDialog.setProgress(progress);
                    }
                    notifyProgress(progress);
                }, throwable -> {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    callBack.onError(throwable.getMessage());
                }, () -> {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    notifyProgress(100);
                    install(apk);
                });
    }

    private void notifyProgress(int progress) {
        if (!showNotification) {
            return;
        }
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                    activity.getString(R.string.ota_downloading), NotificationManager.IMPORTANCE_LOW));
        }
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(activity, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(activity.getString(R.string.ota_downloading))
                .setProgress(100, progress, false)
                .setOngoing(progress < 100)
                .build());
    }

    private void install(File apk) {
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apk)
                : Uri.fromFile(apk);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }

    public static class Builder {
        private final Activity activity;
        private boolean isMainActivity;
        private boolean showUpdateDialog = true;
        private boolean showNotification;
        private boolean showProgressDialog;
        private boolean resumePoint;
        private UpdateCallBack callBack;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /** The check runs on the app's main screen: there the back key leaves a forced offer by leaving the app. */
        public Builder isMainActivity(boolean isMainActivity) {
            this.isMainActivity = isMainActivity;
            return this;
        }

        public Builder showUpdateDialog(boolean showUpdateDialog) {
            this.showUpdateDialog = showUpdateDialog;
            return this;
        }

        /** The download's progress shows in a notification. */
        public Builder showNotification(boolean showNotification) {
            this.showNotification = showNotification;
            return this;
        }

        public Builder showProgressDialog(boolean showProgressDialog) {
            this.showProgressDialog = showProgressDialog;
            return this;
        }

        /** A download goes on from what an earlier one left. */
        public Builder resumePoint(boolean resumePoint) {
            this.resumePoint = resumePoint;
            return this;
        }

        public Builder updateCallBack(UpdateCallBack callBack) {
            this.callBack = callBack;
            return this;
        }

        public UpdateManager build() {
            return new UpdateManager(this);
        }
    }
}
