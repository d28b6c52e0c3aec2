/*
 * Runs a full-screen camera screen that photographs a document inside an on-screen mask frame,
 * crops the shot to that frame, compresses it toward a size limit and returns the saved file path
 * to the caller. The activity is the view side of a presenter pair: clicks and lifecycle events go
 * to GetVehicleLicensePicPresenter, which calls back through the VehicleLicenseView methods to
 * switch containers, request permissions and open or release the camera. One Camera instance is
 * shared by these callbacks: initCamera opens it, openAlbum hands it to a CameraPreview inserted
 * under the mask, and hideCover or onDestroy release it. takePhoto's callback crops and saves the
 * JPEG and gives its path to the presenter; showPicture then sets the result and finishes.
 */
package com.pingan.carowner.carplugin.vehiclelicensepic.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.carowner.carplugin.R;
import com.pingan.carowner.carplugin.util.LogUtils;
import com.pingan.carowner.carplugin.vehiclelicensepic.PhotoUtils;
import com.pingan.carowner.carplugin.vehiclelicensepic.Throttle;
import com.pingan.carowner.carplugin.vehiclelicensepic.presenter.GetVehicleLicensePicPresenter;
import com.pingan.carowner.carplugin.vehiclelicensepic.view.VehicleLicenseView;
import com.pingan.carowner.carplugin.vehiclelicensepic.customview.CameraPreview;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Every visibility, camera and permission change is exposed as a VehicleLicenseView method for the
 * presenter to call, while all button clicks funnel through the single onClick below.
 */
public class GetVehicleLicensePicActivity extends FragmentActivity implements View.OnClickListener, VehicleLicenseView {

    // 标题左边按钮
    private ImageView titleLeftIcon;

    // 标题右边按钮
    private TextView titleRightText;

    // 未获取"相机"权限要显示的容器
    private RelativeLayout noCameraPermissionContainer;

    // 申请"相机"权限的按钮
    private Button requestCameraPermissionButton;

    // 已获取"相机"权限要显示的容器
    private FrameLayout hasCameraPermissionContainer;

    // 记忆框
    private ImageView maskerImage;

    // 拍照时显示的容器
    private RelativeLayout takePicContainer;

    // 拍照时的按钮
    private ImageView takePicImage;

    // 拍照后要显示的容器
    private RelativeLayout judgePicContainer;

    // 重置的按钮
    private ImageView unselectPicImage;

    // 确定的按钮
    private ImageView selectPicImage;

    // 控制图片截取的宽度，高度，位置的变量，不同手机分辨率都不同
    private float cropLeft;

    // 控制图片截取的宽度，高度，位置的变量，不同手机分辨率都不同
    private float cropTop;

    // 控制图片截取的宽度，高度，位置的变量，不同手机分辨率都不同
    private float cropWidth;

    // 控制图片截取的宽度，高度，位置的变量，不同手机分辨率都不同
    private float cropHeight;

    /**
     * Target size of the saved JPEG in kilobytes, taken from the wantedPicSize extra with 300 as
     * the fallback, and echoed back in the result intent; it stays 0 when the activity has no
     * intent.
     */
    private int picSize;

    /**
     * Taken from the jsCallBack extra; while it is empty or null, setResultAndFinish finishes
     * without setting a result.
     */
    private String jsCallbackId = "";

    // 控制按钮短时间内的点击次数，防止误触
    private Throttle picConfig = Throttle.create();

    /**
     * Created in onCreate and set to null in onDestroy, so any click or view callback arriving
     * after destruction would dereference null.
     */
    private GetVehicleLicensePicPresenter presenter;

    // 相机拍照，预览对象
    private Camera camera;

    // 相机拍照，预览对象，用作显示实时场景的控件
    private CameraPreview cameraPreview;

    /**
     * Blocks overlapping captures: cleared just before takePicture and set back once the picture
     * callback has finished or takePicture has thrown.
     */
    private boolean canTakePic = true;

    // 是否拥有记忆框页面的缓存背景
    private boolean hasMaskBackground = false;

    @Override
    public void onClick(View v) {
        // 设置点击防抖
        if (picConfig.tryAcquire()) {
            return;
        }
        // Each button maps to one presenter action; the back icon also deletes the temp file
        // before finishing, matching onBackPressed.
        int vId = v.getId();
        if (vId == R.id.iv_title_left) {
            presenter.deleteTempFile();
            finish();
        } else if (vId == R.id.tv_title_right) {
            presenter.onTakePhotoClick();
        } else if (vId == R.id.btn_request_camera_permission) {
            presenter.onRetake();
        } else if (vId == R.id.iv_take_pic) {
            presenter.onCameraCapture(camera);
        } else if (vId == R.id.iv_unselect_pic) {
            presenter.resetState();
        } else if (vId == R.id.iv_select_pic) {
            presenter.refreshPicture();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: extras must be read before any capture uses picSize, the presenter must
        // exist before views call into it, and findViews must run before setListener and
        // showNoCamera dereference the views.
        readIntentExtras();
        psuedoCreate();
        setContentView();
        findViews();
        setListener();

        // The screen always starts on the no-permission container; onResume then lets the
        // presenter decide whether to switch to the camera views.
        showNoCamera();
    }

    private void psuedoCreate() {
        presenter = new GetVehicleLicensePicPresenter(this, this);
        presenter.attachView(this);
    }

    private void setContentView() {
        setContentView(R.layout.activity_get_vehicle_license_pic);
    }

    private void findViews() {
        titleLeftIcon = findViewById(R.id.iv_title_left);
        titleRightText = findViewById(R.id.tv_title_right);
        noCameraPermissionContainer = findViewById(R.id.rl_no_camera_permission_container);
        requestCameraPermissionButton = findViewById(R.id.btn_request_camera_permission);
        hasCameraPermissionContainer = findViewById(R.id.fl_has_camera_permission_container);
        // The mask is looked up inside the camera container, which is also where openAlbum inserts
        // the preview beneath it.
        maskerImage = hasCameraPermissionContainer.findViewById(R.id.iv_masker);
        takePicContainer = findViewById(R.id.rl_take_pic_container);
        takePicImage = findViewById(R.id.iv_take_pic);
        judgePicContainer = findViewById(R.id.rl_judge_pic_container);
        unselectPicImage = findViewById(R.id.iv_unselect_pic);
        selectPicImage = findViewById(R.id.iv_select_pic);
    }

    private void setListener() {
        titleLeftIcon.setOnClickListener(this);
        titleRightText.setOnClickListener(this);
        requestCameraPermissionButton.setOnClickListener(this);
        takePicImage.setOnClickListener(this);
        unselectPicImage.setOnClickListener(this);
        selectPicImage.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // releaseCamera does nothing once the camera is null, so running it after hideCover has
        // already released the camera is harmless.
        releaseCamera();
        presenter.release();
        presenter = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Grant results are not read here; the presenter re-evaluates permissions from onResume
        // instead.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes true whenever no mask background is cached: on the first resume, after stopCamera
        // cleared it, or after showPreview failed.
        presenter.onPermissionResult(!hasMaskBackground);
    }

    private Intent createAppDetailsIntent() {
        // Builds the standard system screen for this app's details; it is the last fallback of the
        // settings chain below.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 9) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        return intent;
    }

    private void openMiuiPermissionSettings(int requestCode) {
        // First step of a chain of vendor-specific permission editors: if this activity cannot be
        // started, the chain tries openMeizuPermissionSettings, then openHuaweiPermissionSettings,
        // then the standard app details screen.
        Intent appIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        appIntent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity"));
        appIntent.putExtra("extra_pkgname", getPackageName());
        try {
            // The request code is kept across the whole chain, so onActivityResult sees the same
            // code whichever screen finally opened.
            startActivityForResult(appIntent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            openMeizuPermissionSettings(requestCode);
        }
    }

    private void openHuaweiPermissionSettings(int requestCode) {
        try {
            Intent huaweiIntent = new Intent();
            huaweiIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName comp = new ComponentName("com.huawei.permissionmanager", "com.huawei.permissionmanager.ui.SingleAppActivity");
            huaweiIntent.setComponent(comp);
            startActivityForResult(huaweiIntent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            // Final fallback of the chain; this call sits outside any try block.
            startActivityForResult(createAppDetailsIntent(), requestCode);
        }
    }

    private void openMeizuPermissionSettings(int requestCode) {
        Intent appIntent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        appIntent.addCategory(Intent.CATEGORY_DEFAULT);
        appIntent.putExtra("packageName", getPackageName());
        try {
            startActivityForResult(appIntent, requestCode);
        } catch (Exception ex) {
            ex.printStackTrace();
            openHuaweiPermissionSettings(requestCode);
        }
    }

    public boolean openCamera() {
        try {
            // 尝试打开后置摄像头
            camera = Camera.open();
        } catch (Exception e) {
            e.printStackTrace();

            camera = null;
        }
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            // 设置照片的输出格式:jpg
            parameters.setPictureFormat(ImageFormat.JPEG);

            // 从支持的照片尺寸中选取要使用的尺寸
            int[] wh = PhotoUtils.pickPreviewSize(parameters.getSupportedPictureSizes());
            parameters.setPictureSize(wh[0], wh[1]);

            //改变拍摄结果照片的focus的模式,连续对焦
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(parameters);

            // The camera info is looked up using CAMERA_FACING_BACK's value as the camera id.
            setCameraDisplayOrientation(this, Camera.CameraInfo.CAMERA_FACING_BACK, camera);
            return true;
        }
        return false;
    }

    private void setCameraDisplayOrientation(Activity photoMain, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = photoMain.getWindowManager().getDefaultDisplay()
                .getRotation();
        int degrees = 0;
        // Maps the display rotation constant to degrees; an unknown value keeps 0.
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:

                break;
        }

        int result;
        // Front cameras are mirrored, so the sum is inverted: sensor 270 at display 0 gives (270 +
        // 0) % 360 = 270, then (360 - 270) % 360 = 90.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            // Back camera example: sensor 90 with the display at 0 gives (90 - 0 + 360) % 360 =
            // 90; with the display at 90 the result is 0. Adding 360 keeps the value non-negative.
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }

    private void calculateCropRect() {
        float maskLeft = maskerImage.getX();
        // The height of the view with id view is used as the mask's top offset in preview pixels.
        float viewtop = findViewById(R.id.view).getHeight();

        int surfaceViewWidth = cameraPreview.getWidth();
        int surfaceViewHeight = cameraPreview.getHeight();

        int maskWidth = maskerImage.getWidth();
        int maskHeight = maskerImage.getHeight();

        // Needs a live camera and laid-out views; it runs inside the picture callback, when both
        // hold.
        Camera.Size pictureSize = camera.getParameters().getPictureSize();
        int pictureHeight = pictureSize.height;
        int pictureWidth = pictureSize.width;

        // Locale.US pins the decimal separator to a dot so Float.parseFloat can read the formatted
        // string back on any device locale.
        DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));

        // Picture height is divided by preview width because the bitmap is rotated 90 degrees
        // before cropping. Example: a 4000x3000 picture on a 1080x1440 preview gives scaleW = 3000
        // / 1080 = 2.78 and scaleH = 4000 / 1440 = 2.78 after rounding to two decimals.
        float scaleW = Float.parseFloat(df.format((float) pictureHeight / surfaceViewWidth));
        float scaleH = Float.parseFloat(df.format((float) pictureWidth / surfaceViewHeight));

        // Converts the mask's preview-space rectangle into pixels of the rotated picture; with
        // scale 2.78, a mask 60 px from the left and 900 px wide becomes cropLeft 166.8 and
        // cropWidth 2502.
        cropLeft = maskLeft * scaleW;
        cropTop = viewtop * scaleH;
        cropWidth = maskWidth * scaleW;
        cropHeight = maskHeight * scaleH;
    }

    public void releaseCamera() {
        if (camera != null) {
            // The preview is stopped before release, and the field is nulled afterwards so
            // initCamera opens a fresh camera next time.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // wantedPicSize may arrive as a String or an Integer; a missing value, any other type
            // or an unparsable string falls back to 300.
            Object object = bundle == null ? null : bundle.get("wantedPicSize");
            int resultPicSize;
            if (object instanceof String) {
                String tmpSize = (String) object;
                try {
                    resultPicSize = Integer.parseInt(tmpSize);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    resultPicSize = 300;
                }
            } else if (object instanceof Integer) {
                resultPicSize = (int) object;
            } else {
                resultPicSize = 300;
            }
            picSize = resultPicSize;
            jsCallbackId = intent.getStringExtra("jsCallBack");
        }
    }

    @Override
    public void showNoCamera() {
        hasCameraPermissionContainer.setVisibility(View.GONE);
        noCameraPermissionContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void startCamera() {
        judgePicContainer.setVisibility(View.GONE);
        takePicContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void enableCapture() {
        takePicContainer.setVisibility(View.GONE);
        judgePicContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPicture(String localFilePath) {
        setResultAndFinish(localFilePath);
    }

    private void setResultAndFinish(String localFilePath) {
        // Without a callback id the activity just finishes, and the caller receives Android's
        // default cancelled result.
        if (!TextUtils.isEmpty(jsCallbackId)) {
            Intent resultData = new Intent();
            resultData.putExtra("wantedPicSize", picSize);

            // Tells the caller whether the file at picLocalPath is a temporary capture; takePhoto
            // sets this flag to true before handing over its path.
            resultData.putExtra("isNeedDelete", presenter.getShouldDeleteTemp());
            resultData.putExtra("picLocalPath", localFilePath);
            resultData.putExtra("jsCallBack", jsCallbackId);
            setResult(Activity.RESULT_OK, resultData);
        }

        finish();
    }

    @Override
    public void resetView() {
        hasCameraPermissionContainer.setVisibility(View.VISIBLE);
        noCameraPermissionContainer.setVisibility(View.GONE);
    }

    @Override
    public void showPermission(boolean isShouldGoToPage) {
        LogUtils.logLong("VehicleLicensePic", "requestCameraPermission()  --> isShouldGoToPage: " + isShouldGoToPage);
        if (isShouldGoToPage) {
            Toast.makeText(GetVehicleLicensePicActivity.this, "请在接下来的页面中允许相机权限", Toast.LENGTH_LONG).show();
            // Request code 1 marks the camera permission, both for the settings chain and for the
            // runtime request below.
            openMiuiPermissionSettings(1);
        } else {
            ActivityCompat.requestPermissions(GetVehicleLicensePicActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    @Override
    public boolean showPreview(Drawable bitmap) {
        try {
            // A null drawable or missing mask leaves hasMaskBackground false, and onResume then
            // passes true to the presenter.
            if (bitmap == null || maskerImage == null) {
                hasMaskBackground = false;
                return hasMaskBackground;
            }
            hasMaskBackground = true;
            maskerImage.setBackground(bitmap);
        } catch (Exception ex) {
            ex.printStackTrace();
            hasMaskBackground = false;
        }
        return hasMaskBackground;
    }

    @Override
    public boolean isCaptureEnabled() {
        // Capture is reported as enabled only when storage write permission is granted; the camera
        // permission is not checked here.
        return (PermissionChecker.checkSelfPermission(GetVehicleLicensePicActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED);
    }

    @Override
    public void initCamera() {
        // Opens the camera only when none is held, so repeated calls reuse the open instance.
        if (camera == null) {
            openCamera();
        }
    }

    @Override
    public void openAlbum() {
        // Any earlier preview is removed first, so at most one preview is attached and it always
        // wraps the current camera.
        if (cameraPreview != null) {
            hasCameraPermissionContainer.removeView(cameraPreview);
            cameraPreview = null;
        }

        cameraPreview = new CameraPreview(this, camera);
        // Index 0 puts the preview at the bottom of the FrameLayout, so the mask and buttons are
        // drawn above it.
        hasCameraPermissionContainer.addView(cameraPreview, 0);
        cameraPreview.attachCallback();
    }

    @Override
    public void hideCover() {
        // Releases the camera and nulls the field; the preview view is left in place.
        releaseCamera();
    }

    @Override
    public void stopCamera() {
        // Clearing the cached background and the flag makes the next onResume pass true to the
        // presenter.
        if (maskerImage != null) {
            maskerImage.setBackground(null);
        }
        hasMaskBackground = false;
    }

    @Override
    public void takePhoto() {
        // While a capture is pending, further calls only show a toast; a null camera returns
        // before the flag is touched.
        if (canTakePic) {
            if (camera == null) {
                return;
            }
            canTakePic = false;

            try {
                camera.takePicture(null, null, new Camera.PictureCallback() {
                    @Override
                    public void onPictureTaken(byte[] data, Camera camera) {
                        // The crop rectangle is computed at capture time, so it reflects the
                        // current layout and picture size.
                        calculateCropRect();

                        boolean isSuccess;
                        File file = null;
                        try {
                            // 将拍摄的图片转换为bitmap对象
                            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                            Matrix matrix = new Matrix();
                            matrix.reset();
                            // Rotates 90 degrees so the bitmap's axes match the portrait preview
                            // the crop was scaled against.
                            matrix.postRotate(90);
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                            // Bitmap.createBitmap throws when the rectangle falls outside the
                            // bitmap; the catch below turns that into the failure toast.
                            bitmap = Bitmap.createBitmap(bitmap, (int) cropLeft, (int) cropTop, (int) cropWidth, (int) cropHeight);
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                            // Measures the full-quality JPEG in kilobytes; an image under 1 KB
                            // gives 0 here, and the division below then throws into the same
                            // catch.
                            int bmpSize = baos.toByteArray().length / 1024;
                            boolean isNeedcompress;
                            int quality = 100;
                            // Picks a JPEG quality in proportion to the target: picSize 300 and
                            // bmpSize 1200 give 25, so the image is recompressed at quality 25,
                            // while bmpSize 200 gives 150, which is above 100, so the full-quality
                            // bytes are kept.
                            int halfSize = (picSize * 100) / bmpSize;
                            // A negative value forces quality 10.
                            if (halfSize < 0) {
                                isNeedcompress = true;
                                quality = 10;
                            } else if (halfSize > quality) {
                                isNeedcompress = false;
                            } else {
                                quality = halfSize;
                                isNeedcompress = true;

                            }
                            if (isNeedcompress) {
                                baos.reset();
                                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                            }
                            byte[] finalData = baos.toByteArray();
                            baos.close();

                            //将拍摄的图片保存在本地
                            String pureDir = GetVehicleLicensePicActivity.this.getFilesDir().getAbsolutePath();
                            // The millisecond timestamp gives each capture its own file name in
                            // the app's private files directory.
                            String picName = "VehicleLicensePic" + System.currentTimeMillis() + ".jpg";
                            String picPath = pureDir + "/" + picName;
                            File picDir = new File(pureDir);
                            if (!picDir.exists()) {
                                picDir.mkdirs();
                            }
                            file = new File(picPath);
                            FileOutputStream outputStream = new FileOutputStream(file);
                            outputStream.write(finalData);
                            outputStream.close();

                            //通知系统相册刷新
                            try {
                                // A failed media-scan broadcast is logged without failing the
                                // capture, because the file is already written.
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                Uri uri = Uri.fromFile(file);
                                intent.setData(uri);
                                GetVehicleLicensePicActivity.this.sendBroadcast(intent);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            isSuccess = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                            isSuccess = false;
                        }

                        // On success the confirm container is shown, the file is marked for
                        // deletion and its path goes to the presenter; on failure the take-picture
                        // controls stay visible so the user can retry.
                        if (isSuccess) {
                            enableCapture();
                            String filePath = file.getAbsolutePath();
                            presenter.setShouldDeleteTemp(true);
                            presenter.onPictureSelected(filePath);
                        } else {
                            Toast.makeText(GetVehicleLicensePicActivity.this, "拍照失败", Toast.LENGTH_SHORT).show();
                        }
                        // Re-enables capture whether or not the save succeeded.
                        canTakePic = true;

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                // 拍照未能启动，允许再次拍照
                canTakePic = true;
                Toast.makeText(GetVehicleLicensePicActivity.this, "拍照失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Reached only while an earlier takePicture callback has not yet run.
            Toast.makeText(GetVehicleLicensePicActivity.this, "正在拍照，不要着急哦", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setLoading(boolean isShouldGoToPage) {
        if (isShouldGoToPage) {
            Toast.makeText(GetVehicleLicensePicActivity.this, "请在接下来的页面中允许手机存储权限", Toast.LENGTH_LONG).show();
            // Request code 3 marks the storage permission, mirroring showPermission's code 1 for
            // the camera.
            openMiuiPermissionSettings(3);
        } else {
            ActivityCompat.requestPermissions(GetVehicleLicensePicActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns from the settings screens are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                // Only request code 1 forwards data to the presenter; code 3 returns are dropped.
                presenter.onAlbumResult(data);
                break;
            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes the activity first; the temp file is deleted afterwards,
        // matching the back icon in onClick.
        presenter.deleteTempFile();
    }
}
