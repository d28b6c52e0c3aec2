package com.garneren.lib.keyboard;

public final class R {
    public static final class anim {
        public static final int pasc_keyborad_push_bottom_in = 2130772025;
        public static final int pasc_keyborad_push_bottom_out = 2130772026;
    }
    public static final class attr {
        public static final int kb_itemTextColor = 2130968990;
        public static final int kb_password = 2130968991;
        public static final int kb_rightColor = 2130968992;
        public static final int kb_rightIcon = 2130968993;
        public static final int kb_rightSize = 2130968994;
        public static final int kb_rightText = 2130968995;
        public static final int kb_splitColor = 2130968996;
        public static final int kb_titleColor = 2130968997;
        public static final int kb_titleIcon = 2130968998;
        public static final int kb_titleSize = 2130968999;
        public static final int kb_titleText = 2130969000;
        public static final int kb_titleToLeft = 2130969001;
        public static final int kb_toolbarBG = 2130969002;
        public static final int kb_toolbarHeight = 2130969003;
        public static final int kb_toolbarPaddingLeftRight = 2130969004;
        public static final int keyNormalDeleteIcon = 2130969005;
        public static final int keyNormalItemBG = 2130969006;
        public static final int keyNormalShiftIcon = 2130969007;
        public static final int keyNormalSpecialBG = 2130969008;
        public static final int keyNumberDeleteIcon = 2130969009;
        public static final int keyNumberItemBG = 2130969010;
        public static final int keyNumberRandom = 2130969011;
        public static final int keyboardBG = 2130969012;
        public static final int keyboardTheme = 2130969013;
        public static final int keyboardType = 2130969014;
    }
    public static final class color {
        public static final int black = 2131099720;
        public static final int black_4f = 2131099735;
        public static final int black_55 = 2131099736;
        public static final int black_66 = 2131099738;
        public static final int pasc_keyboard_bg_theme_black = 2131100079;
        public static final int pasc_keyborad_bg = 2131100080;
        public static final int pasc_keyborad_item_key = 2131100081;
        public static final int pasc_keyborad_toolbar_text_color = 2131100082;
        public static final int white = 2131100266;
    }
    public static final class dimen {
        public static final int pasc_keyboard_key_normal_size = 2131165845;
        public static final int pasc_keyboard_key_special_size = 2131165846;
        public static final int pasc_keyboard_normal_item_height = 2131165847;
        public static final int pasc_keyboard_normal_item_spacing = 2131165848;
        public static final int pasc_keyboard_num_item_height = 2131165849;
        public static final int pasc_keyboard_num_item_spacing = 2131165850;
        public static final int pasc_keyboard_toolbar_height = 2131165851;
        public static final int pasc_keyboard_toolbar_item_margin = 2131165852;
        public static final int pasc_keyboard_toolbar_padding_left_right = 2131165853;
        public static final int pasc_keyboard_toolbar_text_size = 2131165854;
    }
    public static final class drawable {
        public static final int pasc_icon_capital_normal_black = 2131231697;
        public static final int pasc_icon_capital_normal_white = 2131231698;
        public static final int pasc_icon_capital_press_black = 2131231699;
        public static final int pasc_icon_capital_press_white = 2131231700;
        public static final int pasc_keyboard_bg_item_keyboard = 2131231701;
        public static final int pasc_keyboard_del_normal_black = 2131231702;
        public static final int pasc_keyboard_del_normal_white = 2131231703;
        public static final int pasc_keyboard_del_press_black = 2131231704;
        public static final int pasc_keyboard_del_press_white = 2131231705;
        public static final int pasc_keyboard_down_arrow = 2131231706;
        public static final int pasc_keyboard_logo = 2131231707;
        public static final int pasc_selector_key_del = 2131231730;
        public static final int pasc_selector_key_del_black = 2131231731;
        public static final int pasc_selector_key_special = 2131231732;
        public static final int pasc_selector_key_special_black = 2131231733;
        public static final int pasc_selector_keyboard_btn = 2131231734;
        public static final int pasc_selector_keyboard_btn_black = 2131231735;
        public static final int pasc_selector_keyboard_btn_num = 2131231736;
        public static final int pasc_selector_keyboard_btn_num_black = 2131231737;
    }
    public static final class id {
        public static final int normal = 2131297146;
        public static final int normal_upper = 2131297148;
        public static final int number = 2131297155;
        public static final int number_char = 2131297156;
        public static final int number_idCard = 2131297157;
        public static final int number_money = 2131297159;
        public static final int pasc_keyboard_item_iv = 2131297226;
        public static final int pasc_keyboard_item_rl = 2131297227;
        public static final int pasc_keyboard_item_tv = 2131297228;
        public static final int pasc_keyboard_kb_normal_view = 2131297229;
        public static final int pasc_keyboard_kb_num_view = 2131297230;
        public static final int pasc_keyboard_kb_special_view = 2131297231;
        public static final int pasc_keyboard_right_iv = 2131297232;
        public static final int pasc_keyboard_right_ll = 2131297233;
        public static final int pasc_keyboard_right_tv = 2131297234;
        public static final int pasc_keyboard_root = 2131297235;
        public static final int pasc_keyboard_split = 2131297236;
        public static final int pasc_keyboard_title_iv = 2131297237;
        public static final int pasc_keyboard_title_ll = 2131297238;
        public static final int pasc_keyboard_title_tv = 2131297239;
        public static final int pasc_keyboard_toolbar = 2131297240;
        public static final int pasc_keyword_hide_rv = 2131297241;
        public static final int pasc_keyword_title_rv = 2131297242;
        public static final int pasc_keyword_title_tv = 2131297243;
        public static final int special = 2131297529;
        public static final int theme_black = 2131297669;
        public static final int theme_white = 2131297670;
    }
    public static final class layout {
        public static final int pasc_keyboard = 2131427700;
        public static final int pasc_keyboard_item = 2131427701;
        public static final int pasc_keyboard_toolbar = 2131427702;
    }
    public static final class string {
        public static final int test_app_name = 2131689983;
    }
    public static final class style {
        public static final int pay_pwd_pop_ainm = 2131755500;
    }
    public static final class styleable {
        public static final int KeyboardTheme_kb_itemTextColor = 0;
        public static final int KeyboardTheme_kb_password = 1;
        public static final int KeyboardTheme_kb_rightColor = 2;
        public static final int KeyboardTheme_kb_rightIcon = 3;
        public static final int KeyboardTheme_kb_rightSize = 4;
        public static final int KeyboardTheme_kb_rightText = 5;
        public static final int KeyboardTheme_kb_splitColor = 6;
        public static final int KeyboardTheme_kb_titleColor = 7;
        public static final int KeyboardTheme_kb_titleIcon = 8;
        public static final int KeyboardTheme_kb_titleSize = 9;
        public static final int KeyboardTheme_kb_titleText = 10;
        public static final int KeyboardTheme_kb_titleToLeft = 11;
        public static final int KeyboardTheme_kb_toolbarBG = 12;
        public static final int KeyboardTheme_kb_toolbarHeight = 13;
        public static final int KeyboardTheme_kb_toolbarPaddingLeftRight = 14;
        public static final int KeyboardTheme_keyNormalDeleteIcon = 15;
        public static final int KeyboardTheme_keyNormalItemBG = 16;
        public static final int KeyboardTheme_keyNormalShiftIcon = 17;
        public static final int KeyboardTheme_keyNormalSpecialBG = 18;
        public static final int KeyboardTheme_keyNumberDeleteIcon = 19;
        public static final int KeyboardTheme_keyNumberItemBG = 20;
        public static final int KeyboardTheme_keyNumberRandom = 21;
        public static final int KeyboardTheme_keyboardBG = 22;
        public static final int KeyboardTheme_keyboardTheme = 23;
        public static final int KeyboardTheme_keyboardType = 24;
        public static final int[] KeyboardTheme = {
            2130968990, 2130968991, 2130968992, 2130968993, 2130968994, 
            2130968995, 2130968996, 2130968997, 2130968998, 2130968999, 
            2130969000, 2130969001, 2130969002, 2130969003, 2130969004, 
            2130969005, 2130969006, 2130969007, 2130969008, 2130969009, 
            2130969010, 2130969011, 2130969012, 2130969013, 2130969014
        };
    }
}
