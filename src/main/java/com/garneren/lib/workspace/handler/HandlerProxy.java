package com.garneren.lib.workspace.handler;

import android.app.Activity;

import com.garneren.lib.router.ServiceProtocol;

import java.util.Map;

/**
 * Gives the pages the handler for their URLs; it hands each URL to {@link ServiceProtocol}.
 */
public class HandlerProxy {

    private final ProtocolHandler protocolHandler = new ProtocolHandler() {
        @Override
        public void handle(Activity activity, String url, Map<String, String> params) {
            ServiceProtocol.instance().startService(activity, url, params);
        }
    };

    private HandlerProxy() {
    }

    public static HandlerProxy getInstance() {
        return Holder.INSTANCE;
    }

    private static final class Holder {
        private static final HandlerProxy INSTANCE = new HandlerProxy();
    }

    public ProtocolHandler getProtocolHandler() {
        return protocolHandler;
    }
}
