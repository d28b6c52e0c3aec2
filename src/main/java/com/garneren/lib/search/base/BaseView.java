package com.garneren.lib.search.base;

/**
 * The view side of a search screen's MVP pair; each screen's view contract extends it.
 */
public interface BaseView {
}
