/*
 * Fixed build values: package name, release build type, debug off.
 */
package matisse;

public final class MatisseConstants {

  public static final String PACKAGE_NAME = "com.zhihu.matisse";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
}
