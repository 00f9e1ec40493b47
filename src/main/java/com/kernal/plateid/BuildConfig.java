package com.kernal.plateid;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.kernal.plateid";
  @Deprecated
  public static final String APPLICATION_ID = "com.kernal.plateid";
  public static final String BUILD_TYPE = "releaseChanCheng";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "2.3.1.8";
}
