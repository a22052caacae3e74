/*
 * Build-time constants for the gift module: a release build with debugging off.
 */
package app.gift;

public final class GiftBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cybemex.lib_gift";
  public static final String BUILD_TYPE = "release";
}
