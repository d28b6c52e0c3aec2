package com.garneren.lib.userbase.user.third;

/**
 * The results that an IThridLoginService reports, one callback type per step.
 */
public interface ThirdCallBack {

    interface IAuthorizeCallBack {
    }

    interface ILoginCallBack {
    }

    interface IBindThirdCallBack {
    }

    interface IUnBindThirdCallBack {
    }
}
