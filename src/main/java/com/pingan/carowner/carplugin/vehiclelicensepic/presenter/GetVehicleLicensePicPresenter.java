/*
 * Presenter for capturing or choosing a vehicle licence photo. It drives a VehicleLicenseView set
 * through attachView and keeps localPath, the current picture, plus flags for temp-file deletion
 * and for hints or retries already shown. attachView has to come before any method that uses the
 * view, and release() drops the activity, context and view references.
 */
package com.pingan.carowner.carplugin.vehiclelicensepic.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Build;
import android.text.TextUtils;

import com.pingan.carowner.carplugin.CrashHandler;
import com.pingan.carowner.carplugin.vehiclelicensepic.PhotoUtils;
import com.pingan.carowner.carplugin.vehiclelicensepic.utils.FileUtils2;
import com.pingan.carowner.carplugin.vehiclelicensepic.view.BaseView2;
import com.pingan.carowner.carplugin.vehiclelicensepic.view.VehicleLicenseView;

/**
 * 获取行驶证图片的逻辑，供View层在权限回调中调用onPermissionResult()
 * <p>
 * 注：不再使用时调用release()释放引用
 */

public class GetVehicleLicensePicPresenter {

    private Activity activity;
    private Context context;
    private VehicleLicenseView view;
    /**
     * Set by the caller; onAlbumResult clears it so that deleteTempFile leaves album pictures
     * alone.
     */
    private boolean shouldDeleteTemp = false;
    private String localPath = "";
    /**
     * The first camera failure after a permission grant shows the permission prompt again; later
     * failures show the no-camera state.
     */
    private boolean retryShown = false;
    /**
     * Marks that the first loading hint has been given; onCameraCapture passes false on the first
     * call and true on later ones.
     */
    private boolean hintShown = false;

    public GetVehicleLicensePicPresenter(Activity act, Context context) {
        this.activity = act;
        this.context = context;
    }

    private Drawable decodeDrawable(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Drawable drawable = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPurgeable = true;
            options.inSampleSize = 1;
            Bitmap mBitmap = BitmapFactory.decodeFile(path, options);
            // Uses activity resources, so this must run before release(). A failed decode gives a
            // drawable with no bitmap, not null.
            drawable = new BitmapDrawable(activity.getResources(), mBitmap);
            return drawable;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return drawable;
    }

    private void openAlbum() {
        final String manufacturer = Build.MANUFACTURER;
        Intent intent = new Intent();
        // Xiaomi devices and versions before KitKat use GET_CONTENT; all others use OPEN_DOCUMENT.
        String pickAction =
                manufacturer.equals("Xiaomi") || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT
                        ? Intent.ACTION_GET_CONTENT : Intent.ACTION_OPEN_DOCUMENT;
        intent.setAction(pickAction);
        intent.setType("image/*");
        // The pick result returns to the activity with request code 1.
        activity.startActivityForResult(intent, 1);
    }

    public void release() {
        this.view = null;
        this.activity = null;
        this.context = null;
    }

    public void onAlbumResult(Intent data) {
        if (data == null || data.getData() == null) {
            CrashHandler.log("GetVehicleLicensePicPresenter", "onGetPicFromAlbum,没获取到数据1！");
            return;
        }
        String localPathFromUri = FileUtils2.getPathFromUri(activity.getApplicationContext(), data.getData());
        CrashHandler.log("GetVehicleLicensePicPresenter", "onGetPicFromAlbum,localPathFromUri:" + localPathFromUri);
        if (TextUtils.isEmpty(localPathFromUri)) {
            CrashHandler.log("GetVehicleLicensePicPresenter", "onGetPicFromAlbum,没获取到数据2！");
            return;
        }
        //用户从相册选择的图片不应被删除
        setShouldDeleteTemp(false);
        // Empty or null paths from FileUtils2 were rejected above, so only a resolved file path is
        // stored.
        localPath = localPathFromUri;
        view.showPicture(localPathFromUri);
    }

    public void onCameraCapture(Camera camera) {
        // When capture is enabled, the view takes the photo and the camera argument is not used.
        if (view.isCaptureEnabled()) {
            view.takePhoto();
        } else {
            if (!hintShown) {
                view.setLoading(false);
                hintShown = true;
            } else {
                view.setLoading(true);
            }
        }
    }

    public void attachView(BaseView2 view) {
        if (view instanceof VehicleLicenseView) {
            // Views of any other type are ignored, leaving the view field unchanged.
            this.view = (VehicleLicenseView) view;
        }
    }

    public void onPictureSelected(String path) {

        // localPath changes only when the view accepts the preview, so a rejected picture keeps
        // the previous one.
        if (view.showPreview(decodeDrawable(path))) {
            localPath = path;
            view.hideCover();
            view.enableCapture();
        }
    }

    public void onPermissionResult(boolean b) {
        // A denied permission does nothing here.
        if (b) {
            // The view calls run in this fixed order: init camera, album, reset, start.
            if (PhotoUtils.canOpenCamera()) {
                view.initCamera();
                view.openAlbum();
                view.resetView();
                view.startCamera();
            } else {
                if (!retryShown) {
                    view.showPermission(false);
                    retryShown = true;
                } else {
                    view.showNoCamera();
                }
            }
        }
    }

    /** The screen goes to the background: the camera is released for other apps. */
    public void onPause() {
        // Only the cover is hidden; this method makes no camera call.
        view.hideCover();
    }

    public void onRetake() {
        view.hideCover();
    }

    public void setShouldDeleteTemp(boolean shouldDeleteTemp) {
        this.shouldDeleteTemp = shouldDeleteTemp;
    }

    public boolean getShouldDeleteTemp() {
        return shouldDeleteTemp;
    }

    public void deleteTempFile() {
        if (shouldDeleteTemp) {
            FileUtils2.deleteFile(localPath);
        }
    }

    public void onTakePhotoClick() {
        if (view.isCaptureEnabled()) {
            openAlbum();
        } else {
            // Both branches show loading; the first click only sets hintShown as well.
            if (!hintShown) {
                view.setLoading(true);
                hintShown = true;
            } else {
                view.setLoading(true);
            }
        }
    }

    public void onBackPressed() {
        view.showPermission(true);
    }

    public void resetState() {
        // The temp file is deleted before localPath is cleared; reversing the two would lose the
        // path to delete.
        deleteTempFile();
        localPath = null;
        view.stopCamera();
        // This probe runs after stopCamera, so a preview from this app does not hold the camera
        // during the test.
        if (PhotoUtils.canOpenCamera()) {
            view.initCamera();
            view.openAlbum();
            view.resetView();
            view.startCamera();
        } else {
            view.showNoCamera();
            view.enableCapture();
        }
    }

    public void refreshPicture() {
        // After resetState this passes null to the view.
        view.showPicture(localPath);
    }

}
