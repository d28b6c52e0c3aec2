package com.garneren.lib.imageloader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Loads images into views through Glide.
 */
public class PascImageLoader {

    private static final PascImageLoader INSTANCE = new PascImageLoader();

    public static PascImageLoader getInstance() {
        return INSTANCE;
    }

    public void loadImageUrl(String url, ImageView imageView) {
        loadImageUrl(url, imageView, 0, 0);
    }

    /**
     * placeholderRes shows while loading, errorRes when the load fails; 0 means none.
     */
    public void loadImageUrl(String url, ImageView imageView, int placeholderRes, int errorRes) {
        RequestOptions options = new RequestOptions();
        if (placeholderRes != 0) {
            options = options.placeholder(placeholderRes);
        }
        if (errorRes != 0) {
            options = options.error(errorRes);
        }
        RequestBuilder<?> builder = Glide.with(imageView).load(url).apply(options);
        builder.into(imageView);
    }

    /** path is a file on this device. */
    public void loadLocalImage(String path, ImageView imageView) {
        Glide.with(imageView).load(new File(path)).into(imageView);
    }
}
