package com.valvabex.cordova;

import android.content.Intent;

/**
 * Something that started an activity for a result and wants that result back.
 */
public interface PluginResultReceiver {
    void onActivityResult(int requestCode, int resultCode, Intent intent);
}
