package com.pingan.ai.face.manager.impl;

import com.pingan.ai.face.entity.PaFaceDetectFrame;

/**
 * FaceDetector's callbacks: a motion done (2000 eyes ... 2040 left head) with its frame, the whole
 * check complete (1022) with the best frame, a tip (1001-1021), the motion now asked for, and the
 * current face frame.
 */
public interface OnPaFaceDetectorListener {
    void onDetectMotionDone(int motion, PaFaceDetectFrame frame);

    void onDetectComplete(int code, PaFaceDetectFrame frame);

    void onDetectTips(int tip);

    void onDetectMotionType(int motion);

    void onDetectFaceInfo(int format, PaFaceDetectFrame frame);
}
