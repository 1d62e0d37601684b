package com.garlero.chooselogo;

public final class R {
  private R() {
  }

  public static final class color {
    public static int dark2 = 2131099708;
    public static int white = 2131100654;
    public static int windowBack = 2131100657;

    private color() {
    }
  }

  public static final class drawable {
    public static int ic_add = 2131231140;
    public static int ic_apply = 2131231149;
    public static int ic_circle = 2131231193;
    public static int ic_close = 2131231196;
    public static int ic_done = 2131231218;
    public static int ic_opacity = 2131231296;
    public static int ic_rect = 2131231310;
    public static int ic_rect_rounded = 2131231311;
    public static int ic_tick = 2131231399;
    public static int img_empty_logo = 2131231460;
    public static int placeholder = 2131231555;

    private drawable() {
    }
  }

  public static final class string {
    public static int slider_opacity = 2131952405;

    private string() {
    }
  }

  public static final class style {
    public static int ScreenTitle = 2132017552;

    private style() {
    }
  }
}
