/*
 * Operations the presenter calls on the screen: camera setup, start and stop, album and picture
 * display, cover, capture and loading state. showPreview reports whether the preview was accepted.
 */
package com.pingan.carowner.carplugin.vehiclelicensepic.view;

import android.graphics.drawable.Drawable;

/**
 * 获取行驶证图片时回调给View层的操作
 */
public interface VehicleLicenseView extends BaseView2 {

    void initCamera();

    void startCamera();

    void stopCamera();

    void showPermission(boolean show);

    void enableCapture();

    void showNoCamera();

    void openAlbum();

    void showPicture(String str);

    boolean isCaptureEnabled();

    void hideCover();

    void takePhoto();

    void resetView();

    boolean showPreview(Drawable drawable);

    void setLoading(boolean loading);

}
