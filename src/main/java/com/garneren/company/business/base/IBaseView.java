package com.garneren.company.business.base;

/**
 * 基础view接口
 */
public interface IBaseView {
    void showsLoading();

    void dismisLoading();

    /**
     * Error callback takes two strings, value first and msg second; implementations rely on that
     * order.
     */
    void onError(String value, String msg);
}
