package com.garlero.resources;

public final class R {
  private R() {}

  public static final class array {
    public static int com_google_android_gms_fonts_certs = 0x7f030000;

    public static int com_google_android_gms_fonts_certs_dev = 0x7f030001;

    public static int com_google_android_gms_fonts_certs_prod = 0x7f030002;

    public static int preloaded_fonts = 0x7f030004;

    private array() {}
  }

  public static final class drawable {
    public static int ic_fab_sort = 2131231599;

    public static int save_add = 2131231598;

    public static int ic_back = 2131231597;

    public static int apple_music_bagde = 0x7f08008a;

    public static int arrow_long_vertical = 0x7f08008b;

    public static int ic_action_remove_bg = 0x7f0801a3;

    public static int ic_add_1 = 0x7f0801a5;

    public static int ic_add_border = 0x7f0801a6;

    public static int ic_add_clip = 0x7f0801a7;

    public static int ic_add_layer_reelix = 0x7f0801a8;

    public static int ic_all_layouts = 0x7f0801ac;

    public static int ic_arrow_back = 0x7f0801ae;

    public static int ic_arrow_down = 0x7f0801b0;

    public static int ic_arrow_next = 0x7f0801b1;

    public static int ic_arrow_right = 0x7f0801b2;

    public static int ic_attention = 0x7f0801b3;

    public static int ic_backward = 0x7f0801b6;

    public static int ic_boomerang = 0x7f0801be;

    public static int ic_buy_now_not_selected_tomark = 0x7f0801c6;

    public static int ic_buy_now_selected_tomark = 0x7f0801c7;

    public static int ic_check = 0x7f0801d5;

    public static int ic_check_done = 0x7f0801d6;

    public static int ic_close = 0x7f0801dc;

    public static int ic_color_picker = 0x7f0801dd;

    public static int ic_color_type = 0x7f0801de;

    public static int ic_control_margin = 0x7f0801df;

    public static int ic_control_rotation = 0x7f0801e0;

    public static int ic_control_scale = 0x7f0801e1;

    public static int ic_control_type = 0x7f0801e2;

    public static int ic_control_type_diagonal = 0x7f0801e3;

    public static int ic_control_type_straight = 0x7f0801e4;

    public static int ic_crown = 0x7f0801ef;

    public static int ic_done = 0x7f0801f2;

    public static int ic_download = 0x7f0801f4;

    public static int ic_download_share = 0x7f0801f6;

    public static int ic_drawer = 0x7f0801f7;

    public static int ic_drawer_email = 0x7f0801f8;

    public static int ic_drawer_premium = 0x7f0801fa;

    public static int ic_drawer_rate = 0x7f0801fb;

    public static int ic_drawer_terms = 0x7f0801fc;

    public static int ic_edit = 0x7f0801fd;

    public static int ic_editor_download = 0x7f0801fe;

    public static int ic_editor_filter = 0x7f0801ff;

    public static int ic_empty = 0x7f080201;

    public static int ic_fav = 0x7f080206;

    public static int ic_favourite_empty = 0x7f080208;

    public static int ic_flash = 0x7f08020a;

    public static int ic_fontly = 0x7f08020b;

    public static int ic_forward = 0x7f08020d;

    public static int ic_fps = 0x7f08020e;

    public static int ic_gallery = 0x7f080214;

    public static int ic_gallery_add = 0x7f080215;

    public static int ic_gif_small = 0x7f080216;

    public static int ic_gifmaker = 0x7f080217;

    public static int ic_giphy = 0x7f080218;

    public static int ic_google_logo = 0x7f08021a;

    public static int ic_horizontal = 0x7f08021b;

    public static int ic_instagram_monochrome = 0x7f08021e;

    public static int ic_interpolator = 0x7f08021f;

    public static int ic_itunes = 0x7f080220;

    public static int ic_logo = 0x7f080227;

    public static int ic_loop = 0x7f080228;

    public static int ic_media = 0x7f08022e;

    public static int ic_media_1 = 0x7f08022f;

    public static int ic_menu_more = 0x7f080230;

    public static int ic_music = 0x7f080236;

    public static int ic_muted = 0x7f08023a;

    public static int ic_no_layout = 0x7f08023c;

    public static int ic_nocolor = 0x7f08023e;

    public static int ic_oddy = 0x7f08023f;

    public static int ic_picture_style = 0x7f080246;

    public static int ic_pixi = 0x7f080247;

    public static int ic_playstore_color = 0x7f080249;

    public static int ic_plus = 0x7f08024a;

    public static int ic_projects_folder = 0x7f08024b;

    public static int ic_ratio_3_4 = 0x7f08024c;

    public static int ic_read = 0x7f08024d;

    public static int ic_render = 0x7f080252;

    public static int ic_replace_media = 0x7f080255;

    public static int ic_restart = 0x7f080258;

    public static int ic_rolly = 0x7f080259;

    public static int ic_scissors = 0x7f08025c;

    public static int ic_search = 0x7f08025d;

    public static int ic_settings = 0x7f080260;

    public static int ic_settings_1 = 0x7f080261;

    public static int ic_share = 0x7f080265;

    public static int ic_sidly = 0x7f080266;

    public static int ic_sort_new = 0x7f08026c;

    public static int ic_sort_popular = 0x7f08026d;

    public static int ic_sorting = 0x7f08026e;

    public static int ic_speed_flash = 0x7f08026f;

    public static int ic_sticker = 0x7f080274;

    public static int ic_tab_add_round = 0x7f080278;

    public static int ic_tab_ai_image = 0x7f080279;

    public static int ic_tab_color = 0x7f08027d;

    public static int ic_tab_gif_memes = 0x7f080280;

    public static int ic_tab_giphy_memes = 0x7f080282;

    public static int ic_tab_projects = 0x7f080284;

    public static int ic_tab_templates = 0x7f08028a;

    public static int ic_templates = 0x7f08029c;

    public static int ic_templates_1 = 0x7f08029d;

    public static int ic_text = 0x7f08029e;

    public static int ic_tick = 0x7f0802a7;

    public static int ic_tick_1 = 0x7f0802a8;

    public static int ic_tool_duration = 0x7f0802ad;

    public static int ic_tool_mode_spacing = 0x7f0802b0;

    public static int ic_umuted = 0x7f0802c7;

    public static int ic_undo = 0x7f0802c8;

    public static int ic_vertical = 0x7f0802cc;

    public static int ic_watermark = 0x7f0802cf;

    public static int ic_watermark_c = 0x7f0802d0;

    public static int ic_watermark_icon = 0x7f0802d1;

    public static int img_splash_brand = 0x7f0802e7;

    public static int img_style_back = 0x7f0802e8;

    public static int img_style_bounce = 0x7f0802e9;

    public static int img_style_loop = 0x7f0802ea;

    public static int img_style_slomo = 0x7f0802eb;

    public static int placeholder_simple = 0x7f080344;

    public static int ratio_instagram = 0x7f080351;

    public static int ratio_instagram_second = 0x7f080352;

    public static int ratio_tiktok = 0x7f080353;

    public static int ratio_youtube = 0x7f080354;

    public static int reely_icon = 0x7f080355;

    public static int watermark_icon = 0x7f08036c;

    private drawable() {}
  }

  public static final class font {
    public static int roboto = 0x7f090000;

    public static int roboto_bold = 0x7f090001;

    public static int roboto_light = 0x7f090002;

    public static int roboto_medium = 0x7f090003;

    private font() {}
  }
  public static final class string {
    public static int choose_letter_color = 2131952644;

    private string() {}
  }
}
