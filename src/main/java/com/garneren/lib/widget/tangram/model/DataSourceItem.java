package com.garneren.lib.widget.tangram.model;

/**
 * 卡片数据源的一项：卡片按键名取值，不关心实现类的字段。
 */
public interface DataSourceItem {
    Object optValue(String key);
}
