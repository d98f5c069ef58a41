package com.oblarel.NewCloudApp.jiuwei244602;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.oblarel.NewCloudApp.jiuwei244602";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "5.0.12";
  public static final int VERSION_CODE = 500012;
}
