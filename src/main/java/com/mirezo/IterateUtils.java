package com.mirezo;

import java.util.Collection;
import java.util.Map;

/**
 * Null-safe walks over collections and maps (see CollectionUtils).
 */
public class IterateUtils {

    public static <T> void forEach(Collection<T> collection, CollectionUtils.ItemVisitor<? super T> visitor) {
        CollectionUtils.forEach(collection, visitor);
    }

    public static <K, V> void forEachEntry(Map<K, V> map, CollectionUtils.EntryVisitor<? super K, ? super V> visitor) {
        CollectionUtils.forEach(map, visitor);
    }
}
