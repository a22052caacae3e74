/*
 * Static helpers shared across the app: hex and hash strings from bytes, quiet closing,
 * thread-name logging, finding the Activity behind a Context, point geometry for screen
 * coordinates, iteration over collections and maps driven by callbacks, and UTF-8 URL encoding.
 * The methods hold no state. md5 formats its digest with toHex. Each iteration helper returns at
 * once on a null or empty input through isCollectionEmpty or isMapEmpty, before any callback runs.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.util.Log;

import app.callback2.BiFilter;
import app.callback2.Consumer;
import app.callback2.EntryConsumer;
import app.filter.Filter;
import app.callback2.IteratorConsumer;
import app.callback2.PairConsumer;
import app.callback2.PairFilter;
import app.callback2.TriConsumer;

import java.io.Closeable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class CommonUtils {

    /**
     * 字节数组转16进制输出
     *
     * @return 返回转换为十六进制后的值
     */
    public static String toHex(byte[] data) {
        // Each byte is masked with 0xff so negative bytes print as 00 to ff, and a single hex
        // digit gets a leading zero, e.g. {0x0A, (byte) 0xF3} gives "0af3"; a null array throws.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            String tmp = Integer.toHexString(data[i] & 0xff);
            if (tmp.length() == 1) {
                sb.append('0');
            }
            sb.append(tmp);
        }
        return sb.toString();
    }


    /**
     * Null is ignored, and a close failure is printed rather than thrown, so callers can use this
     * inside finally blocks.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hashes the whole array with the named MessageDigest algorithm and returns lowercase hex, two
     * digits per byte; an unknown algorithm name or any other exception yields "".
     */
    public static String digest(byte[] file, String algo) {
        //对字节数组的内容计算一个hash值
        StringBuffer hashValue = new StringBuffer();
        try {
            MessageDigest sha = MessageDigest.getInstance(algo);
            sha.reset();
            sha.update(file);
            byte[] result = sha.digest();
            //将摘要的每个字节转成16进制
            for (int j = 0; j < result.length; j++) {
                // Same zero padding as toHex: 0x05 becomes "05" instead of "5".
                if (Integer.toHexString(0xFF & result[j]).length() == 1) {
                    hashValue.append("0").append(Integer.toHexString(0xFF & result[j]));
                } else {
                    hashValue.append(Integer.toHexString(0xFF & result[j]));
                }
            }
        } catch (Exception ex1) {
            ex1.printStackTrace();
            return "";
        }
        return hashValue.toString();
    }

    /**
     * MD5算法,取32位.在Linux下,等同于
     * echo -n inputString|md5sum|cut -c1-32
     */
    public static String md5(String inputString) {
        try {
            java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII input can hash
            // differently where that charset differs.
            md.update(inputString.getBytes());
            return toHex(md.digest());
        } catch (NoSuchAlgorithmException e) {
            // When MD5 is unavailable the result is the decimal String.hashCode, which is not a
            // 32-character hex string.
            return String.valueOf(inputString.hashCode());
        }
    }

    public static String currentThreadName() {
        return Thread.currentThread().getName();
    }

    public static void logThreadInfo(String tag) {
        String name = Thread.currentThread().getName();
        Log.i(tag, "Cur Thread info : " + name);
    }

    /**
     * Get activity from context.
     */
    public static Activity getActivity(Context context) {
        // Null returns null.
        if (null == context) {
            return null;
        }

        if (context instanceof Activity) {
            return (Activity) context;
        }

        // Unwraps nested wrappers recursively through getBaseContext until an Activity is reached;
        // any other context type ends with null.
        if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
        }

        return null;
    }

    /**
     * 求两点之间的距离.
     */
    public static double distance(float x1, float y1, float x2, float y2) {
        // Euclidean distance; e.g. (0,0) to (3,4) gives sqrt(9 + 16) = 5.
        double abs = Math.abs(x1 - x2);
        double abs1 = Math.abs(y1 - y2);
        double d = abs * abs + abs1 * abs1;
        return Math.sqrt(d);
    }

    /**
     * 求两点哪条线的倾斜角.
     */
    public static int angleBetween(float fX, float fY, float sX, float sY) {
        double k1 = 0;
        // With k1 fixed at 0 the formula reduces to atan(|k2|) in degrees, the angle between the
        // line and the horizontal; when sX equals fX, k2 is infinite or NaN and the value goes
        // unused because the equal-x branches set the result.
        double k2 = (double) (sY - fY) / (sX - fX);
        double tmpDegree = Math.atan(Math.abs(k1 - k2) / (k1 * k2 + 1)) / Math.PI * 180;
        double result = 0;
        // Angles run clockwise from the direction of decreasing y (up in screen coordinates): from
        // (0,0) to (1,-1), k2 = -1, tmpDegree = 45, giving 45; to (1,1) the second branch gives
        // 135.
        if (sX > fX && sY < fY) {
            // 第一象限
            result = 90 - tmpDegree;
        } else if (sX > fX && sY > fY) {
            // 第二象限
            result = 90 + tmpDegree;
        } else if (sX < fX && sY > fY) {
            // 第三象限
            result = 270 - tmpDegree;
        } else if (sX < fX && sY < fY) {
            // 第四象限
            result = 270 + tmpDegree;
        } else if (sX == fX && sY < fY) {
            result = 0;
        } else if (sX == fX && sY > fY) {
            result = 180;
        } else if (sY == fY && sX < fX) {
            result = 270;
        } else if (sY == fY && sX > fX) {
            result = 90;
        }
        // Identical points match no branch and return 0; any fraction is dropped by the int cast.
        return (int) result;
    }

    public static boolean isCollectionEmpty(Collection collection) {
        // Null counts as empty.
        return collection == null || collection.size() <= 0;
    }

    public static boolean isMapEmpty(Map map) {
        return (null == map || map.size() <= 0);
    }

    public static <T> void forEach(Collection<T> collection, Consumer<T> action) {
        // A null condition makes forEachWhile visit every item.
        forEachWhile(collection, action, null);
    }

    @SuppressWarnings("unchecked")
    public static <T> void forEachWhile(Collection<T> collection, Consumer<T> action, Filter<T> condition) {
        if (isCollectionEmpty(collection)) {
            return;
        }

        for (T item : collection) {
            // The condition is checked before the action, so the first failing item is not acted
            // on and iteration ends there; with a null action the condition checks still run.
            if (condition != null && !condition.test(item)) {
                return;
            }
            if (action != null) {
                action.accept(item);
            }
        }
    }

    public static <T> void forEachIterator(Collection<T> collection, IteratorConsumer<T> action) {
        if (isCollectionEmpty(collection)) {
            return;
        }

        // An explicit iterator is used so the action can call remove on it for the current item,
        // which a for-each loop cannot expose.
        Iterator<T> it = collection.iterator();
        while (it.hasNext()) {
            T item = it.next();
            if (action != null) {
                action.accept(it, item);
            }
        }
    }

    public static <K, V> void forEachEntry(Map<K, V> map, PairConsumer<K, V> action) {
        forEachEntryWhile(map, action, null);
    }

    @SuppressWarnings("unchecked")
    public static <K, V> void forEachEntryWhile(Map<K, V> map, PairConsumer<K, V> action,
            PairFilter<K, V> condition) {
        if (isMapEmpty(map)) {
            return;
        }

        // Entries are visited in the map's entrySet iteration order.
        Set<Entry<K, V>> collection = map.entrySet();
        K key;
        V value;
        for (Entry<K, V> entry : collection) {
            key = entry.getKey();
            value = entry.getValue();
            // Same stop rule as forEachWhile: the first failing entry ends the loop before its
            // action.
            if (condition != null && !condition.test(key, value)) {
                return;
            }
            if (action != null) {
                action.accept(key, value);
            }
        }
    }

    public static <K, V> void forEachIndexed(Map<K, V> map, TriConsumer<K, V> action) {
        forEachIndexedWhile(map, action, null);
    }

    @SuppressWarnings("unchecked")
    public static <K, V> void forEachIndexedWhile(Map<K, V> map, TriConsumer<K, V> action,
            PairFilter<K, V> condition) {
        if (isMapEmpty(map)) {
            return;
        }

        Set<Entry<K, V>> collection = map.entrySet();
        // Starts at -1 and is incremented before the condition check, so the first entry gets
        // index 0, the second 1, and so on.
        int index = -1;
        K key;
        V value;
        for (Entry<K, V> entry : collection) {
            key = entry.getKey();
            value = entry.getValue();
            ++index;
            if (condition != null && !condition.test(key, value)) {
                return;
            }
            if (action != null) {
                action.accept(index, key, value);
            }
        }
    }

    public static <K, V> void forEachUntil(Map<K, V> map, BiFilter<K, V> action) {
        forEachUntilWhile(map, action, null);
    }

    @SuppressWarnings("unchecked")
    public static <K, V> void forEachUntilWhile(Map<K, V> map, BiFilter<K, V> action, PairFilter<K, V> condition) {
        if (isMapEmpty(map)) {
            return;
        }

        Set<Entry<K, V>> collection = map.entrySet();
        K key;
        V value;
        for (Entry<K, V> entry : collection) {
            key = entry.getKey();
            value = entry.getValue();
            if (condition != null && !condition.test(key, value)) {
                return;
            }
            if (action != null) {
                // A true result from the action ends iteration, so the action works as a search
                // that stops at its first match.
                if (action.test(key, value)) {
                    return;
                }
            }
        }
    }

    public static <K, V> void forEachEntryIterator(Map<K, V> map, EntryConsumer<K, V> action) {
        if (isMapEmpty(map)) {
            return;
        }
        // The iterator is passed to the action so it may remove the current entry through it.
        Iterator<Entry<K, V>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Entry<K, V> entry = it.next();
            if (action != null) {
                action.accept(it, entry.getKey(), entry.getValue());
            }
        }
    }

    public static String urlDecode(String origin) {
        // TextUtils.isEmpty covers both null and "", and both return "".
        if (TextUtils.isEmpty(origin)) {
            return "";
        }
        try {
            // "+" decodes to a space and %XX sequences are read as UTF-8 bytes; a malformed escape
            // throws IllegalArgumentException, which this catch does not cover.
            return URLDecoder.decode(origin, "utf-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    public static String urlDecodeTwice(String origin) {
        // Undoes double encoding: "%2520" becomes "%20" after the first pass, then " ".
        return urlDecode(urlDecode(origin));
    }

    public static String urlEncode(String origin) {
        if (TextUtils.isEmpty(origin)) {
            return "";
        }
        try {
            // Spaces become "+" and other reserved characters become %XX of their UTF-8 bytes.
            return URLEncoder.encode(origin, "utf-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    public static String urlEncodeTwice(String origin) {
        // Encodes the encoded result again, e.g. " " becomes "+" and then "%2B".
        return urlEncode(urlEncode(origin));
    }
}
