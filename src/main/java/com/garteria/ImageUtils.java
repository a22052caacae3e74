/*
 * Wraps the Picasso singleton in static helpers that load images from URLs, files or drawable
 * resources, either into an ImageView or into a Bitmap. Each view loader builds one request, adds
 * optional resizing (center-crop or center-inside), placeholder and error drawables, a
 * transformation or a Picasso Callback, and starts it with into(). Many of them first return
 * silently when a size is negative, both sizes are zero, or the URL is empty. The Bitmap loaders
 * call Picasso's blocking get(), so each Async variant submits the matching Callback method to
 * ThreadToolKit's worker pool. That method reports the Bitmap or File through a Callback2, or null
 * on any exception. Two of these paths check FileToolKit's disk store before downloading and write
 * the result back after a miss.
 */
package com.garteria;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.garteria.view.DensityUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;

import app.callback2.Callback2;
import app.toolkit.CircleTransformation;
import app.toolkit.FileToolKit;
import app.toolkit.LogUtils;
import app.toolkit.ThreadToolKit;

public class ImageUtils {
    /**
     * Crops to width x height, anchoring the crop by the given gravity. It returns without
     * touching the view for negative sizes, for 0x0, or for a null or empty URL, so the view keeps
     * whatever it showed before.
     */
    public static void loadUrlCropped(int gravity, String url, int width, int height, ImageView view) {
        if ((width < 0) || (height < 0)) {
            return;
        }
        // Together with the check above, this skips the sizes Picasso's resize rejects: any
        // negative value, or both values zero.
        if ((width == 0) && (height == 0)) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }

        // centerCrop comes before resize here. Both only set options on the request builder, so
        // their order makes no difference until into() runs the request.
        Picasso.get()
                .load(url)
                .centerCrop(gravity)
                .resize(width, height)
                .into(view);
    }

    /**
     * @param placeholderResId placeholder and error resId 一样
     */
    public static void loadUrlCroppedWithPlaceholder(int gravity, String url, int width, int height, ImageView view, int placeholderResId) {
        if ((width < 0) || (height < 0)) {
            return;
        }
        if ((width == 0) && (height == 0)) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }

        // The same resource is the placeholder while loading and the error image on failure, so
        // the old image is replaced at once and a failed load still leaves a defined picture.
        Picasso.get()
                .load(url)
                .centerCrop(gravity)
                .resize(width, height)
                .placeholder(placeholderResId)
                .error(placeholderResId)
                .into(view);
    }

    /**
     * centerInside scales the whole image to fit within width x height and keeps its ratio: an
     * 800x400 source in a 200x200 box becomes 200x100. No size or URL checks are made here.
     */
    public static void loadUrlFitted(Context context, String url, ImageView view, int width, int height) {
        Picasso.get()
                .load(url)
                .resize(width, height)
                .centerInside()
                .into(view);
    }

    /**
     * Skips only a null URL. An empty string still reaches Picasso, and any exception thrown while
     * building or starting the request is printed, not propagated.
     */
    public static void loadUrlIfNotNull(String url, ImageView view) {
        if (url == null) {
            return;
        }

        try {
            Picasso.get()
                    .load(url)
                    .into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A picture with rounded corners (8 dp); an empty url loads nothing. */
    public static void loadRoundedUrl(String url, ImageView view) {
        // A null view or an empty URL returns before any request is created.
        if (TextUtils.isEmpty(url) || view == null) {
            return;
        }
        try {
            Picasso.get()
                    .load(url)
                    .transform(new com.squareup.picasso.Transformation() {
                        @Override
                        public Bitmap transform(Bitmap source) {
                            // The radius is 8 dp, converted to pixels when the transform runs, and
                            // it is applied to all four corners.
                            Bitmap rounded = app.toolkit.RoundedBitmapUtils.roundCorners(source, DensityUtils.dp2px(8), app.toolkit.RoundedBitmapUtils.CORNER_ALL);
                            // Picasso requires a transformation that returns a new Bitmap to
                            // recycle its input, and one that returns its input to leave it
                            // unrecycled. This check covers both cases.
                            if (rounded != source) {
                                source.recycle();
                            }
                            return rounded;
                        }

                        @Override
                        public String key() {
                            // Picasso adds this key to the cache key of the transformed result, so
                            // rounded images are cached apart from plain loads of the same URL.
                            // The key must change whenever the radius does, or results cached with
                            // the old radius would still be served.
                            return "rounded8";
                        }
                    })
                    .into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plain load with no size, placeholder or URL check. Failures while setting up the request are
     * only printed.
     */
    public static void loadUrl(Context context, String url, ImageView view) {
        try {
            Picasso.get()
                    .load(url)
                    .into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null URL leaves the view untouched. Otherwise resId shows while loading and again on
     * failure.
     */
    public static void loadUrlWithPlaceholderIfNotNull(String url, ImageView view, int resId) {
        if (url == null) {
            return;
        }

        try {
            Picasso.get()
                    .load(url)
                    .placeholder(resId)
                    .error(resId)
                    .into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadUrlOrResource(Context context, String url, ImageView imageView, int resId) {
        try {
            // TextUtils.isEmpty treats null and "" alike, so both show resId at once without a
            // request.
            if (TextUtils.isEmpty(url)) {
                imageView.setImageResource(resId);
            } else {
                Picasso.get()
                        .load(url)
                        .placeholder(resId)
                        .error(resId)
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same empty-URL shortcut as loadUrlOrResource, plus a center-crop to width x height. Sizes
     * are not checked here, so sizes Picasso rejects make it throw, and that exception lands in
     * the catch.
     */
    public static void loadUrlCroppedOrResource(Context context, String url, ImageView imageView, int width, int height, int resId) {
        try {
            if (TextUtils.isEmpty(url)) {
                imageView.setImageResource(resId);
            } else {
                Picasso.get()
                        .load(url)
                        .placeholder(resId)
                        .error(resId)
                        .centerCrop()
                        .resize(width, height)
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadUrlNoPlaceholder(Context context, String url, ImageView imageView, int resId) {
        try {
            if (TextUtils.isEmpty(url)) {
                imageView.setImageResource(resId);
            } else {
                // noPlaceholder stops Picasso from clearing the view when the load starts. The
                // previous image stays until the new one or the error resource replaces it.
                Picasso.get()
                        .load(url)
                        .noPlaceholder()
                        .error(resId)
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The callback receives Picasso's onSuccess or onError for this load. When the size checks
     * return early, the callback is never called.
     */
    public static void loadUrlResizedWithCallback(Context context, String url, ImageView view, int width, int height, Callback callback) {
        if ((width < 0) || (height < 0)) {
            return;
        }
        if ((width == 0) && (height == 0)) {
            return;
        }

        Picasso.get()
                .load(url)
                .resize(width, height)
                .centerCrop()
                .into(view, callback);
    }

    /**
     * Works like loadUrlResizedWithCallback, with fallbackResId as placeholder and error image.
     * The callback likewise gets no call when the size checks return early.
     */
    public static void loadUrlWithFallbackAndCallback(Context context, String url, int width, int height, ImageView view, int fallbackResId, Callback callback) {
        if ((width < 0) || (height < 0)) {
            return;
        }
        if ((width == 0) && (height == 0)) {
            return;
        }

        Picasso.get()
                .load(url)
                .resize(width, height)
                .centerCrop()
                .placeholder(fallbackResId)
                .error(fallbackResId)
                .into(view, callback);
    }

    public static void loadUrlWithCallback(Context context, String url, ImageView view, int placeholderResId, Callback callback) {
        // Catches Throwable, unlike the Exception-only handlers elsewhere, so errors thrown while
        // building the request are also caught and reported to callback.
        try {
            Picasso.get()
                    .load(url)
                    .placeholder(placeholderResId)
                    .error(placeholderResId)
                    .into(view, callback);
        } catch (Throwable e) {
            e.printStackTrace();
            if (callback != null) {
                // The Throwable is wrapped because Picasso's Callback.onError takes an Exception.
                // A failure during request setup therefore reaches the caller the same way as a
                // failed download.
                callback.onError(new Exception(e));
            }
        }
    }

    /**
     * when no placeholder
     */
    public static void loadUrlWithCallbackSafe(Context context, String url, ImageView view, Callback callback) {
        try {
            // Same Throwable handling as loadUrlWithCallback, but no placeholder or error resource
            // is set.
            Picasso.get()
                    .load(url)
                    .into(view, callback);
        } catch (Throwable e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(new Exception(e));
            }
        }
    }

    /**
     * Fits the file into a fixed 150x150 box: a 600x300 image decodes to 150x75. Unlike
     * loadFileThumbnailSafe, nothing here catches exceptions.
     */
    public static void loadFileThumbnail(Context context, File file, ImageView view) {
        Picasso.get()
                .load(file)
                .resize(150, 150)
                .centerInside()
                .into(view);
    }

    public static void loadFileCropped(Context context, File file, ImageView view, int width, int height) {
        // Same size rules as the URL croppers. A null file is not checked.
        if ((width < 0) || (height < 0)) {
            return;
        }
        if ((width == 0) && (height == 0)) {
            return;
        }

        Picasso.get()
                .load(file)
                .resize(width, height)
                .centerCrop()
                .into(view);
    }

    public static void loadFileCroppedWithPlaceholder(Context context, File file, ImageView view, int width, int height, int placeholderResId) {
        if ((width < 0) || (height < 0)) {
            return;
        }
        if ((width == 0) && (height == 0)) {
            return;
        }

        // Center-crops the file to width x height. placeholderResId serves both while decoding and
        // when the file can't be read.
        Picasso.get()
                .load(file)
                .resize(width, height)
                .centerCrop()
                .placeholder(placeholderResId)
                .error(placeholderResId)
                .into(view);
    }

    /**
     * Same 150x150 center-inside thumbnail as loadFileThumbnail, but exceptions are printed
     * instead of propagating to the caller.
     */
    public static void loadFileThumbnailSafe(File file, ImageView view) {
        try {
            Picasso.get()
                    .load(file)
                    .resize(150, 150)
                    .centerInside()
                    .into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadFileThumbnailOrFallback(File file, ImageView view, int fallbackResId) {
        try {
            // A null or missing file shows the fallback without starting a request. Picasso is
            // asked only for files that existed when this check ran.
            if (file == null || !file.exists()) {
                view.setImageResource(fallbackResId);
            } else {
                Picasso.get()
                        .load(file)
                        .resize(150, 150)
                        .centerInside()
                        .into(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadThumbnailWithCallback(Context context, String url, int placeholderResId, ImageView view, Callback callback) {
        // An empty URL sets the placeholder and returns without calling callback. Otherwise the
        // image is center-cropped to 150x150: a 600x300 image is scaled to 300x150 and its middle
        // 150x150 kept.
        if (TextUtils.isEmpty(url)) {
            //不等请求结果，已加载失败
            view.setImageResource(placeholderResId);
            return;
        }
        Picasso.get()
                .load(url)
                .resize(150, 150)
                .centerCrop()
                .placeholder(placeholderResId)
                .error(placeholderResId)
                .into(view, callback);
    }

    public static void prefetchUrl(Context context, String url, Callback callback) {
        // fetch downloads and caches the image without any target, so a later into() for the same
        // request can be served from cache. The callback reports success or error.
        Picasso.get()
                .load(url)
                .fetch(callback);
    }

    public static void loadThumbnailWithFallback(Context context, String url, ImageView view, int fallbackResId) {
        // A 150x150 center-cropped thumbnail, with the same size, empty-URL and fallback rules as
        // loadUrlWithFallback.
        loadUrlWithFallback(context, url, 150, 150, view, fallbackResId);
    }

    public static void loadUrlWithFallback(Context context, String url, int width, int height, ImageView view, int fallbackResId) {
        // The size checks run before the URL check. With invalid sizes, even an empty URL leaves
        // the view unchanged instead of showing fallbackResId.
        if ((width < 0) || (height < 0)) {
            return;
        }
        if ((width == 0) && (height == 0)) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            //不等请求结果，已加载失败
            view.setImageResource(fallbackResId);
            return;
        }

        Picasso.get()
                .load(url)
                .resize(width, height)
                .centerCrop()
                .placeholder(fallbackResId)
                .error(fallbackResId)
                .into(view);
    }

    public static void loadUrlCroppedChecked(Context context, String url, ImageView view, int width, int height) {
        // The URL is checked before the sizes, but every failing check has the same result: the
        // view is left untouched.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if ((width < 0) || (height < 0)) {
            return;
        }
        if ((width == 0) && (height == 0)) {
            return;
        }

        Picasso.get()
                .load(url)
                .resize(width, height)
                .centerCrop()
                .into(view);
    }

    /**
     * Works like loadUrlWithFallback, but uses centerInside, so the whole image fits the box and
     * none of it is cropped.
     */
    public static void loadUrlFittedWithFallback(Context context, String url, int width, int height, ImageView view, int fallbackResId) {
        if ((width < 0) || (height < 0)) {
            return;
        }
        if ((width == 0) && (height == 0)) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            view.setImageResource(fallbackResId);
            return;
        }

        Picasso.get()
                .load(url)
                .resize(width, height)
                .centerInside()
                .placeholder(fallbackResId)
                .error(fallbackResId)
                .into(view);
    }

    /**
     * Same checks and center-crop as loadUrlWithFallback, with view before the sizes in the
     * parameter list.
     */
    public static void loadUrlCroppedWithFallback(Context context, String url, ImageView view, int width, int height, int fallbackResId) {
        if ((width < 0) || (height < 0)) {
            return;
        }
        if ((width == 0) && (height == 0)) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            view.setImageResource(fallbackResId);
            return;
        }

        Picasso.get()
                .load(url)
                .resize(width, height)
                .centerCrop()
                .placeholder(fallbackResId)
                .error(fallbackResId)
                .into(view);
    }

    /**
     * Same checks as loadUrlCropped, but centerCrop without a gravity keeps the middle of the
     * image.
     */
    public static void loadUrlCroppedSized(Context context, String url, int width, int height, ImageView view) {
        if ((width < 0) || (height < 0)) {
            return;
        }
        if ((width == 0) && (height == 0)) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }

        Picasso.get()
                .load(url)
                .centerCrop()
                .resize(width, height)
                .into(view);
    }

    /**
     * Loads a drawable resource and center-crops it to width x height once the size checks pass.
     */
    public static void loadResourceResized(Context context, int resId, ImageView view, int width, int height) {
        if ((width < 0) || (height < 0)) {
            return;
        }
        if ((width == 0) && (height == 0)) {
            return;
        }

        Picasso.get()
                .load(resId)
                .resize(width, height)
                .centerCrop()
                .into(view);
    }

    /**
     * Resource counterpart of loadUrlFitted: it keeps the ratio inside width x height and adds the
     * size checks.
     */
    public static void loadResourceFitted(Context context, int resId, ImageView view, int width, int height) {
        if ((width < 0) || (height < 0)) {
            return;
        }
        if ((width == 0) && (height == 0)) {
            return;
        }

        Picasso.get()
                .load(resId)
                .resize(width, height)
                .centerInside()
                .into(view);
    }

    /**
     * Fits a resource into the same fixed 150x150 box used by the file thumbnails.
     */
    public static void loadResourceThumbnail(Context context, int resId, ImageView view) {
        Picasso.get()
                .load(resId)
                .resize(150, 150)
                .centerInside()
                .into(view);
    }

    /**
     * Resource counterpart of loadUrlCropped: the crop is anchored by gravity and there is no URL
     * check.
     */
    public static void loadResourceCropped(int gravity, int resId, int width, int height, ImageView view) {
        if ((width < 0) || (height < 0)) {
            return;
        }
        if ((width == 0) && (height == 0)) {
            return;
        }

        Picasso.get()
                .load(resId)
                .centerCrop(gravity)
                .resize(width, height)
                .into(view);
    }

    /**
     * block
     */
    public static Bitmap fetchUrlBitmap(Context context, String url) throws IOException {
        // get() runs the whole request on the calling thread and returns the decoded Bitmap, or
        // throws IOException on failure. Picasso refuses get() on the main thread, so callers must
        // be on a background thread.
        return Picasso.get().load(url).get();
    }

    /**
     * block
     */
    public static Bitmap fetchResourceBitmap(Context context, int resId) throws IOException {
        // Blocking decode of a drawable resource, with the same threading rule as fetchUrlBitmap.
        return Picasso.get().load(resId).get();
    }

    /**
     * block
     */
    public static Bitmap fetchFileBitmap(Context context, File file) throws IOException {
        // Blocking decode of a file, with the same threading rule as fetchUrlBitmap.
        return Picasso.get().load(file).get();
    }

    public static void loadCachedUrlBitmapAsync(String url, Callback2<Bitmap> callback) {
        // Each Async method returns at once after submitting its Callback counterpart to the
        // worker pool. The callback is invoked inside that task and is not posted back to another
        // thread by this code.
        ThreadToolKit.executeOnWorkerPool(() -> loadCachedUrlBitmapCallback(url, callback));
    }
    public static void loadUrlBitmapScaledAsync(String url, int gravity, int width, int height, int errorResId, Callback2<Bitmap> callback) {
        // gravity comes before the sizes here, and the order is rearranged to match the parameters
        // loadCachedUrlBitmapScaledCallback expects.
        ThreadToolKit.executeOnWorkerPool(() -> loadCachedUrlBitmapScaledCallback(url, width, height, gravity, errorResId, callback));
    }
    public static void loadUrlBitmapAsync(final Context context, final String url, Callback2<Bitmap> callback) {
        ThreadToolKit.executeOnWorkerPool(() -> loadUrlBitmapCallback(url, callback));
    }
    public static void loadUrlBitmapResizedAsync(final Context context, final String url, int width, int height, Callback2<Bitmap> callback) {
        ThreadToolKit.executeOnWorkerPool(() -> loadUrlBitmapResizedCallback(url, width, height, callback));
    }
    public static void loadResourceBitmapAsync(Context context, int drawableResId, Callback2<Bitmap> callback) {
        ThreadToolKit.executeOnWorkerPool(() -> loadResourceBitmapCallback(drawableResId, callback));
    }
    public static void loadResourceBitmapCroppedAsync(Context context, int drawableResId, int width, int height, Callback2<Bitmap> callback) {
        ThreadToolKit.executeOnWorkerPool(() -> loadResourceBitmapResizedCallback(drawableResId, width, height, callback));
    }

    public static void cacheFileAsync(String url, Callback2<File> callback) {
        // Produces a File instead of a Bitmap. The callback receives the saved file, or null.
        ThreadToolKit.executeOnWorkerPool(() -> cacheFileWithCallback(url, callback));
    }

    /**
     * callback
     */
    public static void cacheFileWithCallback(String url, Callback2 callback) {
        try {
            // The download blocks, then savePngFile writes the bitmap under the URL. A null return
            // means no file was produced; it is logged, and the callback still receives that null.
            File imageFile = FileToolKit.savePngFile(url, Picasso.get().load(url).get());
            if (imageFile == null) {
                LogUtils.error("getImageWithCache", "no hit, url is: " + url);
            }

            /**
             * callback
             */
            if (callback != null) {
                callback.func(imageFile);
            }
        } catch (Exception e) {
            e.printStackTrace();

            /**
             * callback
             */
            if (callback != null) {
                // Any exception, whether from downloading or saving, is reported as null, so
                // callers see one failure value.
                callback.func(null);
            }
        }
    }

    public static void loadResourceBitmapCallback(int drawableResId, Callback2 callback) {
        try {
            // Blocking decode of the resource. The callback gets the Bitmap, or null if Picasso
            // throws.
            Bitmap bitmap = Picasso.get().load(drawableResId).get();

            if (callback != null) {
                callback.func(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();

            if (callback != null) {
                callback.func(null);
            }
        }
    }

    public static void loadResourceBitmapResizedCallback(int drawableResId, int width, int height, Callback2 callback) {
        try {
            // resize without centerCrop or centerInside scales to exactly width x height, so the
            // ratio can change: a 400x200 resource asked for at 100x100 comes back 100x100,
            // stretched vertically.
            Bitmap bitmap = Picasso.get().load(drawableResId).resize(width, height).get();

            if (callback != null) {
                callback.func(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();

            if (callback != null) {
                callback.func(null);
            }
        }
    }

    public static void loadUrlBitmapResizedCallback(final String url, int width, int height, Callback2 callback) {
        try {
            // Like loadResourceBitmapResizedCallback, the bitmap is forced to exactly width x
            // height. A failed download reports null.
            Bitmap bitmap = Picasso.get().load(url).resize(width, height).get();

            /**
             * callback
             */
            if (callback != null) {
                callback.func(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
            /**
             * callback
             */
            if (callback != null) {
                callback.func(null);
            }
        }
    }

    public static void loadUrlBitmapCallback(final String url, Callback2 callback) {
        try {
            // Full-size blocking download. It bypasses FileToolKit's store, unlike
            // loadCachedUrlBitmapCallback.
            Bitmap bitmap = Picasso.get().load(url).get();

            /**
             * callback
             */
            if (callback != null) {
                callback.func(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
            /**
             * callback
             */
            if (callback != null) {
                callback.func(null);
            }
        }
    }

    public static void loadCachedUrlBitmapCallback(String url, Callback2 callback) {
        try {
            Bitmap bitmap;
            // Looks up FileToolKit's store by the plain URL. The scaled variant adds size and
            // gravity to its key, so unscaled and scaled copies of one URL are stored apart.
            bitmap = FileToolKit.loadBitmap(url);

            // cache miss: download the image and store it in the local cache
            if (bitmap == null) {
                LogUtils.error("getImageWithCache", "no hit, url is: " + url);
                bitmap = Picasso.get().load(url).get();
                // The save happens before the callback. If saving throws, the downloaded bitmap is
                // dropped and the catch reports null.
                FileToolKit.saveImage(url, bitmap);
            }

            /**
             * callback
             */
            if (callback != null) {
                callback.func(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
            /**
             * callback
             */
            if (callback != null) {
                callback.func(null);
            }
        }
    }

    /**
     * The disk cache is keyed by url, width, height and gravity, so a hit returns the bitmap
     * stored for this exact request. onlyScaleDown keeps a source
     * smaller than the target from being enlarged: a 100x100 source asked for at 300x300 stays
     * 100x100.
     */
    public static void loadCachedUrlBitmapScaledCallback(String url, int width, int height, int gravity, int errorResId, Callback2 callback) {
        try {
            // Example: url "img" with width 300, height 200 and gravity 5 gives the key
            // "img@300x200g5". Any change in size or gravity misses the cache.
            String cacheKey = url + "@" + width + "x" + height + "g" + gravity;
            Bitmap bitmap = FileToolKit.loadBitmap(cacheKey);

            // cache miss: download the scaled image and store it in the local cache
            if (bitmap == null) {
                LogUtils.error("getImageWithCache", "no hit, url is: " + url);
                try {
                    bitmap = Picasso.get()
                            .load(url)
                            .resize(width, height)
                            .onlyScaleDown()
                            .centerCrop(gravity)
                            .error(errorResId)
                            .get();
                    FileToolKit.saveImage(cacheKey, bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Only an IOException, meaning a failed download, switches to the error
                    // resource. That fallback is not saved under cacheKey, so the next call tries
                    // the download again. Other exceptions, or a failure decoding errorResId,
                    // reach the outer catch and report null.
                    bitmap = Picasso.get().load(errorResId).get();
                }
            }

            /**
             * callback
             */
            if (callback != null) {
                callback.func(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
            /**
             * callback
             */
            if (callback != null) {
                callback.func(null);
            }
        }
    }

    public static void loadUrlRounded(String url, ImageView view) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        try {
            // NO_CACHE skips reading from and writing to Picasso's memory cache, so every call
            // decodes the image again. The first argument is 16 dp converted to pixels.
            Picasso.get()
                    .load(url)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .transform(new RoundedCornersTransformation(DensityUtils.dpToPx(16.0F), 0, RoundedCornersTransformation.CornerType.ALL))
                    .into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadUrlTransformed(String url, ImageView view) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        try {
            // Applies CircleTransformation after loading. It uses the same memory-cache bypass as
            // loadUrlRounded, and an empty URL returns before any request.
            Picasso.get()
                    .load(url)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .transform(new CircleTransformation())
                    .into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
