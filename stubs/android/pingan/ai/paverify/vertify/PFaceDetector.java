package pingan.ai.paverify.vertify;

import com.pingan.ai.auth.manager.PaLicenseManager;

/**
 * Stand-in for the face SDK's native detector (library face_detect, which no registry serves). There is
 * no detection engine and no model: nativeInitialize succeeds only for an app whose licence the licence
 * manager has passed (as the native library does), and no face is ever found in a frame (faceNum 0,
 * zero scores, no features).
 */
public class PFaceDetector {

    /** The live-score thresholds of the chosen live model. */
    public static class FaceConfig {
        public double liveThreshold100;
        public double liveThreshold1000;
        public double liveThreshold10000;
    }

    /** One face found in a frame: count, box, eye distance and landmarks. */
    public static class AceFaceInfo {
        public int faceNum;
        public int left;
        public int top;
        public int right;
        public int bottom;
        public float eye_dist;
        public float[] landmarkposition;
    }

    public static void nativeClassInit() {
    }

    public static boolean nativeInitialize(String modelDir) {
        return PaLicenseManager.getInstance().isNativeAuthSuccess();
    }

    public static void setConfig(FaceConfig config) {
    }

    /** Finds no face: every slot's faceNum stays 0. */
    public static void nativeDetectFaces(byte[] frame, int orientation, int width, int height, AceFaceInfo[] faces) {
        for (AceFaceInfo face : faces) {
            face.faceNum = 0;
        }
    }

    public static float[] nativeGetPose() {
        return new float[3];
    }

    public static float nativeGetBlur() {
        return 0f;
    }

    public static float nativeGetIllumination() {
        return 0f;
    }

    public static float nativeLive() {
        return 0f;
    }

    public static float[] nativeGetFeature() {
        return null;
    }

    public static float nativeCompareFeature(float[] feature1, float[] feature2) {
        return 0f;
    }

    public static float[] nativeActionEyes() {
        return new float[3];
    }

    public static float[] nativeActionMouth() {
        return new float[3];
    }

    public static float[] nativeFaceCovered(int part) {
        return new float[1];
    }
}
