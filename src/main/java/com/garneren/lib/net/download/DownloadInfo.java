package com.garneren.lib.net.download;

/**
 * A file download in progress. The screens that hold one read none of its members yet.
 */
public class DownloadInfo {
}
