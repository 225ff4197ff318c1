package com.alsavio.tgoal;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.alsavio.tgoal";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "qh360";
  public static final int VERSION_CODE = 48;
  public static final String VERSION_NAME = "2.9.11";

  public static final boolean ENABLED = Boolean.parseBoolean("true");

}
