/*
 * Fans the binding, unbinding and destroy callbacks for a view and its cell out to each registered
 * IComponentProxy in registration order. The reuse id is the one exception: only the first
 * registered proxy supplies it.
 */
package com.tmall.wireless.tangram;

import android.view.View;

import com.tmall.wireless.tangram.structure.BaseCell;

import java.util.ArrayList;
import java.util.List;

public class ComponentProxyCenter {
    /**
     * Insertion order is kept, and it decides both the callback order and which proxy supplies the
     * reuse id.
     */
    private List<IComponentProxy> proxyList = new ArrayList<>();

    public void register(IComponentProxy proxy) {
        // contains compares with equals, so registering the same proxy twice adds it only once.
        if (!proxyList.contains(proxy)) {
            proxyList.add(proxy);
        }
    }

    public void beforeBindView(View view, BaseCell cell) {
        for (IComponentProxy proxy: proxyList) {
            proxy.beforeBindView(view, cell);
        }
    }

    public void afterBindView(View view, BaseCell cell) {
        for (IComponentProxy proxy: proxyList) {
            proxy.afterBindView(view, cell);
        }
    }

    public String getReuseId(View view, BaseCell cell) {
        // only the first registered proxy decides the reuse id
        for (IComponentProxy proxy: proxyList) {
            return proxy.getReuseId(view, cell);
        }
        // Reached only when no proxy is registered.
        return null;
    }

    public void unBindView(View view, BaseCell cell) {
        for (IComponentProxy proxy: proxyList) {
            proxy.unBindView(view, cell);
        }
    }

    public void destroy() {
        for (IComponentProxy proxy: proxyList) {
            proxy.destroy();
        }
        // After clearing, later calls reach no proxy until new ones are registered.
        proxyList.clear();
    }
}
