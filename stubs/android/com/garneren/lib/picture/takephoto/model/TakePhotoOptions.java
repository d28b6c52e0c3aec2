package com.garneren.lib.picture.takephoto.model;

/**
 * Stand-in for TakePhoto's options: whether the library's own gallery is used and whether a taken
 * picture's rotation is corrected. The capture here uses neither (the camera app's picture is kept
 * as written).
 */
public class TakePhotoOptions {

    private boolean withOwnGallery;
    private boolean correctImage;

    public static class Builder {
        private final TakePhotoOptions options = new TakePhotoOptions();

        public Builder setWithOwnGallery(boolean withOwnGallery) {
            options.withOwnGallery = withOwnGallery;
            return this;
        }

        public Builder setCorrectImage(boolean correctImage) {
            options.correctImage = correctImage;
            return this;
        }

        public TakePhotoOptions create() {
            return options;
        }
    }
}
