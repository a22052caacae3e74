/*
 * Build constants for the tools library's release build, with DEBUG off.
 */
package app.tools;

public final class ToolsBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cybemex.lib_tools";
  public static final String BUILD_TYPE = "release";
}
