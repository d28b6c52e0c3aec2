package com.iflytek.util;

/**
 * IflyRecorder's callback: each buffer read from the microphone, with the count read (negative on a
 * read error).
 */
public interface IflyRecorderListener {
    void OnReceiveBytes(byte[] buffer, int length);
}
