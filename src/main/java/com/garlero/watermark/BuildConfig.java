package com.garlero.watermark;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.garlero.watermark";
  public static final String BUILD_TYPE = "release";
  public static final Boolean useDevConfig = false;
  public static final int VERSION_CODE = 20239;
  public static final String VERSION_NAME = "b.0.1.20239";
}
