package com.pingan.carowner.carplugin.vehiclelicensepic.view;

/**
 * Presenter层回调View层用的基础接口，由Presenter的attachView统一接收
 */

public interface BaseView2 {
}
