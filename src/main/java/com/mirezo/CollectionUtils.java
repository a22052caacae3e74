package com.mirezo;

import java.io.Closeable;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * Null-safe checks and walks over collections and maps, plus small helpers the callers share
 * (keys, angles, locale choice).
 */
public class CollectionUtils {

    /** Called for each item. */
    public interface ItemVisitor<T> {
        void accept(T item);
    }

    /** Called for each key and value. */
    public interface EntryVisitor<K, V> {
        void accept(K key, V value);
    }

    /** Called for each key and value with its place (0 for the first). */
    public interface IndexedEntryVisitor<K, V> {
        void accept(int index, K key, V value);
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    /**
     * Visits a copy of the items, so the visitor may change the collection; a null collection or
     * visitor does nothing.
     */
    public static <T> void forEach(Collection<T> collection, ItemVisitor<? super T> visitor) {
        if (collection == null || visitor == null) {
            return;
        }
        for (T item : new ArrayList<>(collection)) {
            visitor.accept(item);
        }
    }

    /**
     * Visits a copy of the entries, so the visitor may change the map; a null map or visitor does
     * nothing.
     */
    public static <K, V> void forEach(Map<K, V> map, EntryVisitor<? super K, ? super V> visitor) {
        if (map == null || visitor == null) {
            return;
        }
        for (Map.Entry<K, V> entry : new ArrayList<>(map.entrySet())) {
            visitor.accept(entry.getKey(), entry.getValue());
        }
    }

    public static <T> void forEachItem(Collection<T> collection, ItemVisitor<? super T> visitor) {
        forEach(collection, visitor);
    }

    public static <K, V> void forEachEntry(Map<K, V> map, EntryVisitor<? super K, ? super V> visitor) {
        forEach(map, visitor);
    }

    public static <K, V> void forEachIndexed(Map<K, V> map, IndexedEntryVisitor<? super K, ? super V> visitor) {
        if (map == null || visitor == null) {
            return;
        }
        int i = 0;
        Iterator<Map.Entry<K, V>> it = new ArrayList<>(map.entrySet()).iterator();
        while (it.hasNext()) {
            Map.Entry<K, V> entry = it.next();
            visitor.accept(i++, entry.getKey(), entry.getValue());
        }
    }

    /** The name a stored item is kept under. */
    public static String toKey(String name) {
        return name;
    }

    /** A file-name-safe key for a URL: the lower-case hex MD5 of its text. */
    public static String hashKey(String url) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(String.valueOf(url).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(String.valueOf(url).hashCode());
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /** Heading from (x1, y1) to (x2, y2) in degrees, 0 along +x, clockwise on screen (y down). */
    public static float getAngle(float x1, float y1, float x2, float y2) {
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }

    public static float getDistance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    /** Traditional Chinese: zh written in Hant, or zh of Taiwan, Hong Kong or Macau. */
    public static boolean isTraditionalChinese() {
        Locale locale = Locale.getDefault();
        if (!"zh".equals(locale.getLanguage())) {
            return false;
        }
        if ("Hant".equals(locale.getScript())) {
            return true;
        }
        String country = locale.getCountry();
        return "TW".equals(country) || "HK".equals(country) || "MO".equals(country);
    }

    /** The texts come in simplified and traditional Chinese; simplified unless traditional is set. */
    public static boolean isSimplifiedChinese() {
        return !isTraditionalChinese();
    }

    public static boolean isDefaultLanguage() {
        return isSimplifiedChinese();
    }

    public static boolean isPrimaryLocale() {
        return isSimplifiedChinese();
    }

    public static boolean useSecondaryText() {
        return !isPrimaryLocale();
    }
}
