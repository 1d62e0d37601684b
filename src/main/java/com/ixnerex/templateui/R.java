package com.ixnerex.templateui;

public final class R {
  private R() {}

  public static final class drawable {
    public static int ic_template_delete = 2131231611;

    private drawable() {}

    public static int ic_template_fav_active = 2131231376;
    public static int ic_template_fav_inactive = 2131231377;
    public static int ic_template_font_download = 2131231378;
    public static int ic_threedots = 2131231398;
  }
}
