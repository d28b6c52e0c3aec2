package com.garneren.lib.picture.takephoto.model;

/**
 * Stand-in for TakePhoto's options: whether the library's own gallery is used and whether a taken
 * picture's rotation is corrected. The capture here uses neither (the camera app's picture is kept
 * as written), so they are not kept.
 */
public class TakePhotoOptions {

    public static class Builder {
        public Builder setWithOwnGallery(boolean withOwnGallery) {
            return this;
        }

        public Builder setCorrectImage(boolean correctImage) {
            return this;
        }

        public TakePhotoOptions create() {
            return new TakePhotoOptions();
        }
    }
}
