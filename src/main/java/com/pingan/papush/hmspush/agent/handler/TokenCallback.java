package com.pingan.papush.hmspush.agent.handler;

/**
 * Result of HmsAgent.TokenProvider.getToken: the request's status code (0 = requested); the token
 * itself arrives at HmsPushReceiver.onToken.
 */
public interface TokenCallback {
    void onResult(int code);
}
