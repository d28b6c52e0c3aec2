/*
 * Groups routing constants: an interceptor activity path, bundle keys read by interceptors, and
 * bit flags tested against a postcard's extra int.
 */
package com.garneren.lib.router.interceptor;

public interface BaseRouterTable {

    /**
     * 目标页面路由
     */
    interface Path {
        String PATH_INTERCEPTOR_ACTIVITY = "/pascInterceptor/router/activity";
    }

    interface BundleKey {
        /**
         * 是否需要登陆的bundle key
         */
        String KEY_NEED_LOGIN = "needLogin";
        /**
         * 是否需要实名制的bundle key
         */
        String KEY_NEED_IDENTITY = "needIdentity";
        /**
         * Read only when the identity key did not already request interception; a Boolean or a
         * "true" string counts.
         */
        String KEY_NEED_CERT = "needCert";
    }

    /**
     * Each flag is a separate bit (1 and 2), so both can be combined with | in one int.
     */
    interface Flag {
        /**
         * 目标页面登陆 flag
         */
        int FLAG_NEED_LOGIN = 1;
        /**
         * 目标页面需要实名制的flag标识
         */
        int FLAG_NEED_CERTIFICATION = 1 << 1;
    }
}
