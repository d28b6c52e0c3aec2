/*
 * Single-method callback that receives one boolean through hasUpdateDialog.
 */
package com.garneren.business.ota;

public interface UpdateDialogListener {
    void hasUpdateDialog(boolean hasUpdate);
}
