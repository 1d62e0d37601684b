package com.garlero.textedit;

public final class R {
  private R() {}

  public static final class drawable {
    public static int custom_fonts_empty_image = 2131230906;

    public static int ic_align_center = 2131231145;

    public static int ic_align_left = 2131231146;

    public static int ic_align_right = 2131231147;

    public static int ic_arrow_back = 2131231150;

    public static int ic_calligraph = 2131231182;

    public static int ic_cancel = 2131231183;

    public static int ic_close = 2131231196;

    public static int ic_color_type = 2131231198;

    public static int ic_favourite = 2131231239;

    public static int ic_fonts = 2131231244;

    public static int ic_keyboard = 2131231265;

    public static int ic_my_fonts = 2131231291;

    public static int ic_opacity = 2131231296;

    public static int ic_selected_item = 2131231327;

    public static int ic_style = 2131231350;

    public static int ic_tab_border = 2131231354;

    public static int ic_tab_canvas = 2131231355;

    public static int ic_tab_color = 2131231357;

    public static int ic_tab_shadow = 2131231365;

    public static int ic_tab_spacing = 2131231366;

    public static int ic_tab_stroke = 2131231368;

    public static int ic_tab_style = 2131231369;

    public static int ic_template_fav_active = 2131231376;

    public static int ic_template_fav_inactive = 2131231377;

    public static int ic_tick = 2131231399;

    private drawable() {}
  }
}
