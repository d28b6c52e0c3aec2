package com.iflytek.util;

/**
 * IflyAudioPlay's callback: the byte offset of the chunk about to be played.
 */
public interface IflyAudioPlayListener {
    void onCurPlayPos(int position);
}
