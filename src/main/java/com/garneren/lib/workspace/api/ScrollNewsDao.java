package com.garneren.lib.workspace.api;

import com.garneren.lib.workspace.bean.ScrollNewsResp;

/**
 * Loads the news shown in the home page's marquee.
 */
public interface ScrollNewsDao {
    ScrollNewsResp getScrollNews();
}
