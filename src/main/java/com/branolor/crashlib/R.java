package com.branolor.crashlib;

public final class R {

    public static final class attr {
        public static final int coordinatorLayoutStyle = 0x7f0400ca;
        public static final int font = 0x7f040147;
        public static final int fontProviderAuthority = 0x7f040149;
        public static final int fontProviderCerts = 0x7f04014a;
        public static final int fontProviderFetchStrategy = 0x7f04014b;
        public static final int fontProviderFetchTimeout = 0x7f04014c;
        public static final int fontProviderPackage = 0x7f04014d;
        public static final int fontProviderQuery = 0x7f04014e;
        public static final int fontStyle = 0x7f04014f;
        public static final int fontWeight = 0x7f040150;
        public static final int keylines = 0x7f0401b7;
        public static final int layout_anchor = 0x7f0401bf;
        public static final int layout_anchorGravity = 0x7f0401c0;
        public static final int layout_behavior = 0x7f0401c2;
        public static final int layout_dodgeInsetEdges = 0x7f0401f1;
        public static final int layout_insetEdge = 0x7f0401ff;
        public static final int layout_keyline = 0x7f040200;
        public static final int statusBarBackground = 0x7f04035e;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 0x7f050000;
    }

    public static final class color {
        public static final int colorAccent = 0x7f0600a2;
        public static final int colorPrimary = 0x7f0600a4;
        public static final int colorPrimaryDark = 0x7f0600a5;
        public static final int notification_action_color_filter = 0x7f060191;
        public static final int notification_icon_bg_color = 0x7f060192;
        public static final int notification_material_background_media_default_color = 0x7f060193;
        public static final int primary_text_default_material_dark = 0x7f0601cd;
        public static final int ripple_material_light = 0x7f0601eb;
        public static final int secondary_text_default_material_dark = 0x7f0601fb;
        public static final int secondary_text_default_material_light = 0x7f0601fc;
        public static final int status_color = 0x7f060205;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 0x7f070067;
        public static final int compat_button_inset_vertical_material = 0x7f070068;
        public static final int compat_button_padding_horizontal_material = 0x7f070069;
        public static final int compat_button_padding_vertical_material = 0x7f07006a;
        public static final int compat_control_corner_material = 0x7f07006b;
        public static final int notification_action_icon_size = 0x7f070270;
        public static final int notification_action_text_size = 0x7f070271;
        public static final int notification_big_circle_margin = 0x7f070272;
        public static final int notification_content_margin_start = 0x7f070273;
        public static final int notification_large_icon_height = 0x7f070274;
        public static final int notification_large_icon_width = 0x7f070275;
        public static final int notification_main_column_padding_top = 0x7f070276;
        public static final int notification_media_narrow_margin = 0x7f070277;
        public static final int notification_right_icon_size = 0x7f070278;
        public static final int notification_right_side_padding_top = 0x7f070279;
        public static final int notification_small_icon_background_padding = 0x7f07027a;
        public static final int notification_small_icon_size_as_large = 0x7f07027b;
        public static final int notification_subtext_size = 0x7f07027c;
        public static final int notification_top_pad = 0x7f07027d;
        public static final int notification_top_pad_large_text = 0x7f07027e;
    }

    public static final class drawable {
        public static final int ic_launcher_background = 0x7f080185;
        public static final int notification_action_background = 0x7f0802c4;
        public static final int notification_bg = 0x7f0802c5;
        public static final int notification_bg_low = 0x7f0802c6;
        public static final int notification_bg_low_normal = 0x7f0802c7;
        public static final int notification_bg_low_pressed = 0x7f0802c8;
        public static final int notification_bg_normal = 0x7f0802c9;
        public static final int notification_bg_normal_pressed = 0x7f0802ca;
        public static final int notification_icon_background = 0x7f0802cb;
        public static final int notification_template_icon_bg = 0x7f0802cc;
        public static final int notification_template_icon_low_bg = 0x7f0802cd;
        public static final int notification_tile_bg = 0x7f0802ce;
        public static final int notify_panel_notification_icon_bg = 0x7f0802cf;
    }

    public static final class id {
        public static final int action0 = 0x7f09002f;
        public static final int action_container = 0x7f09003e;
        public static final int action_divider = 0x7f090040;
        public static final int action_image = 0x7f090041;
        public static final int action_text = 0x7f090047;
        public static final int actions = 0x7f09004a;
        public static final int async = 0x7f090073;
        public static final int blocking = 0x7f09008a;
        public static final int bottom = 0x7f09008e;
        public static final int cancel_action = 0x7f0900b8;
        public static final int chronometer = 0x7f0900e0;
        public static final int crash_lib_activity_back_btn = 0x7f090113;
        public static final int crash_lib_activity_share_btn = 0x7f090114;
        public static final int crash_lib_activity_show_exception_view = 0x7f090115;
        public static final int end = 0x7f09018a;
        public static final int end_padder = 0x7f09018b;
        public static final int forever = 0x7f0901d7;
        public static final int icon = 0x7f090206;
        public static final int icon_group = 0x7f09020f;
        public static final int info = 0x7f090235;
        public static final int italic = 0x7f09023c;
        public static final int left = 0x7f090295;
        public static final int line1 = 0x7f0902a3;
        public static final int line3 = 0x7f0902a5;
        public static final int media_actions = 0x7f090312;
        public static final int none = 0x7f090379;
        public static final int normal = 0x7f09037a;
        public static final int notification_background = 0x7f09037e;
        public static final int notification_main_column = 0x7f09037f;
        public static final int notification_main_column_container = 0x7f090380;
        public static final int right = 0x7f090446;
        public static final int right_icon = 0x7f090458;
        public static final int right_side = 0x7f09045b;
        public static final int start = 0x7f090504;
        public static final int status_bar_latest_event_content = 0x7f09050e;
        public static final int tag_transition_group = 0x7f09052e;
        public static final int text = 0x7f09056d;
        public static final int text2 = 0x7f09056f;
        public static final int time = 0x7f090589;
        public static final int title = 0x7f090594;
        public static final int top = 0x7f0905b2;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 0x7f0a0006;
        public static final int status_bar_notification_info_maxnum = 0x7f0a000b;
    }

    public static final class layout {
        public static final int crash_lib_activity_show_exception;
        public static final int notification_action = 0x7f0b0142;
        public static final int notification_action_tombstone = 0x7f0b0143;
        public static final int notification_media_action = 0x7f0b0144;
        public static final int notification_media_cancel_action = 0x7f0b0145;
        public static final int notification_template_big_media = 0x7f0b0146;
        public static final int notification_template_big_media_custom = 0x7f0b0147;
        public static final int notification_template_big_media_narrow = 0x7f0b0148;
        public static final int notification_template_big_media_narrow_custom = 0x7f0b0149;
        public static final int notification_template_custom_big = 0x7f0b014a;
        public static final int notification_template_icon_group = 0x7f0b014b;
        public static final int notification_template_lines_media = 0x7f0b014c;
        public static final int notification_template_media = 0x7f0b014d;
        public static final int notification_template_media_custom = 0x7f0b014e;
        public static final int notification_template_part_chronometer = 0x7f0b014f;
        public static final int notification_template_part_time = 0x7f0b0150;

        static {
            crash_lib_activity_show_exception = 0x7f0b0067;
        }
    }

    public static final class mipmap {
        public static final int ic_back_crash_lib_activity = 0x7f0d0005;
        public static final int ic_launcher = 0x7f0d0006;
        public static final int ic_launcher_round = 0x7f0d0007;
        public static final int ic_share_crash_lib_activity = 0x7f0d000a;
    }

    public static final class string {
        public static final int app_name = 0x7f0f004a;
        public static final int status_bar_notification_info_overflow = 0x7f0f01eb;
    }

    public static final class style {
        public static final int AppTheme = 0x7f100010;
        public static final int TextAppearance_Compat_Notification = 0x7f10014a;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f10014b;
        public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f10014c;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f10014d;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f10014e;
        public static final int TextAppearance_Compat_Notification_Media = 0x7f10014f;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f100150;
        public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f100151;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f100152;
        public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f100153;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f1001cf;
        public static final int Widget_Compat_NotificationActionText = 0x7f1001d0;
        public static final int Widget_Support_CoordinatorLayout = 0x7f1001dc;
    }

    public static final class styleable {
        public static final int[] CoordinatorLayout = {attr.keylines, attr.statusBarBackground};
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;
        public static final int[] CoordinatorLayout_Layout = {android.R.attr.layout_gravity, attr.layout_anchor, attr.layout_anchorGravity, attr.layout_behavior, attr.layout_dodgeInsetEdges, attr.layout_insetEdge, attr.layout_keyline};
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_anchor = 1;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static final int CoordinatorLayout_Layout_layout_behavior = 3;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_keyline = 6;
        public static final int[] FontFamily = {attr.fontProviderAuthority, attr.fontProviderCerts, attr.fontProviderFetchStrategy, attr.fontProviderFetchTimeout, attr.fontProviderPackage, attr.fontProviderQuery};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = {android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle, attr.font, attr.fontStyle, attr.fontWeight};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
    }

    public static final class xml {
        public static final int provider_paths = 0x7f120006;
    }
}
