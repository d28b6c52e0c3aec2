package com.tencent.smtt.export.external.interfaces;

/**
 * Stand-in for Tencent X5's SslError (com.tencent.smtt, not served by any registry here). The app names it
 * only as a parameter type of its web-view callbacks, so it has no members.
 */
public interface SslError {
}
