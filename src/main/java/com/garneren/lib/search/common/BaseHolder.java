/*
 * Stores the holder as its view's tag, so view.getTag() returns it later.
 */
package com.garneren.lib.search.common;

import android.view.View;

public class BaseHolder {

  public BaseHolder(View view) {
    view.setTag(this);
  }
}
