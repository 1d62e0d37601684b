package com.ixnerex.commonandroid;

public final class R {
    private R() {
    }

    public static final class color {
        public static int black_25 = 2131099681;
        public static int color_icon_def_tint = 2131099696;
        public static int dark2 = 2131099708;
        public static int purple = 2131100606;
        public static int systemBlue = 2131100619;
        public static int tcRatioText = 2131100620;
        public static int tcRatioTextSelected = 2131100621;
        public static int textDarkTheme = 2131100622;
        public static int white = 2131100654;
        public static int white_25 = 2131100655;
        public static int white_50 = 2131100656;
        public static int windowBack = 2131100657;

        private color() {
        }
    }

    public static final class drawable {
    public static int ic_stickers_btn = 2131231610;

    public static int ic_starred_stickers = 2131231609;

        public static int ic_btn_share = 2131231172;
        public static int ic_check_done = 2131231190;
        public static int ic_close = 2131231196;
        public static int ic_color_picker = 2131231197;
        public static int ic_color_type = 2131231198;
        public static int ic_copy_to_clipboard = 2131231205;
        public static int ic_delete = 2131231216;
        public static int ic_divider_button = 2131231217;
        public static int ic_down_arrow = 2131231219;
        public static int ic_download = 2131231220;
        public static int ic_drawer_email = 2131231224;
        public static int ic_drawer_help_center = 2131231225;
        public static int ic_drawer_premium = 2131231226;
        public static int ic_drawer_rate = 2131231227;
        public static int ic_drawer_terms = 2131231228;
        public static int ic_facebook = 2131231236;
        public static int ic_facebook_mono = 2131231237;
        public static int ic_instagram = 2131231260;
        public static int ic_instagram_fill = 2131231261;
        public static int ic_instagram_monochrome = 2131231262;
        public static int ic_line = 2131231268;
        public static int ic_linkedin = 2131231270;
        public static int ic_mail = 2131231276;
        public static int ic_nocolor = 2131231294;
        public static int ic_open_in_editor = 2131231297;
        public static int ic_pause = 2131231298;
        public static int ic_phone = 2131231300;
        public static int ic_photoshop = 2131231301;
        public static int ic_play = 2131231304;
        public static int ic_rename = 2131231313;
        public static int ic_save_to_gallery = 2131231323;
        public static int ic_search = 2131231325;
        public static int ic_slack = 2131231335;
        public static int ic_slider_left_arrow = 2131231336;
        public static int ic_slider_right_arrow = 2131231337;
        public static int ic_snapchat = 2131231338;
        public static int ic_snapchat_mono = 2131231339;
        public static int ic_tab_fav = 2131231359;
        public static int ic_tab_stickers = 2131231367;
        public static int ic_telegram = 2131231372;
        public static int ic_telegram_mono = 2131231373;
        public static int ic_text_size = 2131231396;
        public static int ic_threads = 2131231397;
        public static int ic_tick = 2131231399;
        public static int ic_tiktok = 2131231401;
        public static int ic_twitter = 2131231430;
        public static int ic_viber = 2131231437;
        public static int ic_vk = 2131231438;
        public static int ic_wechat = 2131231442;
        public static int ic_wechat_mono = 2131231443;
        public static int ic_whatsapp = 2131231444;
        public static int ic_youtube = 2131231457;
        public static int placeholder = 2131231555;

        private drawable() {
        }
    }

    public static final class layout {
        public static int texture_player_view = 2131558538;

        private layout() {
        }
    }
  public static final class string {
    public static int dialog_permissions_required_message = 2131952653;

    public static int dialog_permissions_required_title = 2131952652;

    public static int back = 2131952651;

    public static int action_open_settings = 2131952650;

    public static int action_cancel = 2131952649;

    private string() {}
  }
}
