package com.pingan.ai.face.utils;

import android.content.Context;
import android.hardware.Camera;

import java.io.File;

/**
 * Where the detector's model files live, and the rotation that turns a camera frame upright.
 */
public class DetectUtils {

    /** The model folder, files/paface_model (made when missing); "" when it can't be made. */
    public static String getModelPath(Context context) {
        File dir = new File(context.getFilesDir(), "paface_model");
        return dir.isDirectory() || dir.mkdirs() ? dir.getAbsolutePath() : "";
    }

    /** The clockwise rotation of a frame: the front camera's image is mirrored, so it turns the other way. */
    public static int getOrientation(int cameraFacing, int cameraOrientation) {
        if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - cameraOrientation) % 360;
        }
        return cameraOrientation;
    }
}
