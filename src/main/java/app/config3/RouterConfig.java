/*
 * Fixed build constants: a debug flag, a library package name and a build type.
 */
package app.config3;

public final class RouterConfig {

    public static final boolean DEBUG = false;

    public static final String LIBRARY_PACKAGE = "com.example.lib_router";

    public static final String BUILD_TYPE = "release";
}
