package app.friends2;

/**
 * Build metadata: debug flag, application id and build type.
 */
public final class AppConfig {
    /**
     * Compile-time constants: classes that read them inline the values, so changing one needs
     * those callers recompiled.
     */
    public static final boolean IS_DEBUG = false;
    public static final String PACKAGE_NAME = "com.gavin.friends";

    public static final String BUILD_TYPE = "release";
}
