/*
 * Maps effect names to files in the app's assets (the svga, vap mp4 and emotion gif folders) and
 * to Android resource ids. When a name is empty or missing, it returns null, 0 or -1 instead of
 * throwing. The open methods return a live asset stream that the caller owns and must close. The
 * availability checks open a stream, close it at once and report only whether opening worked. Id
 * lookups go through Resources.getIdentifier with the given or application context, or through
 * reflection on the library's R.mipmap class.
 */
package app.effects;

import android.content.Context;
import android.text.TextUtils;

import app.toolkit.AppContext;
import app.toolkit.LogUtils;

import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

public class ApkResourceManager {

    public static final String TAG = "ApkResourceManager";

    /**
     * True only if openSvga could open the asset. The stream is closed right away, and a failure
     * to close is printed but still counts as available.
     */
    public static boolean isSvgaAvailable(String name) {
        InputStream inputStream = openSvga(name);
        if (inputStream == null) {
            return false;
        } else {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return true;
        }
    }

    /**
     * Same probe as isSvgaAvailable, but for the vap/<name>.mp4 asset.
     */
    public static boolean isVapAvailable(String name) {
        InputStream inputStream = openVap(name);
        if (inputStream == null) {
            return false;
        } else {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return true;
        }
    }

    public static InputStream openEmotionGif(String name) {
        try {
            if (TextUtils.isEmpty(name)) {
                return null;
            } else {
                // For the name "smile" this opens gif/emotion/smile.gif. Any failure, such as a
                // missing asset, is caught below and becomes null.
                return MainApplication.get().getBaseContext().getAssets().open("gif/emotion/" + name + ".gif");
            }
        } catch (Exception e) {
            LogUtils.error(TAG, "Resource get failed: " + name);
            return null;
        }
    }

    /**
     * Same lookup as openEmotionGif; it differs only in logging a miss at info level instead of
     * error.
     */
    public static InputStream openEmotionGifSilently(String name) {
        try {
            if (TextUtils.isEmpty(name)) {
                return null;
            } else {
                return MainApplication.get().getBaseContext().getAssets().open("gif/emotion/" + name + ".gif");
            }
        } catch (Exception e) {
            LogUtils.info(TAG, "Resource get failed: " + name);
            return null;
        }
    }

    public static InputStream openSvga(String name) {
        try {
            if (TextUtils.isEmpty(name)) {
                return null;
            } else {
                // The returned stream belongs to the caller.
                return MainApplication.get().getBaseContext().getAssets().open("svga/" + name + ".svga");
            }
        } catch (Exception e) {
            LogUtils.error(TAG, "Resource get failed: " + name);
            return null;
        }
    }

    /**
     * Builds the relative asset path only, e.g. "intro" gives "vap/intro.mp4", without checking
     * that the asset exists; isVapAvailable does that check.
     */
    public static String getVapPath(String name) {
        try {
            if (TextUtils.isEmpty(name)) {
                return null;
            } else {
                return "vap/" + name + ".mp4";
            }
        } catch (Exception e) {
            LogUtils.error(TAG, "Resource get failed: " + name);
            return null;
        }
    }

    public static InputStream openVap(String name) {
        try {
            if (TextUtils.isEmpty(name)) {
                return null;
            } else {
                return MainApplication.get().getBaseContext().getAssets().open("vap/" + name + ".mp4");
            }
        } catch (Exception e) {
            LogUtils.error(TAG, "Resource get failed: " + name);
            return null;
        }
    }

    public static int findDrawableId(Context context, String name) {
        try {
            if (TextUtils.isEmpty(name)) {
                return 0;
            }
            // getIdentifier returns 0 when no drawable has this name, so 0 means not found on
            // every path of this method.
            return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 从应用资源里查找 drawable id，找不到返回 0
     */
    public static int findDrawableIdInApp(String name) {
        return findDrawableId(AppContext.getContext(), name);
    }

    /**
     * 同上(mipmap)，名字为空或出错时返回 -1
     */
    public static int findMipmapId(Context context, String name) {
        try {
            if (TextUtils.isEmpty(name)) {
                return (-1);
            }
            // A name that simply does not exist still yields 0 here. Callers therefore see -1 for
            // empty or failing input and 0 for an unknown name.
            return (context.getResources().getIdentifier(name, "mipmap", context.getPackageName()));
        } catch (Exception e) {
            LogUtils.info(TAG, "Resource get failed: " + name);
            return (-1);
        }
    }

    /**
     * Looks the name up as a public static field of the library's R.mipmap class by reflection.
     * Returns 0 when the name is empty or no such field can be read.
     */
    public static int getMipmapFieldValue(String name) {
        if (TextUtils.isEmpty(name))
            return 0;
        int value = 0;
        try {
            Field f = R.mipmap.class.getField(name);
            // The field is static, so the object passed to getInt is ignored.
            value = f.getInt(name);
        } catch (Exception e) {
            LogUtils.info(TAG, "Resource get failed: " + name);
        }
        return value;
    }

    /**
     * 找不到返回 0
     */
    public static int findMipmapIdOrZero(Context context, String name) {
        try {
            if (TextUtils.isEmpty(name)) {
                return 0;
            }
            return context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
        } catch (Exception e) {
            LogUtils.error(TAG, "Resource get failed: " + name);
            return 0;
        }
    }

    /**
     * 同上（mipmap）
     */
    public static int findMipmapIdInApp(String name) {
        return findMipmapIdOrZero(AppContext.getContext(), name);
    }

    /**
     * 从两个类型的资源文件里面找，没找到就返回0
     */
    public static int findAnyImageId(String name) {
        // Drawable ids are tried first, and a mipmap is consulted only when no drawable matches,
        // so a name present in both resolves to the drawable.
        int id = findDrawableIdInApp(name);
        if (id != 0) {
            return id;
        } else {
            return findMipmapIdInApp(name);
        }
    }


}
