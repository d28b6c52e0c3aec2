/*
 * Relative path of the version check endpoint, passed as OtaApi's @Url argument.
 */
package com.garneren.business.ota;

public interface OtaUrl {

    String CHECK_VERSION = "platform/appVersion/queryNewVersionInfo";
}
