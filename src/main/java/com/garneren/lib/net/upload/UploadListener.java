package com.garneren.lib.net.upload;

/**
 * Upload progress: progress runs from 0 to 1.
 */
public interface UploadListener {

    void progress(float progress, long bytesWritten, long contentLength, boolean done);
}
