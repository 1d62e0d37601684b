package com.garlero.choosemedia;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static int ic_chip_gallery = 2131231192;
    public static int ic_tab_collections = 2131231356;
    public static int ic_tab_colors = 2131231358;
    public static int ic_tab_pexels = 2131231363;
    public static int ic_tab_unsplash = 2131231371;
    public static int ic_upload = 2131231433;

    private drawable() {
    }
  }
}
