/*
 * Fixed constants for a release build with debugging off; because they are static final, branches
 * on DEBUG or BUILD_TYPE are settled at compile time.
 */
package app.buildinfo;

public final class BuildInfo {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "de.hdodenhof.circleimageview";
    @Deprecated
    public static final String LEGACY_APPLICATION_ID = "de.hdodenhof.circleimageview";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "";
}
