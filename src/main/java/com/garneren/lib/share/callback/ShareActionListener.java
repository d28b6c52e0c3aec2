/*
 * Share callback that also learns which platform the user picked.
 */
package com.garneren.lib.share.callback;

public interface ShareActionListener extends ShareActionCallBack {
    void onPlatformClick(int platform);
}
