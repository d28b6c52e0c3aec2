package com.pingan.ai.face.config;

/**
 * The liveness detector's thresholds. Angles are degrees (yaw, roll, pitch), scores run from 0 to 1,
 * brightness is the mean grey level (0-255) and the screen ratios compare the face box's width with
 * the frame's longer side.
 */
public class LiveFaceConfig {
    /** The live model with the 2M-sample thresholds (setLiveModel). */
    public static final int LIVE_MODEL_2M = 1;

    /** Largest yaw, roll or pitch of a frontal face. */
    public static final float ACE_YRP = 15f;
    /** Smallest live score of a live face. */
    public static final float ACE_ALIVE = 0.5f;
    /** Largest blur of a sharp face. */
    public static final float ACE_FUZZY = 0.6f;
    public static final float ACE_DARKNESS = 60f;
    public static final float ACE_BRIGHTNESS = 200f;

    /** Largest paper-face score in the blink check. */
    public static final float ACE_EYE_CONFIDENCE = 0.5f;
    /** Eye-closed score above which the eyes count as closed, and below which as open again. */
    public static final float ACE_EYE_CLOSE = 0.6f;
    public static final float ACE_EYE_OPEN = 0.3f;
    /** Smallest face score in the mouth check. */
    public static final float ACE_MOUTH_CONFIDENCE = 0.5f;
    /** Mouth-open score above which the mouth counts as open, and below which as closed again. */
    public static final float ACE_MOUTH_OPEN = 0.6f;
    public static final float ACE_MOUTH_CLOSE = 0.3f;

    public static final float ACE_SCREEN_RATIO_FAR = 0.2f;
    public static final float ACE_SCREEN_RATIO_NEAR = 0.7f;

    /** Yaw of a head turned left (negative) or right (positive). */
    public static final float THRESHOLD_HEAD_LEFT = -25f;
    public static final float THRESHOLD_HEAD_RIGHT = 25f;
    /** Smallest similarity of two frames of the same face. */
    public static final float THRESHOLD_RECOGNIZE = 0.6f;
    /** Smallest visibility score of uncovered eyes. */
    public static final float THRESHOLD_COVERED_EYE = 0.5f;
}
