package com.garlero.watermark;

public final class R {
  private R() {}

  public static final class color {
    public static int tomark_dark_1 = 2131100623;

    private color() {}
  }

  public static final class drawable {
    public static int avatar_caleb_negere = 2131230860;

    public static int avatar_ibiang_omini = 2131230861;

    public static int avatar_mehtab_singh = 2131230862;

    public static int avatar_seresity_driper = 2131230863;

    public static int bg_watermark_template_1 = 2131230868;

    public static int bg_watermark_template_2 = 2131230869;

    public static int bg_watermark_template_3 = 2131230870;

    public static int bg_watermark_template_4 = 2131230871;

    public static int bg_watermark_template_5 = 2131230872;

    public static int bg_watermark_template_6 = 2131230873;

    public static int bg_watermark_template_7 = 2131230874;

    public static int bg_watermark_template_8 = 2131230875;

    public static int bg_watermark_template_9 = 2131230876;

    public static int ic_benefit_customize_style = 2131231160;

    public static int ic_benefit_new_features = 2131231161;

    public static int ic_benefit_own_templates = 2131231162;

    public static int ic_benefit_trending_templates = 2131231163;

    public static int ic_benefit_watermark_maker = 2131231164;

    public static int ic_benefit_without_limits = 2131231165;

    public static int ic_divider_button = 2131231217;

    public static int ic_rendering_progress = 2131231315;

    public static int ic_rendering_progress_filled = 2131231316;

    public static int ic_tomark_empty_projects = 2131231402;

    public static int ic_tomark_small = 2131231403;

    public static int img_tomark_splash_logo = 2131231468;

    private drawable() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 2131755008;

    public static int ic_launcher_background = 2131755009;

    public static int ic_launcher_foreground = 2131755010;

    public static int ic_launcher_round = 2131755011;

    private mipmap() {}
  }

  public static final class raw {
    public static int lato = 2131886102;

    public static int tomark_fonts = 2131886111;

    public static int tomark_step_1 = 2131886112;

    public static int tomark_step_2 = 2131886113;

    public static int tomark_step_3 = 2131886114;

    private raw() {}
  }

  public static final class string {
    public static int com_google_firebase_crashlytics_mapping_file_id = 2131951774;

    public static int com_google_firebase_crashlytics_version_control_info = 2131951775;

    public static int gcm_defaultSenderId = 2131951925;

    public static int google_api_key = 2131951934;

    public static int google_app_id = 2131951935;

    public static int google_crash_reporting_api_key = 2131951936;

    public static int google_storage_bucket = 2131951937;

    public static int project_id = 2131952276;

    private string() {}
  }

  public static final class style {
    public static int PlatformAdjusted_Theme_Tomark = 2132017534;

    public static int Theme_Tomark = 2132017904;

    public static int Theme_Tomark_Splash = 2132017905;

    private style() {}
  }

  public static final class xml {
    public static int remote_config_defaults = 2132148229;

    private xml() {}
  }
}
