package com.pingan.ai.face.entity;

/**
 * One analysed camera frame: its size and orientation, the first face's box, eye distance and pose,
 * its blur, brightness and live score, and the frame's bytes.
 */
public class PaFaceDetectFrame implements Cloneable {
    public int frmaeWidth;
    public int frameHeight;
    public int frmaeOri;
    public int faceNum;
    public int rectX;
    public int rectY;
    public int rectW;
    public int rectH;
    public int eyeDistance;
    public byte[] frame;
    public float yaw;
    public float roll;
    public float pitch;
    public float blurness;
    public float brightness;
    public float liveScore;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
