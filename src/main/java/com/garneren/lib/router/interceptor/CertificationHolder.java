/*
 * Lazily created singleton that holds the postcard and callback of a route paused until
 * certification returns.
 */
package com.garneren.lib.router.interceptor;

class CertificationHolder extends BaseHolder {

    private CertificationHolder() {
    }

    public static CertificationHolder instance() {
        return SingleHolder.INTERCEPTOR_HOLDER;
    }

    private static final class SingleHolder {
        /**
         * Built on the first instance() call, through the JVM's one-time static initialization of
         * the nested class.
         */
        private static final CertificationHolder INTERCEPTOR_HOLDER = new CertificationHolder();
    }

}
