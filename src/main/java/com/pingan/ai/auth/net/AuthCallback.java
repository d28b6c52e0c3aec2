package com.pingan.ai.auth.net;

/**
 * The licence request's outcome: the server's reply text, or failed when no reply came.
 */
public interface AuthCallback {
    void success(String resultStr);

    void failed();
}
