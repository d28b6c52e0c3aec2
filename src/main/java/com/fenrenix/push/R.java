package com.fenrenix.push;

public final class R {

    public static final class string {
        public static final int upsdk_no_available_network_prompt_toast = 2131690010;
        public static final int upsdk_app_download_info_new = 2131690000;
        public static final int upsdk_app_size = 2131690001;
        public static final int upsdk_app_version = 2131690002;
        public static final int upsdk_choice_update = 2131690005;
        public static final int upsdk_updating = 2131690021;
        public static final int upsdk_app_dl_installing = 2131689999;
        public static final int upsdk_checking_update_prompt = 2131690004;
        public static final int upsdk_cancel = 2131690003;
        public static final int upsdk_update_check_no_new_version = 2131690020;
        public static final int upsdk_install = 2131690009;
        public static final int upsdk_ota_notify_updatebtn = 2131690014;
        public static final int upsdk_ota_title = 2131690015;
        public static final int upsdk_ota_app_name = 2131690011;
        public static final int upsdk_ota_force_cancel_new = 2131690013;
        public static final int upsdk_connect_server_fail_prompt_toast = 2131690006;
        public static final int upsdk_getting_message_fail_prompt_toast = 2131690008;
        public static final int upsdk_ota_cancel = 2131690012;
        public static final int upsdk_third_app_dl_install_failed = 2131690018;
        public static final int upsdk_third_app_dl_sure_cancel_download = 2131690019;
        public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 2131690017;
        public static final int upsdk_detail = 2131690007;
        public static final int upsdk_storage_utils = 2131690016;


        public static final int hms_abort = 2131689676;
        public static final int hms_abort_message = 2131689677;
        public static final int hms_bindfaildlg_message = 2131689678;
        public static final int hms_bindfaildlg_title = 2131689679;
        public static final int hms_cancel = 2131689680;
        public static final int hms_check_failure = 2131689681;
        public static final int hms_check_no_update = 2131689682;
        public static final int hms_checking = 2131689683;
        public static final int hms_confirm = 2131689684;
        public static final int hms_download_failure = 2131689685;
        public static final int hms_download_no_space = 2131689686;
        public static final int hms_download_retry = 2131689687;
        public static final int hms_downloading = 2131689688;
        public static final int hms_downloading_loading = 2131689689;
        public static final int hms_downloading_new = 2131689690;
        public static final int hms_gamebox_name = 2131689691;
        public static final int hms_install = 2131689692;
        public static final int hms_install_message = 2131689693;
        public static final int hms_push_channel = 2131689694;
        public static final int hms_retry = 2131689695;
        public static final int hms_update = 2131689696;
        public static final int hms_update_message = 2131689697;
        public static final int hms_update_message_new = 2131689698;
        public static final int hms_update_title = 2131689699;
    }

    public static final class layout {

        public static final int hwpush_buttons_layout = 2131427516;
        public static final int hwpush_icons_layout = 2131427517;
        public static final int hwpush_layout2 = 2131427518;
        public static final int hwpush_layout4 = 2131427519;
        public static final int hwpush_layout7 = 2131427520;
        public static final int hwpush_layout8 = 2131427521;

    }

    public static final class id {
        public static final int big_pic = 2131296392;
        public static final int icon = 2131296774;
        public static final int line1 = 2131296931;
        public static final int line3 = 2131296933;
        public static final int text = 2131297645;
        public static final int linear_icons = 2131296942;
        public static final int linear_buttons = 2131296941;
        public static final int title = 2131297684;
        public static final int small_btn = 2131297519;
        public static final int right_btn = 2131297366;
        public static final int smallicon = 2131297520;
        public static final int status_bar_latest_event_content = 2131297550;
    }

    public static final class dimen {
        public static final int emui_master_body_2 = 2131165758;
        public static final int emui_master_subtitle = 2131165759;
        public static final int margin_l = 2131165796;
        public static final int margin_m = 2131165797;
        public static final int margin_xs = 2131165799;
    }

    public static final class color {
        public static final int emui_color_gray_1 = 2131099854;
        public static final int emui_color_gray_10 = 2131099855;
        public static final int emui_color_gray_7 = 2131099856;
        public static final int upsdk_blue_text_007dff = 2131100221;
        public static final int upsdk_category_button_select_pressed = 2131100222;
        public static final int upsdk_white = 2131100223;
    }

    public static final class style {

        public static final int upsdkDlDialog = 2131755512;
    }
}
