/*
 * Fixed build constants for the support module: release build, debug off, plus its version name
 * and code.
 */
package app.support;

public final class SupportBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.support";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "2.4.110180";
  public static final int VERSION_CODE = 2022110180;
}
