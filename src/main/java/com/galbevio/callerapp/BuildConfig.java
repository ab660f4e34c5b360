package com.galbevio.callerapp;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.galbevio.pub.bravosp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "bravosp";
  public static final int VERSION_CODE = 39;
  public static final String VERSION_NAME = "2.4.8";
  public static final String APK_URL = "https://test.example/customer/rest/companies";
  public static final String NEW_APP_PACKAGE = "";
  public static final boolean ENABLE_ADMOB = false;
  public static final String bannerAdUnitId = "";
  public static final String interstitialAdUnitId = "";
}
