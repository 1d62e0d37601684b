package com.garlero.widgeteditor;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static int ic_widget_buttons = 2131231445;

    public static int ic_widget_date = 2131231446;

    public static int ic_widget_emoji = 2131231447;

    public static int ic_widget_event = 2131231448;

    public static int ic_widget_icon = 2131231449;

    public static int ic_widget_mode = 2131231450;

    public static int ic_widget_style = 2131231451;

    public static int ic_widget_text_1 = 2131231452;

    public static int ic_widget_text_2 = 2131231453;

    public static int ic_widget_text_3 = 2131231454;

    public static int ic_widget_text_4 = 2131231455;

    public static int ic_widget_time = 2131231456;

    private drawable() {
    }
  }
}
