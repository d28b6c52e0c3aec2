/*
 * Supplies location and user id strings that report configurations read on demand.
 */
package com.garneren.lib.reportdata;

public interface CommonInfoCallback {
    String getLoc();

    String getUserId();
}
