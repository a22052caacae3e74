/*
 * Holds two process-wide boolean switches that default to false.
 */
package net.torranor;

public class GlobalFlags {

    public static boolean active = false;

    public static boolean enabled = false;
}
