/*
 * Receives a TemplateInfo when templates update; subclasses override onUpdate.
 */
package com.tmall.wireless.tangram.support;

import com.tmall.wireless.tangram3.structure.TemplateInfo;

public class TemplateUpdateSupport {
    /**
     * 模板更新回调，默认不做处理
     */
    public void onUpdate(TemplateInfo info) {

    }
}
