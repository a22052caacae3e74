/*
 * Decodes bitmaps from resources, files and streams into RGB_565, giving each decode its own 64 KB
 * scratch buffer. decodeStream is the core of the size-bounded path: it reads the image bounds
 * first, rewinds the stream and decodes again with a sample size from calculateInSampleSize.
 * decodeRawResource and decodeFile only open a stream for it and close it afterwards. The Default,
 * Full and Half methods skip the bounds pass and decode with the matching createXOptions, where
 * Default halves the size when GlobalUserState flags low performance.
 */
package com.cybemex.lib_common.old.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;

import com.cybemex.lib_datasource.GlobalUserState;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

public class BitmapUtils {

    public static final int DEFAULT_SIZE = 240;
    public static final float DEFAULT_SCALE = 0.75f;
    public static final int BUFFER_SIZE = 64 * 1024;

    public static final Bitmap.Config DEFAULT_CONFIG = Bitmap.Config.RGB_565;


    /**
     * Throws NullPointerException on null, before any stream is opened.
     */
    public static <T> void checkNotNull(T t) {
        Objects.requireNonNull(t);
    }


    public static Bitmap decodeRawResource(final Context context,
                                           final int resId,
                                           final int mMaxWidth,
                                           final int mMaxHeight) {
        // This check sits outside the try, so a null context throws instead of returning null; any
        // failure inside, including an unknown resId, is printed and gives null.
        checkNotNull(context);
        InputStream inputStream = null;
        TypedValue value = new TypedValue();
        try {
            inputStream = context.getResources().openRawResource(resId,value);
            return decodeStream(context,inputStream, mMaxWidth, mMaxHeight);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static Bitmap decodeStream(final Context context ,final InputStream inputStream, final int maxWidth, final int maxHeight) {
        checkNotNull(context);
        checkNotNull(inputStream);
        BitmapFactory.Options justBoundsOptions = new BitmapFactory.Options();
        justBoundsOptions.inJustDecodeBounds = true;
        // Reading the stream twice needs mark and reset. A stream without mark support is wrapped
        // in a 64 KB BufferedInputStream, which grows its buffer as needed up to the mark limit.
        final InputStream markedStream = inputStream.markSupported()
                ? inputStream : new BufferedInputStream(inputStream, BUFFER_SIZE);
        markedStream.mark(Integer.MAX_VALUE);
        // With inJustDecodeBounds set, this fills only outWidth and outHeight and returns no
        // pixels; for data it cannot read, both are set to -1, which yields a sample size of 1.
        BitmapFactory.decodeStream(markedStream, null, justBoundsOptions);
        try {
            markedStream.reset();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        int sampleSize = calculateInSampleSize(
                justBoundsOptions.outWidth,
                justBoundsOptions.outHeight,
                maxWidth,
                maxHeight);
        // The computed sample replaces the low-performance default, so GlobalUserState has no
        // effect on this path.
        BitmapFactory.Options options = createDefaultOptions();
        options.inSampleSize = sampleSize;
        Bitmap result = BitmapFactory.decodeStream(markedStream, null, options);
        return result;
    }

    public static Bitmap decodeFile(final Context context ,final String pathName, final int maxWidth, final int maxHeight) {
        checkNotNull(context);
        InputStream inputStream = null;
        try {
            // Only FileNotFoundException is caught here; other exceptions from decoding pass to
            // the caller, and the stream is closed either way.
            inputStream = new FileInputStream(pathName);
            return decodeStream(context,inputStream, maxWidth, maxHeight);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Takes the smaller of the rounded height and width ratios, then lowers odd values by one and
     * floors the result at 1. For a 1000x800 image bounded by 240x240: 800/240 rounds to 3 and
     * 1000/240 rounds to 4, so the min is 3, which is odd and becomes 2. A ratio of 1 becomes 0
     * and is raised back to 1. BitmapFactory rounds the sample down to a power of two, so 6
     * decodes as 4.
     */
    public static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = Math.min(heightRatio, widthRatio);
        }
        if ((inSampleSize % 2) != 0) {
            inSampleSize -= 1;
        }
        return Math.max(inSampleSize, 1);
    }

    public static Bitmap decodeResource(Context context, int resId) {
        checkNotNull(context);
        return BitmapFactory.decodeResource(context.getResources(), resId, createDefaultOptions());
    }

    public static Bitmap decodeStreamDefault(final InputStream inputStream) {
        checkNotNull(inputStream);
        return BitmapFactory.decodeStream(inputStream, null, createDefaultOptions());
    }

    public static Bitmap decodeFileDefault(final String filePath) {
        return BitmapFactory.decodeFile(filePath, createDefaultOptions());
    }


    public static Bitmap decodeResourceFull(final Context context, final int resId) {
        checkNotNull(context);
        return BitmapFactory.decodeResource(context.getResources(), resId, createFullOptions());
    }

    public static Bitmap decodeStreamFull(final InputStream inputStream) {
        checkNotNull(inputStream);
        return BitmapFactory.decodeStream(inputStream, null, createFullOptions());
    }

    public static Bitmap decodeStreamHalf(final InputStream inputStream) {
        checkNotNull(inputStream);
        return BitmapFactory.decodeStream(inputStream, null, createHalfOptions());
    }

    /**
     * getAllocationByteCount is the size of the backing allocation, which can exceed getByteCount
     * for a reused bitmap.
     */
    public static int getBitmapByteCount(Bitmap bitmap) {
        int byteCount = bitmap.getAllocationByteCount();
        if (byteCount < 0) {
            throw new IllegalStateException("Negative size: " + bitmap);
        }
        return byteCount;
    }


    /**
     * RGB_565 stores two bytes per pixel with no alpha, and inScaled lets resource decodes scale
     * to the screen density.
     */
    public static BitmapFactory.Options createFullOptions() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = true;
        options.inSampleSize = 1;
        options.inTempStorage = new byte[BUFFER_SIZE];
        options.inPreferredConfig = DEFAULT_CONFIG;
        options.inJustDecodeBounds = false;
        return options;
    }

    public static BitmapFactory.Options createHalfOptions() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = true;
        // A sample size of 2 halves each dimension, leaving about a quarter of the pixels.
        options.inSampleSize = 2;
        options.inTempStorage = new byte[BUFFER_SIZE];
        options.inPreferredConfig = DEFAULT_CONFIG;
        options.inJustDecodeBounds = false;
        return options;
    }

    public static BitmapFactory.Options createDefaultOptions() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = true;
        options.inSampleSize = GlobalUserState.getGlobalState().isLowPerformance() ? 2 : 1;
        options.inTempStorage = new byte[BUFFER_SIZE];
        options.inPreferredConfig = DEFAULT_CONFIG;
        options.inJustDecodeBounds = false;
        return options;
    }

}
