/*
 * Java face of a native license library, loaded when the class initializes; PaLicenseManager calls
 * setPackageInfo before getMachineCode and nativeKeyAuthority.
 */
package com.pingan.ai.auth.jni;

import android.content.Context;

public class NativeAiFaceAuthAPI {
    static {
        System.loadLibrary("paFacePassLicense");
    }

    // 设置包名信息
    public native void setPackageInfo(String packageName, String libraryPath);

    // 获取机器码用
    public native String getMachineCode(Context context);

    // 硬件指纹比对
    public native int nativeKeyAuthority(Context context, String hardwareFinger);
}
