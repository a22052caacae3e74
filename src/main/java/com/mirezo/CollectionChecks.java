package com.mirezo;

import java.util.Collection;

/**
 * Null-safe collection checks.
 */
public class CollectionChecks {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
