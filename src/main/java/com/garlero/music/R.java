package com.garlero.music;

public final class R {
  private R() {
  }

  public static final class anim {
    public static int fade_in_med = 2130771996;

    public static int fade_out_med = 2130771997;

    public static int no_anim = 2130772014;

    public static int slide_in_bottom_med = 2130772015;

    public static int slide_out_bottom_med = 2130772016;

    private anim() {
    }
  }

  public static final class drawable {
    public static int bg_rounded_white = 2131230867;

    public static int ic_add = 2131231140;

    public static int ic_apply = 2131231149;

    public static int ic_close = 2131231196;

    public static int ic_music_pause = 2131231287;

    public static int ic_music_play = 2131231288;

    public static int ic_music_remove = 2131231289;

    public static int ic_no_music = 2131231293;

    public static int ic_pause_music_selector = 2131231299;

    public static int ic_reselect_music = 2131231319;

    public static int ic_search = 2131231325;

    public static int ic_upload = 2131231433;

    public static int img_empty_logo = 2131231460;

    public static int placeholder = 2131231555;

    private drawable() {
    }
  }
}
