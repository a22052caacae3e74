/*
 * Compile-time constants for this build: the debug flag, package name and build type.
 */
package app.game;

public final class AppConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.cybemex.game";
  public static final String BUILD_TYPE = "release";
}
