/*
 * Lazily created singleton of BaseHolder, built on the first instance() call through static
 * initialization of the nested class.
 */
package com.garneren.lib.router.interceptor;

class LoginHolder extends BaseHolder {

    private LoginHolder() {
    }

    public static LoginHolder instance() {
        return SingleHolder.INTERCEPTOR_HOLDER;
    }

    private static final class SingleHolder {
        private static final LoginHolder INTERCEPTOR_HOLDER = new LoginHolder();
    }

}
