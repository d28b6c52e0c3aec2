package com.garneren.business.workspace.content;

/**
 * One bottom tab: the fragment it shows, its title, icons and colours, and the index that
 * switchFragment uses to find it.
 */
public class HotseatDisplayItem {
    public final String classId;
    /** How many tabs share the bar with this one, besides itself (a layout hint). */
    public final int tabCount;
    public final String fragmentClassName;
    public final int titleRes;
    public final int iconRes;
    public final int iconSelectedRes;
    public final int titleColorRes;
    public final int titleColorSelectedRes;
    public final String iconUrl;
    public final String iconSelectedUrl;
    public final int index;

    public HotseatDisplayItem(String classId, int tabCount, String fragmentClassName, int titleRes,
                              int iconRes, int iconSelectedRes, int titleColorRes, int titleColorSelectedRes,
                              String iconUrl, String iconSelectedUrl, int index) {
        this.classId = classId;
        this.tabCount = tabCount;
        this.fragmentClassName = fragmentClassName;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.iconSelectedRes = iconSelectedRes;
        this.titleColorRes = titleColorRes;
        this.titleColorSelectedRes = titleColorSelectedRes;
        this.iconUrl = iconUrl;
        this.iconSelectedUrl = iconSelectedUrl;
        this.index = index;
    }
}
