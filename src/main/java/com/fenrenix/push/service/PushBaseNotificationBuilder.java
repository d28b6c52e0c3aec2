package com.fenrenix.push.service;

/**
 * Type that PushManager.setNotificationBuilder takes; notifications are built by DisabledPackages.
 */
public class PushBaseNotificationBuilder {
}
