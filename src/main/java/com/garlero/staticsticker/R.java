package com.garlero.staticsticker;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static int ic_download_in_rectangle = 2131231221;

    public static int ic_open_in_editor = 2131231297;

    private drawable() {
    }
  }
}
