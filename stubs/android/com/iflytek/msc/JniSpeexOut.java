package com.iflytek.msc;

/**
 * Stand-in for the iFlytek speex JNI's output holder (com.iflytek.msc, not served by any registry here):
 * JniSpeex's native calls fill the codec handle and the encoded bytes.
 */
public class JniSpeexOut {
    public int handle;
    public byte[] speexdata;
}
