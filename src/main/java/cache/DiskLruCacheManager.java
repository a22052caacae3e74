/*
 * Keeps one DiskLruCache per named subdirectory of the app's internal files directory and fills it
 * with files downloaded over HTTP, keyed by CommonUtils.md5 of their URL. The single enum constant
 * holds two maps that every call shares: cache name to open cache, and cache name to directory
 * path. createDiskLruCache must run for a name before the download, read, length or clear methods
 * use it, because they look the cache up by that name. A download streams through
 * downloadUrlToStream into an editor that is committed only when the whole body of a 200 response
 * was copied, and readers then find the entry under the same URL-derived key.
 */
package cache;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import app.toolkit.LogUtils;
import app.util2.CommonUtils;

import network.HttpConnectionConfig;

import com.jakewharton.disklrucache.DiskLruCache;

public enum DiskLruCacheManager {
    /**
     * The only instance, so both maps below act as process-wide state for every caller.
     */
    aCache;
    //默认的最大缓存大小 当前为理论值
    private static final long MAX_CACHE_SIZE = Long.MAX_VALUE;

    private static final String TAG = "DiskLruCacheManager";

    /**
     * 礼物缓存
     */
    public static final String GIFT_IMAGE_CACHE = "Gift";

    /**
     * 表情缓存
     */
    public static final String EMOTION_CACHE = "Emotion";

    /**
     * 宠物缓存
     */
    public static final String PET_CACHE = "Pet";

    /**
     * 角色进场缓存
     */
    public static final String ENTER_EFFECT_CACHE = "ENTER_EFFECT_CACHE";

    /**
     * 麦位背景缓存
     */
    public static final String MIC_DECOR_CACHE = "MicDecor";

    /**
     * 声波装饰缓存
     */
    public static final String VOICE_DECOR_CACHE = "VoiceDecoration";

    /**
     * FM背景缓存
     */
    public static final String FM_DECOR_CACHE = "FmDecoration";

    /**
     * 头像框装饰缓存
     */
    public static final String HEAD_DECOR_CACHE = "HeadDecor";

    /**
     * 房间头像装饰缓存
     */
    public static final String ROOM_HEAD_DECOR_CACHE = "RoomHeadDecor";

    /**
     * 聊天室消息样式
     */
    public static final String MSG_DECOR_CACHE = "MsgDecor";

    /**
     * 卡片装饰缓存
     */
    public static final String CARD_DECOR_CACHE = "CardDecor";

    /**
     * 狼人杀资源缓存
     */
    public static final String WERWEOLF_RESOURCE_CACHE = "WereWolfResource";

    /**
     * 狼人杀资源包缓存
     */
    public static final String WEREWOLF_CACHE = "WereWolf";

    /**
     * 点赞特效缓存
     */
    public static final String LIKE_EFFECTS = "LikeEffects";

    /**
     * 红包封面缓存
     */
    public static final String RED_PACKET_COVER = "RedPacketCover";

    /* 为每一个目录都创建一个DiskLruCache */
    private final Map<String, DiskLruCache> mDiskLruCacheMap = new HashMap<>();
    /* 每一个缓存目录的全路径 */
    private final Map<String, String> mCacheDirMap = new HashMap<>();

    /**
     * 以默认的最大缓存大小创建磁盘缓存
     *
     */
    public void createDiskLruCache(Context context, String name) {
        // Long.MAX_VALUE leaves the size limit unreachable in practice, so entries are never
        // evicted for size.
        createDiskLruCache(context, name, MAX_CACHE_SIZE);
    }

    /**
     * 创建磁盘缓存
     *
     * @param context 上下文
     * @param cacheName   缓存文件路径父目录
     */
    public void createDiskLruCache(Context context, String cacheName, long maxCacheSize) {
        // A null or empty name returns without opening anything, so later lookups under that name
        // find no cache.
        if (TextUtils.isEmpty(cacheName)) {
            return;
        }
        try {
            // This call also records the path in mCacheDirMap, before open runs, so the path stays
            // recorded even if the open below fails.
            File cacheDir = getDiskCacheDir(context, cacheName);
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            // Value count 1 means each entry holds exactly one file, which is why every stream and
            // length call in this class uses index 0.
            DiskLruCache diskLruCache = DiskLruCache.open(cacheDir, 1, 1, maxCacheSize);
            DiskLruCache previous = mDiskLruCacheMap.put(cacheName, diskLruCache);
            // Creating the same name twice replaces the map entry and closes the older instance,
            // so only one open cache remains per name.
            if (previous != null) {
                previous.close();
            }
            LogUtils.info(TAG, "init [" + cacheName + "] Success !");
        } catch (Exception e) {
            LogUtils.info(TAG, "init [" + cacheName + "] Failed !");
            e.printStackTrace();
        }
    }

    /**
     * 根据传入的uniqueName获取硬盘缓存的路径地址
     *
     */
    private File getDiskCacheDir(Context context, String uniqueName) {
        // For the name "Gift" this gives filesDir + "/Gift".
        String cachePath = context.getFilesDir().getPath()
                + File.separator + uniqueName;
        mCacheDirMap.put(uniqueName, cachePath);
        return new File(cachePath);
    }

    /**
     * 根据url 指向资源，下载到缓存
     *
     * @param cacheName 缓存名称
     * @param url 网络地址
     */
    public boolean downloadUrlResourceToCache(String cacheName ,String url) {
        // The same URL hashes to the same key here and in the read and length methods, so they all
        // address one entry.
        String key = CommonUtils.md5(url);
        DiskLruCache diskLruCache = mDiskLruCacheMap.get(cacheName);
        try {
            DiskLruCache.Editor editor = null;
            boolean cached = false;
            // edit returns null while another edit of this key is open, and then nothing is
            // downloaded.
            editor = diskLruCache.edit(key);
            if (editor != null) {
                OutputStream outputStream = editor.newOutputStream(0);
                // downloadUrlToStream closes outputStream in its finally block, so the file is
                // complete before commit runs.
                if (downloadUrlToStream(url, outputStream)) {
                    editor.commit();
                    cached = true;
                    LogUtils.info(TAG,"downloadUrl " + url + " finish");

                } else {
                    // Abort discards the partly written file and leaves any earlier committed
                    // entry for the key in place.
                    editor.abort();
                }
            }
            diskLruCache.flush();
            // True only when the download was committed; false when the key was busy and no editor
            // was returned, or when the download was aborted.
            return cached;
        } catch (Exception e) {
            // A name never created makes diskLruCache null, and the resulting NullPointerException
            // ends here as false, like an IOException.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Deletes every entry of the named cache and opens it again empty in the same directory with
     * the same size limit. A name never created is ignored.
     */
    public void clearCache(String cacheName) {
        DiskLruCache diskLruCache = mDiskLruCacheMap.get(cacheName);
        String cachePath = mCacheDirMap.get(cacheName);
        if (diskLruCache == null || cachePath == null) {
            return;
        }
        try {
            // The limit is read first because delete closes the cache, and the new instance reuses
            // it.
            long maxSize = diskLruCache.getMaxSize();
            // delete closes the cache and removes its files, so the old instance cannot be used
            // again and is replaced in the map.
            diskLruCache.delete();
            mDiskLruCacheMap.put(cacheName, DiskLruCache.open(new File(cachePath), 1, 1, maxSize));
            LogUtils.info(TAG, "clear [" + cacheName + "] Success !");
        } catch (IOException e) {
            LogUtils.info(TAG, "clear [" + cacheName + "] Failed !");
            e.printStackTrace();
        }
    }

    /**
     * 根据文件名获取路径地址
     *
     * @param cacheName 缓存名称
     */
    public String getCacheDirPath(String cacheName) {
        return mCacheDirMap.get(cacheName);
    }

    /**
     * 从URL获取资源
     *
     * @param cacheName 缓存名称 {@link #GIFT_IMAGE_CACHE}
     * @param url  网络地址
     * @return 资源InputSteam
     */
    public InputStream getInputStreamFromCacheByUrl(String cacheName, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        final String key = CommonUtils.md5(url);
        DiskLruCache.Snapshot snapShot;
        // Only IOException is caught below, so a name never created throws NullPointerException
        // out of this method.
        DiskLruCache diskLruCache = mDiskLruCacheMap.get(cacheName);
        try {
            snapShot = diskLruCache.get(key);
            if (null != snapShot) {
                // The snapshot is not closed here; the caller owns the returned stream and must
                // close it to release the file.
                return snapShot.getInputStream(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 从URL判断缓存是否有文件
     *
     * @param cacheName 缓存名称 {@link #GIFT_IMAGE_CACHE}
     * @param url  网络地址
     * @return long[0 or file length]
     */
    public long getLengthFromCacheByUrl(String cacheName, String url) {
        // Zero also means a miss, so an empty URL, a missing entry and a cached zero-byte file all
        // give 0.
        if (TextUtils.isEmpty(url)) {
            return 0;
        }

        long length = 0;
        DiskLruCache.Snapshot snapShot = null;
        final String key = CommonUtils.md5(url);
        DiskLruCache diskLruCache = mDiskLruCacheMap.get(cacheName);
        try {
            // Any failure, including an unknown cache name, is swallowed by the empty catch and
            // leaves length at 0.
            snapShot = diskLruCache.get(key);
            if (null != snapShot) {
                length = snapShot.getLength(0);
            }
        } catch (Exception e) {

        }finally {
            // Only the length is needed, so the snapshot is closed at once, unlike in
            // getInputStreamFromCacheByUrl.
            if (null != snapShot) {
                try {
                    snapShot.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return length;
    }

    /**
     * 从URL下载资源写入输出流
     *
     * @return 是否下载成功
     */
    private boolean downloadUrlToStream(String urlString, OutputStream outputStream) {
        HttpURLConnection urlConnection = null;
        BufferedOutputStream out = null;
        BufferedInputStream in = null;

        try {
            final URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            HttpConnectionConfig.apply(urlConnection);
            // Any status other than 200, such as 206 or 304, counts as failure, so the caller
            // aborts the edit.
            if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogUtils.error(TAG, "downloadUrlToStream: " + urlString + " code:" + urlConnection.getResponseCode());
                return false;
            }
            in = new BufferedInputStream(urlConnection.getInputStream(), 8 * 1024);
            out = new BufferedOutputStream(outputStream, 8 * 1024);
            int b;
            while ((b = in.read()) != -1) {
                out.write(b);
            }
            // The finally block still runs after this return and flushes the buffered bytes into
            // the editor's file.
            return true;
        } catch (final IOException e) {
            // Every IOException, whatever its cause, is logged with this message and ends as
            // false.
            LogUtils.error(TAG, "FileNotFound: " + urlString);
        } finally {
            try {
                if (null != urlConnection) {
                    urlConnection.disconnect();
                }
                // out must be closed before outputStream so its buffered bytes are flushed into
                // the editor's stream first.
                if (null != out) {
                    out.close();
                }
                if (null != in) {
                    in.close();
                }
                // The caller never closes the editor's stream itself, so it is closed here on
                // success and failure alike.
                if (null != outputStream) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

}
