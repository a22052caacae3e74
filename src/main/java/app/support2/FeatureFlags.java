/*
 * Process-wide on/off switches, both starting true and writable by anyone through the public
 * fields.
 */
package app.support2;

public class FeatureFlags {
    public static boolean enabled = true;
    public static boolean debugEnabled = true;

    @Deprecated
    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }
}
