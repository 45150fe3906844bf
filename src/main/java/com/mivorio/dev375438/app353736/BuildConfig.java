package com.mivorio.dev375438.app353736;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.mivorio.dev375438.app353736";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1051;
  public static final String VERSION_NAME = "4.0.lion";
}
