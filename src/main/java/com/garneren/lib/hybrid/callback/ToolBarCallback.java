package com.garneren.lib.hybrid.callback;

import android.content.Context;

import com.garneren.lib.hybrid.widget.WebCommonTitleView;

/**
 * 可以在这里回收资源，页面关闭或者唤起其他Activity的时候，资源回收避免泄露等
 *
 */

public interface ToolBarCallback {
    //1、点击事件。
    // 2、在toobar页面增加视图View，比如Text类，就动态添加给这个视图，
    //3、或者直接对定制修改整个视图toobar页面，只是增加View要比整个toolbar更改小工作量更少
    //4、还有就是资源回收，比如需要Dialog的使用，必须回收资源
    void toolBarRecycleCallback(WebCommonTitleView webCommonTitleView, Context context,
                                boolean isTransparent);
}
