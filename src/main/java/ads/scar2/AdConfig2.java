/*
 * Holds fixed release-build constants: debug off, and one adapter package name.
 */
package ads.scar2;

public final class AdConfig2 {
    public static final boolean DEBUG_MODE = false;
    public static final String ADAPTER_PACKAGE = "com.unity3d.scar.adapter.v1920";
    public static final String BUILD_TYPE = "release";
}
