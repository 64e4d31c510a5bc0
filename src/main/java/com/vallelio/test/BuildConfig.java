package com.vallelio.test;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.lgggame.idletemple";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "md_googlemax";
  public static final int VERSION_CODE = 23;
  public static final String VERSION_NAME = "1.2.2";
  public static final String APP_SCREEN_ORIENTATION = "portrait";
  public static final Long BUILD_TIME = 1681809800850L;
}
