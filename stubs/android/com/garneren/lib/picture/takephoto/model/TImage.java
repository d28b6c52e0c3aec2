package com.garneren.lib.picture.takephoto.model;

/**
 * Stand-in for TakePhoto's picture: the file the camera wrote.
 */
public class TImage {

    private final String originalPath;

    public TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }
}
