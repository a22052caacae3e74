package com.cybemex.lib_common;

public final class AppBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cybemex.lib_common";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "werewolf_en";

  public static final String BASE_URL = "https://api.example";
}
