/*
 * Stand-in for the Sud game engine's string check (an engine: not rebuilt here).
 */
package util;

public class PropertyChecker {
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
