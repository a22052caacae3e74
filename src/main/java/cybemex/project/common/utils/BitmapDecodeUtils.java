/*
 * Decodes bitmaps from resources, files and streams using option presets that always ask for
 * RGB_565 and a 64 KB temp buffer. The presets differ only in inSampleSize: fixed 1, fixed 2, or 2
 * only while the global state reports a low-performance device. The compressBitmap overloads open
 * a resource or file stream and then decode it in two passes: bounds only, an even sample size
 * toward the requested size, a rewind, then the real decode. Every method that takes a Context or
 * InputStream throws NullPointerException for a null one before decoding.
 */
package cybemex.project.common.utils;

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

public class BitmapDecodeUtils {

    /**
     * A new array of this size is allocated for each options object, so decodes never share a
     * buffer.
     */
    private static final int DECODE_BUFFER_SIZE = 64 * 1024;
    private static final int DEFAULT_DENSITY = 240;
    private static final float SCALE_FACTOR = 0.75f;
    /**
     * Uses 2 bytes per pixel with no alpha channel, so transparent areas decode as opaque.
     */
    private static final Bitmap.Config DEFAULT_BITMAP_CONFIG = Bitmap.Config.RGB_565;

    /**
     * The sample size follows the low-performance flag at call time. With inScaled on, the
     * resource is scaled to the screen density.
     */
    public static Bitmap decodeBitmap(Context mContext, int resId) {
        checkParam(mContext);
        return BitmapFactory.decodeResource(mContext.getResources(), resId, getBitmapOptions());
    }

    /**
     * 以不缩小采样的RGB_565配置解码资源图片
     */
    public static Bitmap decodeBitmapHighPerformance(Context mContext, int resId) {
        checkParam(mContext);
        return BitmapFactory.decodeResource(mContext.getResources(), resId, getBitmapHighPerformanceOptions());
    }

    /**
     * 以采样率2的RGB_565配置解码输入流
     */
    public static Bitmap decodeBitmapLowPerformance(InputStream inputStream) {
        checkParam(inputStream);
        return BitmapFactory.decodeStream(inputStream, null, getBitmapLowPerformanceOptions());
    }

    /**
     * getAllocationByteCount can be larger than width × height × bytes per pixel when the bitmap
     * sits in a reused, bigger buffer. A negative count throws instead of being returned.
     */
    public static int getBitmapBytes(Bitmap bitmap) {
        int result = bitmap.getAllocationByteCount();
        if (result < 0) {
            throw new IllegalStateException("Negative size: " + bitmap);
        }
        return result;
    }

    /**
     * Keeps full resolution, apart from density scaling of resource images.
     */
    private static BitmapFactory.Options getBitmapHighPerformanceOptions() {
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inScaled = true;
        decodeOptions.inSampleSize = 1;
        decodeOptions.inTempStorage = new byte[DECODE_BUFFER_SIZE];
        decodeOptions.inPreferredConfig = DEFAULT_BITMAP_CONFIG;
        decodeOptions.inJustDecodeBounds = false;
        return decodeOptions;
    }

    private static BitmapFactory.Options getBitmapLowPerformanceOptions() {
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inScaled = true;
        decodeOptions.inSampleSize = 2;
        decodeOptions.inTempStorage = new byte[DECODE_BUFFER_SIZE];
        decodeOptions.inPreferredConfig = DEFAULT_BITMAP_CONFIG;
        decodeOptions.inJustDecodeBounds = false;
        return decodeOptions;
    }

    // 低性能设备使用采样率2
    private static BitmapFactory.Options getBitmapOptions() {
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inScaled = true;
        // Read fresh on every call, so a change to the flag affects the next decode. A sample size
        // of 2 halves width and height, which quarters the pixel count.
        decodeOptions.inSampleSize = GlobalUserState.getGlobalState().isLowPerformance() ? 2 : 1;
        decodeOptions.inTempStorage = new byte[DECODE_BUFFER_SIZE];
        decodeOptions.inPreferredConfig = DEFAULT_BITMAP_CONFIG;
        decodeOptions.inJustDecodeBounds = false;
        return decodeOptions;
    }

    /**
     * Delegates to the stream overload and closes the stream in finally. Any exception is logged
     * and turned into null, including a missing resource id and the NullPointerException from a
     * null-checked stream.
     */
    public static Bitmap compressBitmap(Context context, int resId, int reqWidth, int reqHeight) {
        checkParam(context);
        InputStream inputStream = null;
        try {
            TypedValue value = new TypedValue();
            inputStream = context.getResources().openRawResource(resId, value);
            Bitmap bitmap = compressBitmap(context, inputStream, reqWidth, reqHeight);
            return bitmap;
        } catch (Exception ex) {
            ex.printStackTrace();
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

    // 采样率取偶数，且不小于1
    private static int computeSampleSize(int width, int height, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        // If the bounds pass failed, outWidth and outHeight are negative, so this branch is
        // skipped and the result is 1.
        if (height > reqHeight || width > reqWidth) {
            // Takes the smaller ratio so neither side ends up below the request. A 4000×3000 image
            // asked for at 1000×1000 gives min(3, 4) = 3, which the odd check then lowers to 2.
            inSampleSize = Math.min(Math.round((float) height / reqHeight), Math.round((float) width / reqWidth));
        }
        // A ratio of 1 drops to 0 here, and the max below brings it back to 1. The decoder itself
        // rounds values such as 6 down to a power of two, 4.
        if (inSampleSize % 2 != 0) {
            inSampleSize = inSampleSize - 1;
        }
        return Math.max(inSampleSize, 1);
    }

    /**
     * Has no null check. The path goes straight to decodeFile, which returns null when the file
     * cannot be opened or decoded.
     */
    public static Bitmap decodeBitmap(String mImagePath) {
        return BitmapFactory.decodeFile(mImagePath, BitmapDecodeUtils.getBitmapOptions());
    }

    public static Bitmap decodeBitmapHighPerformance(InputStream inputStream) {
        checkParam(inputStream);
        return BitmapFactory.decodeStream(inputStream, null, getBitmapHighPerformanceOptions());
    }

    public static Bitmap decodeBitmap(InputStream inputStream) {
        checkParam(inputStream);
        return BitmapFactory.decodeStream(inputStream, null, getBitmapOptions());
    }

    /**
     * Only FileNotFoundException becomes null. A null path throws NullPointerException from the
     * FileInputStream constructor, before there is a stream to close.
     */
    public static Bitmap compressBitmap(Context context, String imagePath, int reqWidth, int reqHeight) {
        checkParam(context);
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(imagePath);
            Bitmap bitmap = compressBitmap(context, inputStream, reqWidth, reqHeight);
            return bitmap;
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
     * The caller keeps ownership of inputStream, because this method never closes it or the
     * buffered wrapper.
     */
    public static Bitmap compressBitmap(Context context, InputStream inputStream, int reqWidth, int reqHeight) {
        checkParam(context);
        checkParam(inputStream);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BufferedInputStream bufferedStream = new BufferedInputStream(inputStream);
        // An unbounded read limit lets reset rewind after the bounds pass, at the cost of
        // buffering every byte read so far.
        bufferedStream.mark(Integer.MAX_VALUE);
        BitmapFactory.decodeStream(bufferedStream, null, options);
        int sampleSize = computeSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
        // Fresh preset options replace the bounds-only object. Only the sample size is overridden,
        // so the preset's low-performance choice of 1 or 2 is thrown away.
        options = BitmapDecodeUtils.getBitmapOptions();
        options.inSampleSize = sampleSize;
        try {
            // If the rewind fails, null is returned rather than decoding from a stream already
            // past the header.
            bufferedStream.reset();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return BitmapFactory.decodeStream(bufferedStream, null, options);
    }

    /**
     * Throws a NullPointerException with no message. Inside the resource overload of
     * compressBitmap this is caught and becomes null.
     */
    private static <T> void checkParam(T t) {
        if (Objects.isNull(t)) {
            throw new NullPointerException();
        }
    }
}
