package com.garneren.lib.picture.takephoto.app;

import android.content.Intent;
import android.net.Uri;

import com.garneren.lib.picture.takephoto.compress.CompressConfig;
import com.garneren.lib.picture.takephoto.model.TResult;
import com.garneren.lib.picture.takephoto.model.TakePhotoOptions;

/**
 * Stand-in for the TakePhoto library (relocated under lib.picture.takephoto; no registry serves it):
 * takes a photo with the device's camera app and hands back the picture, compressed when asked.
 */
public interface TakePhoto {

    /** Starts the camera app; the picture is written to outPutUri. */
    void onPickFromCapture(Uri outPutUri);

    /** Compresses each result with config; showCompressDialog is accepted and not shown. */
    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void setTakePhotoOptions(TakePhotoOptions options);

    /** The host Activity hands every result here. */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
