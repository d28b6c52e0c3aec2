/*
 * Shows a maintenance notice dialog in place of opening a service; the event and headers passed in
 * are not used.
 */
package com.pingan.smt.service;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.garneren.lib.router.IServiceHandler;
import com.garneren.lib.widget.dialog.OnConfirmListener;
import com.garneren.lib.widget.dialog.common.PermissionDialogFragment;
import com.pingan.smt.R;

import java.util.Map;

public class SmtAppShowTipsServiceHandler implements IServiceHandler {
    @Override
    public void handleService(Activity activity, String event, Map<String, String> headers) {
        // The dialog has no title and cannot be closed except through its confirm button, whose
        // listener dismisses it.
        PermissionDialogFragment dialogFragment = new PermissionDialogFragment.Builder()
                .setTitleVisible(false)
                .setClosable(false)
                .setDesc("非常抱歉，因系统维护\n该服务暂时无法使用，敬请谅解")
                .setImageRes(R.drawable.img_under_maintenance)
                .setConfirmText("我知道了")
                .setOnConfirmListener(new OnConfirmListener<PermissionDialogFragment>() {
                    @Override
                    public void onConfirm(PermissionDialogFragment dialog) {
                        dialog.dismiss();
                    }
                })
                .build();
        // The activity must be a FragmentActivity to reach its support fragment manager; any other
        // Activity throws ClassCastException at this cast.
        dialogFragment.show(((FragmentActivity) activity).getSupportFragmentManager(),"PermissionDialogFragment");
    }
}
