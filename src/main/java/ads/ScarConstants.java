/*
 * Compile-time settings for the SCAR adapter: debugging off, release build type, and the adapter
 * package name.
 */
package ads;

/**
 * 与SCAR相关的常量值。
 */
public final class ScarConstants {
    public static final boolean DEBUG_ENABLED = false;

    public static final String ADAPTER_PACKAGE = "com.unity3d.scar.adapter.v1950";

    public static final String BUILD_TYPE = "release";
}
