package com.garneren.lib.picture.takephoto.model;

/**
 * Stand-in for TakePhoto's picture: the file the camera wrote, and its compressed copy (null when
 * compression is off or failed).
 */
public class TImage {

    private final String originalPath;
    private String compressPath;

    public TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
