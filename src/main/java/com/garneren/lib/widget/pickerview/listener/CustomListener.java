/*
 * Callback handed a View so the implementer can customize that layout.
 */
package com.garneren.lib.widget.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
