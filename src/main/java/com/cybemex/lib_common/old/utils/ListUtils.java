package com.cybemex.lib_common.old.utils;

import java.util.Collection;

/**
 * Null-safe list checks.
 */
public class ListUtils {

    public static boolean isEmptyList(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
