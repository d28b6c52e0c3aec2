package com.garneren.lib.share.config;

/**
 * The share sheet's look: the colours ("#RRGGBB") and text sizes (sp) of its title and cancel
 * button; null or 0 keeps the layout's own.
 */
public class DialogConfig {

    private String colorForTvTitle;
    private String colorForTvCancel;
    private int textSizeForTvTitle;
    private int textSizeForTvCancel;

    public String getColorForTvTitle() {
        return colorForTvTitle;
    }

    public String getColorForTvCancel() {
        return colorForTvCancel;
    }

    public int getTextSizeForTvTitle() {
        return textSizeForTvTitle;
    }

    public int getTextSizeForTvCancel() {
        return textSizeForTvCancel;
    }

    /** One platform of the sheet: its ShareManager.PLATFORM_* id, name and icon. */
    public static class PlatformInfo {
        public final int platform;
        public final String name;
        public final int iconRes;

        public PlatformInfo(int platform, String name, int iconRes) {
            this.platform = platform;
            this.name = name;
            this.iconRes = iconRes;
        }
    }
}
