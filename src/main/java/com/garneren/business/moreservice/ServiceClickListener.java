/*
 * Callback supplied through ConfigBuilder and exposed by MoreServiceManager; subclasses handle
 * taps on the search box and on a single service item.
 */
package com.garneren.business.moreservice;

import android.content.Context;

import com.garneren.business.moreservice.all.data.MoreServiceItem;

public abstract class ServiceClickListener {

  public abstract void searchClick(Context context); // 搜索框点击事件

  public abstract void serviceItemClick(Context context,MoreServiceItem dynamicServiceItem); // 服务Item点击事件

}
