package com.garneren.lib.hybrid.nativeability;

import java.io.Serializable;

/**
 * How a web page is opened: its URL, its title and how its bars look.
 */
public class WebStrategy implements Serializable {

    /** toolBarVisibility: the title bar is shown. */
    public static final int TOOLBAR_VISIBLE = 0;
    /** toolBarVisibility: the title bar is hidden. */
    public static final int TOOLBAR_GONE = 1;

    public String url;
    public String title;
    public int toolBarVisibility = TOOLBAR_VISIBLE;
    /** A colour such as "#RRGGBB"; empty keeps the theme's. */
    public String statusBarColor;

    public WebStrategy setUrl(String url) {
        this.url = url;
        return this;
    }

    public WebStrategy setToolBarVisibility(int toolBarVisibility) {
        this.toolBarVisibility = toolBarVisibility;
        return this;
    }

    public WebStrategy setStatusBarColor(String statusBarColor) {
        this.statusBarColor = statusBarColor;
        return this;
    }
}
