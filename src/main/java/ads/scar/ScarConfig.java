package ads.scar;

/**
 * Build constants of the SCAR adapter.
 */
public final class ScarConfig {
  /** Whether this is a debug build. */
  public static final boolean DEBUG = false;

  /** Unity adapter root package name. */
  public static final String ADAPTER_PACKAGE = "com.unity3d.scar.adapter.common";
  /** Build type. */
  public static final String BUILD_TYPE = "release";

}
