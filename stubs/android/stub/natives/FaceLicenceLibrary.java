package stub.natives;

import android.content.Context;
import android.provider.Settings;

import com.pingan.ai.auth.jni.NativeAiFaceAuthAPI;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the face licence's native library (libpaFacePassLicense.so, which no registry serves),
 * behind NativeAiFaceAuthAPI's native methods; Robolectric, the app's host here, binds it
 * (src/test/resources/robolectric.properties). Nothing is loaded. The machine code is the device's
 * ANDROID_ID; there is no hardware fingerprint to compare, so nativeKeyAuthority never passes (0).
 */
@Implements(NativeAiFaceAuthAPI.class)
public class FaceLicenceLibrary {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected void setPackageInfo(String packageName, String libraryPath) {
    }

    @Implementation
    protected String getMachineCode(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    @Implementation
    protected int nativeKeyAuthority(Context context, String hardwareFinger) {
        return 0;
    }
}
