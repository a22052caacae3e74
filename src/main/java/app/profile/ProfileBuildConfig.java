/*
 * Build constants for the profile module's release build, with DEBUG off.
 */
package app.profile;

public final class ProfileBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cybemex.profile";
  public static final String BUILD_TYPE = "release";
}
