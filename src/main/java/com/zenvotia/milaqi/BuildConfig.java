package com.zenvotia.milaqi;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.zenvotia.milaqi";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 2200;
  public static final String VERSION_NAME = "0.0.22";
  // Fields from build type: debug
  public static final Boolean leakCanaryEnable = false;
}
