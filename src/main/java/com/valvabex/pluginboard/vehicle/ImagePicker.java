/*
 * Lets a web page pick a photo from the camera or gallery and receive it as Base64. pickImage
 * validates the width and callback, stores them in fields, and launches the matching activity with
 * its own request code; onActivityResult then resolves a file path, scales the image to the stored
 * width, JPEG-compresses it under 200 KB and sends a JSON result to the stored callback. Because
 * imagePath, callbackId and width persist between the two calls, the same instance must handle
 * both. Result codes are 1000 success, 1001 bad parameter, 1002 cancelled and 1003 no image
 * produced.
 */
package com.valvabex.pluginboard.vehicle;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.valvabex.cordova.LightCordovaActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Image picker for camera/gallery with resize and JS callback.
 */
public class ImagePicker {

    /**
     * Set to the camera output file before capture, or replaced by the gallery file path when the
     * album result arrives.
     */
    private String imagePath;
    private String callbackId;
    /**
     * Target output width in pixels; height follows from the image's aspect ratio.
     */
    private int width;

    public ImagePicker() {
    }

    /**
     * Launch image picker based on photoType.
     *
     * @param activity Host activity.
     * @param photoType camera/album.
     * @param widthStr Target width.
     * @param jsCallback JS callback name.
     */
    public void pickImage(LightCordovaActivity activity, String photoType, String widthStr, String jsCallback) {
        try {
            this.width = Integer.parseInt(widthStr);
        } catch (Exception e) {
            e.printStackTrace();
            // callbackId is not assigned yet at this point, so the error reaches whichever
            // callback an earlier call stored, or none on a new instance.
            sendResult(activity, 1001, "width参数错误", "");
            return;
        }
        this.callbackId = jsCallback;
        if (TextUtils.isEmpty(this.callbackId)) {
            sendResult(activity, 1001, "js回调参数错误", "");
            return;
        }

        // Camera and album use request codes 303182356 and 303182355, which onActivityResult uses
        // to tell them apart.
        switch (photoType) {
            case "camera":
                captureFromCamera(activity);
                break;
            case "album":
                pickFromAlbum(activity);
                break;
            default:
                sendResult(activity, 1001, "photoType参数错误", "");
                break;
        }
    }

    private void pickFromAlbum(LightCordovaActivity activity) {
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(pickIntent, 303182355);
    }

    private void captureFromCamera(LightCordovaActivity activity) {
        // Images go to an "image" subfolder of the app's external files directory; mkdir creates
        // only that last level.
        String cachePath = activity.getExternalFilesDir("").getPath();
        String imageCachePath = cachePath + "/image";
        File fileDir = new File(imageCachePath);
        if (!fileDir.exists()) {
            fileDir.mkdir();
        }
        String imageName = generateFileName();
        imageName = imageName + ".jpg";
        imagePath = imageCachePath + File.separator + imageName;
        File out = new File(imagePath);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;

        if (Build.VERSION.SDK_INT >= 24) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", out);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("YQB_SDK", "You must register FileProvider in your AndroidManifest.xml");
                // Without a registered provider the capture is abandoned and no result is sent to
                // JS.
                return;
            }
        } else {
            uri = Uri.fromFile(out);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, 303182356);
    }

    /**
     * Second resolution, e.g. "IMG_yyyyMMdd_HHmmss"; two captures in the same second share a name
     * and the later overwrites the earlier.
     */
    private String generateFileName() {
        String fileName = "";
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
        fileName = "IMG_" + format.format(date);
        return fileName;
    }

    /**
     * Handle activity result and send image back to JS.
     *
     * @param activity Host activity.
     * @param requestCode Request code.
     * @param resultCode Result code.
     * @param data Result intent.
     */
    public void onActivityResult(LightCordovaActivity activity, int requestCode, int resultCode, Intent data) {
        String imageBase64 = null;

        if (resultCode == Activity.RESULT_OK) {
            // Album selection replaces the stored path; otherwise the camera output path is used.
            if (requestCode == 303182355) {
                Uri selectedImage = data.getData();
                if (selectedImage != null) {
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = activity.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    if (cursor != null) {
                        cursor.moveToFirst();

                        // The MediaStore DATA column gives a filesystem path that BitmapFactory
                        // can decode directly.
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        imagePath = cursor.getString(columnIndex);
                        cursor.close();
                    }
                }
            }

            if (!TextUtils.isEmpty(imagePath)) {
                imageBase64 = encodeImage(imagePath);
            }
            Log.e("test", "onActivityResult: " + imageBase64);
            if (!TextUtils.isEmpty(imageBase64)) {
                sendResult(activity, 1000, "成功", "data:image/png;base64," + imageBase64);
            } else {
                // An empty path, an undecodable file or any failure in encodeImage all end here as
                // code 1003.
                sendResult(activity, 1003, "暂不支持当前模式", "");
            }
        } else {
            // Any non-OK result code, for either request, is reported as a user cancel.
            sendResult(activity, 1002, "用户取消操作", "");
        }
    }

    /**
     * Returns the empty string when decoding fails or throws, which the caller treats as no image.
     */
    private String encodeImage(String path) {
        String imageBase64 = "";
        try {
            Bitmap soucreImage = BitmapFactory.decodeFile(path);
            Bitmap resultImage = scaleBitmap(soucreImage, width);
            if (resultImage != null) {
                imageBase64 = Base64.encodeToString(compressBitmap(resultImage, 200), Base64.DEFAULT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageBase64;
    }

    /**
     * Scales both axes by the same ratio to keep the aspect ratio; e.g. a 3000x2000 source with
     * target 750 gives ratio 0.25 and a 750x500 result. The source bitmap is recycled afterwards
     * to free its memory.
     */
    private Bitmap scaleBitmap(Bitmap origin, int targetWidth) {
        if (origin == null) {
            return null;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();
        float ratio = (float) targetWidth / (float) width;
        Matrix matrix = new Matrix();
        matrix.postScale(ratio, ratio);
        Bitmap newBim = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        if (!origin.isRecycled()) {
            origin.recycle();
        }
        return newBim;
    }

    /**
     * Starts at JPEG quality 100 and drops by 10 while the output exceeds maxSize KB; e.g. 350 KB
     * at 100, 260 KB at 90, 190 KB at 80 stops at quality 80.
     */
    private byte[] compressBitmap(Bitmap bitmap, int maxSize) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, outputStream);
        float size = outputStream.size() / 1024f;
        while (size > maxSize) {
            outputStream.reset();
            options = options - 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, outputStream);
            size = outputStream.size() / 1024f;
        }
        return outputStream.toByteArray();
    }

    /**
     * The JSON is always built, but it is only delivered when callbackId passes isCallbackName,
     * since the name is spliced into a javascript: URL.
     */
    private void sendResult(LightCordovaActivity activity, int code, String msg, String image) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("resultCode", code);
            jsonObject.put("resultMsg", msg);
            jsonObject.put("imageBase64", image);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!isCallbackName(callbackId)) {
            return;
        }
        activity.executeJavascript("javascript:" + callbackId + "(" + jsonObject.toString() + ")");
    }

    /**
     * Allows only dotted identifier paths such as "cb" or "app.onImage"; null or anything
     * containing other characters is refused.
     */
    private static boolean isCallbackName(String name) {
        return name != null && name.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");
    }
}
