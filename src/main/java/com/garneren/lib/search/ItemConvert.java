/*
 * Binds one search entity into a recycled row: itemLayout gives the layout resource and convert
 * fills it, receiving the current keyword.
 */
package com.garneren.lib.search;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public interface ItemConvert {

  @LayoutRes
  int itemLayout();

  void convert(BaseViewHolder helper, MultiItemEntity item, String mKeyword,
      Context context);
}
