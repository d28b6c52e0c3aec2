package com.garneren.lib.share.config;

import java.io.Serializable;

/**
 * What is shared: a web page's title, description and address.
 */
public class ShareContent implements Serializable {

    public final String title;
    public final String description;
    public final String url;

    public ShareContent(String title, String description, String url) {
        this.title = title;
        this.description = description;
        this.url = url;
    }
}
