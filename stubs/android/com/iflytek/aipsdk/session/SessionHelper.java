package com.iflytek.aipsdk.session;

import java.util.UUID;

/**
 * Stand-in for the iFlytek AIP SDK's SessionHelper (com.iflytek.aipsdk, not served by any registry
 * here). With no vendor engine, a session is only a new id; initSession returns it.
 */
public class SessionHelper {

    public String initSession(String params, String extra) {
        return UUID.randomUUID().toString();
    }
}
