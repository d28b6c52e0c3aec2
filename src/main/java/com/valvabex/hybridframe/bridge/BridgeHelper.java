package com.valvabex.hybridframe.bridge;

/**
 * Marker the plugin screen keeps while its configuration receiver is registered.
 */
public class BridgeHelper {
}
