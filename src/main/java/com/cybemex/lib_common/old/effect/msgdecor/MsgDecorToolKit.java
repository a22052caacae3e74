/*
 * Paints a message decoration onto a list item: it applies the resource's text color to the
 * TextView, then builds a NinePatchDrawable background from a bitmap plus the resource's chunk
 * bytes. The bitmap comes from a shared cache keyed by the resource's local string. On a miss it
 * is decoded from a stream opened by the remote name and then stored in that cache. Exceptions
 * from color parsing and background building are printed, not thrown, and the result is true only
 * when a background was set.
 */
package com.cybemex.lib_common.old.effect.msgdecor;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.effect.EffectsManager;

import java.io.IOException;
import java.io.InputStream;

import app.toolkit.LogUtils;
import ninepatch.NinePatchChunk;

public class MsgDecorToolKit {

    public static final String TAG = "MsgDecorToolKit";

    /**
     * Returns false for a null resource, an empty local key, a null chunk on a cache miss, a
     * missing stream, a chunk that fails the nine-patch check, or a caught exception. Gravity and
     * text color are applied whenever the resource is non-null, even if the result is false.
     */
    public static boolean applyMsgDecor(View itemView,TextView textView,MsgDecorManiFest.MsgDecorManiFestItemResource resource) {
        if (resource == null) return false;
        textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);//强制居左
        final Resources resources = itemView.getResources();
        //1. 填充字体颜色
        String fontColor = resource.textColor;
        // Color.parseColor throws IllegalArgumentException on a bad color string; catching it here
        // keeps a bad color from skipping the background step.
        try {
            if (!TextUtils.isEmpty(fontColor)) {
                int parseColor = Color.parseColor(fontColor);
                textView.setTextColor(parseColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //2. 填充背景
        try {
            String local = resource.local;
            if (TextUtils.isEmpty(local)) {
                return false;
            }
            long ct = System.currentTimeMillis();
            String remote = resource.remote;
            byte[] params = resource.chunk;
            Bitmap ninepatchBitmap = EffectsMainFestManager.GetDrawableFromCache(local);
            if (ninepatchBitmap != null) {
                // On a cache hit the cached bitmap is reused without decoding, and only the chunk
                // has to pass NinePatch.isNinePatchChunk. A chunk that fails falls through to the
                // timing log and false.
                if (NinePatch.isNinePatchChunk(params)) {
                    NinePatchChunk ninepatchChunk = NinePatchChunk.fromBytes(params);
                    // The chunk's padding becomes the drawable's padding, so the text sits inside
                    // the decoration's content area.
                    Rect padding = ninepatchChunk.padding;
                    NinePatchDrawable drawable = new NinePatchDrawable(resources, ninepatchBitmap, params, padding, null);
                    itemView.setBackground(drawable);
                    LogUtils.info(TAG, "fill bg use cache");
                    return true;
                }
            } else {
                //判断当前外部资源
                if (params == null) {
                    return false;
                }
                InputStream inputStream = EffectsManager.GetMsgDecorInputStream(remote);
                if (inputStream == null) {
                    return false;
                }
                Bitmap ninePatchBitmap = null;
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Tags the source image as xxhdpi (480 dpi) and passes the device's density as
                    // the screen density for decoding.
                    options.inDensity = DisplayMetrics.DENSITY_XXHIGH;
                    options.inScreenDensity = itemView.getResources().getDisplayMetrics().densityDpi;
                    ninePatchBitmap = BitmapFactory.decodeStream(inputStream, null, options);
                } finally {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (NinePatch.isNinePatchChunk(params)) {
                    NinePatchChunk ninepatchChunk = NinePatchChunk.fromBytes(params);
                    Rect padding = ninepatchChunk.padding;
                    NinePatchDrawable drawable = new NinePatchDrawable(resources, ninePatchBitmap, params, padding, null);
                    // Stored under the local key only after the chunk check passes, so later calls
                    // with the same resource take the cache branch instead of decoding again.
                    EffectsMainFestManager.PutIntoCache(local, ninePatchBitmap);
                    itemView.setBackground(drawable);
                    LogUtils.info(TAG, "fill bg use new");
                    return true;
                }
            }
            // Reached only when the chunk check fails in either branch; the elapsed time is logged
            // and the method returns false.
            LogUtils.info(TAG, "fill bg cost " + (System.currentTimeMillis() - ct));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
