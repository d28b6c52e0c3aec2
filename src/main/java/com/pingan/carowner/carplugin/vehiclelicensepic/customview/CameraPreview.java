/*
 * Surface that shows a camera preview supplied from outside, which this view never releases.
 * attachCallback registers the surface callbacks; surfaceCreated binds the camera, starts the
 * preview and cancels autofocus.
 */
package com.pingan.carowner.carplugin.vehiclelicensepic.customview;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 相机预览View
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private SurfaceHolder holder;
    private Camera camera;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        this.camera = camera;
        holder = getHolder();
    }

    public void attachCallback() {
        holder.addCallback(this);
    }

    public void detachCallback() {
        holder.removeCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
            camera.cancelAutoFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The callback removes itself here, so attachCallback has to be called again before a new
        // surface will start the preview.
        detachCallback();
    }
}
