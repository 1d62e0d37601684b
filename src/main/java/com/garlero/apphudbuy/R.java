package com.garlero.apphudbuy;

public final class R {
  private R() {}

  public static final class drawable {
    public static int ic_close = 2131231196;

    public static int ic_crown = 2131231215;

    public static int ic_drawer_help_center = 2131231225;

    public static int ic_five_stars = 2131231241;

    public static int ic_playstore_color = 2131231305;

    public static int ic_stars = 2131231344;

    public static int ic_stars_rating_flourish = 2131231345;

    public static int ic_stars_rating_score = 2131231346;

    public static int ic_stars_rating_stars = 2131231347;

    public static int ic_verified = 2131231434;

    public static int img_buy_error = 2131231459;

    public static int img_promo_dialog = 2131231462;

    public static int promo_buy_back_to_school = 2131231557;

    public static int promo_buy_black_friday = 2131231558;

    public static int promo_buy_christmass = 2131231559;

    public static int promo_buy_cyber_monday = 2131231560;

    public static int promo_buy_father_day = 2131231561;

    public static int promo_buy_general = 2131231562;

    public static int promo_buy_halloween = 2131231563;

    public static int promo_buy_mother_day = 2131231564;

    public static int promo_buy_new_year = 2131231565;

    public static int promo_buy_single = 2131231566;

    public static int promo_buy_spring_sale = 2131231567;

    public static int promo_buy_valentine_day = 2131231568;

    private drawable() {}
  }
}
