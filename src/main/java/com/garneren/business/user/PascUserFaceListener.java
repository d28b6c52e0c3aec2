/*
 * Callbacks for face registration and reset, each either succeeding or cancelled, plus a pass
 * flag.
 */
package com.garneren.business.user;

public interface PascUserFaceListener {

    void onRegisterSuccess();

    void onRegisterCancled();

    void onResetSuccess();

    void onResetCancled();

    //true 通过 false 不通过
    void onSetFaceResult(boolean pass);
}
