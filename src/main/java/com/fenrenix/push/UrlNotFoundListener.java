package com.fenrenix.push;

/**
 * Listener type that PushManager.setUrlNotFoundListener takes; the SDK keeps no listener of it.
 */
public interface UrlNotFoundListener {
}
