package com.pingan.papush.hmspush;

import android.app.Application;

import com.pingan.papush.hmspush.agent.handler.TokenCallback;

/**
 * Stand-in for Huawei's HMS agent (the vendor's HMSAgent kit, not served by any registry): there is
 * no HMS core on this host, so init has nothing to start and a token request answers
 * NO_HMS_CORE at once; no token is ever delivered. HmsPushChannel.isSupported is false here anyway
 * (no EMUI API level), so the SDK does not call it on this host.
 */
public final class HmsAgent {
    /** The status a token request gets when there is no HMS core to ask. */
    public static final int NO_HMS_CORE = -1005;

    private HmsAgent() {
    }

    public static void init(Application app) {
    }

    public static final class TokenProvider {
        private TokenProvider() {
        }

        public static void getToken(TokenCallback callback) {
            if (callback != null) {
                callback.onResult(NO_HMS_CORE);
            }
        }
    }
}
