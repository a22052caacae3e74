/*
 * Fixed build-time values for the data source library, with debug off and a release build type.
 */
package app.datasource;

public final class DataSourceBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.lib_datasource";
  public static final String BUILD_TYPE = "release";
}
