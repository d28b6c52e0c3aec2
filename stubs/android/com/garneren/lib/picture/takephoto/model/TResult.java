package com.garneren.lib.picture.takephoto.model;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Stand-in for TakePhoto's result: the pictures taken.
 */
public class TResult {

    private final ArrayList<TImage> images;

    private TResult(ArrayList<TImage> images) {
        this.images = images;
    }

    public static TResult of(TImage... images) {
        return new TResult(new ArrayList<>(Arrays.asList(images)));
    }

    public ArrayList<TImage> getImages() {
        return images;
    }
}
