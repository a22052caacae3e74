/*
 * Build-time constants: debugging disabled, release build type, and a resource package name.
 */
package app.config4;

public final class AppConfig {
    public static final boolean DEBUG = false;
public static final String RES_PACKAGE = "com.cybemex.res";
public static final String BUILD_TYPE = "release";

}
