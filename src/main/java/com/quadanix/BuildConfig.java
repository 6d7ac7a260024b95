package com.quadanix;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.quadanix";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final boolean DEBUG_ENABLE = false;
  public static final int VERSION_CODE = 16;
  public static final String VERSION_NAME = "1.9.0";
}
