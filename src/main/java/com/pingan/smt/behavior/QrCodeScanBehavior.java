/*
 * Opens the QR capture screen for a web page once camera permission is granted, and hands the scan
 * outcome back to the page as JSON. The permission request completes asynchronously, but in the
 * same call the handler registers a result callback on the shared PascHybrid instance, so the
 * callback is in place before the capture screen can return. That callback fills the
 * NativeResponse passed in and serializes it with Gson to the page's CallBackFunction.
 */
package com.pingan.smt.behavior;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.garneren.lib.base.permission.PermissionUtils;
import com.garneren.lib.hybrid.PascHybrid;
import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.callback.ActivityResultCallback;
import com.garneren.lib.hybrid.callback.CallBackFunction;
import com.garneren.lib.hybrid.eh.zxing.activity.CaptureActivity;
import com.garneren.lib.smtbrowser.entity.NativeResponse;
import com.garneren.lib.smtbrowser.entity.ScanBean;

import io.reactivex.functions.Consumer;

import java.io.Serializable;

public class QrCodeScanBehavior implements BehaviorHandler, Serializable {
    @Override
    public void handler(final Context context, String data, final CallBackFunction function, final NativeResponse response) {
        // Non-Activity contexts return without a reply, since both the permission request and
        // startActivityForResult need an Activity.
        if (context == null || !(context instanceof Activity)) {
            return;
        }
        PermissionUtils.request(((Activity) context), Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                // When permission is denied nothing is launched and the page gets no reply, though
                // the result callback below is still registered.
                if (aBoolean) {
                    Intent intent = new Intent(context, CaptureActivity.class);
                    ((Activity)context).startActivityForResult(intent, 49374);
                }
            }
        });

        // 回调设置
        PascHybrid.getInstance().setActivityResultCallback(new ActivityResultCallback() {
            @Override
            public void activityResult(int requestCode, int resultCode, Intent data) {
                // The scan's result code counts as success; every other code, cancel included,
                // reports code -1 with a failure message.
                if (resultCode == CaptureActivity.RESULT_CODE_QR_SCAN) {
                    // 扫码成功
                    String qrData = data.getExtras().getString(CaptureActivity.INTENT_EXTRA_KEY_QR_SCAN);
                    ScanBean mScanBean = new ScanBean(qrData);
                    response.code = 0;
                    response.data = mScanBean;
                    function.onCallBack(new Gson().toJson(response));
                } else {
                    // Only the failure path sets message; on success the response keeps whatever
                    // message it already carried.
                    response.code = -1;
                    response.message = "扫码失败";
                    function.onCallBack(new Gson().toJson(response));
                }
            }
        });
    }
}
