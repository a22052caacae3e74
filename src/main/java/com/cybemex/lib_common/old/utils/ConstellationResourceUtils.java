/*
 * Declares an enum with no constants or members, so it has no instances.
 */
package com.cybemex.lib_common.old.utils;

public enum ConstellationResourceUtils {
    ;
}
