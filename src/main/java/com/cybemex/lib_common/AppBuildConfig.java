package com.cybemex.lib_common;

public final class AppBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cybemex.lib_common";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "werewolf_en";

  /** The backend the app talks to; -Dapp.base.url=http://127.0.0.1:PORT points it at the local stand-in. */
  public static final String BASE_URL = System.getProperty("app.base.url", "https://api.example");
}
