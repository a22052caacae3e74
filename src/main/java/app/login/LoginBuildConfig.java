/*
 * Build-time constants for the login module: a release build with debugging off.
 */
package app.login;

public final class LoginBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cybemex.login";
  public static final String BUILD_TYPE = "release";
}
