package com.garteria;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

import app.callback2.Callback2;
import app.imagerequest.ImageRequests;
import app.toolkit.ThreadToolKit;

/**
 * Loads images into views on Glide. Urls may also be local paths. A context may be null when a
 * view is given: the view's context is used. Placeholders are drawable ids (0 for none) and
 * serve as the error image too. The variants whose first argument is a gravity crop to that
 * gravity and go through {@link ImageUtils}.
 */
public class ImageLoader {

    private static Context contextOf(Context context, ImageView view) {
        return context != null ? context : view.getContext();
    }

    private static RequestBuilder<Drawable> request(Context context, String url, ImageView view, int placeholder) {
        RequestBuilder<Drawable> builder = ImageRequests.with(contextOf(context, view)).loadUrl(url);
        if (placeholder != 0) {
            builder = builder.placeholder(placeholder).error(placeholder);
        }
        return builder;
    }

    private static void into(Context context, String url, ImageView view, int placeholder) {
        request(context, url, view, placeholder).into(view);
    }

    private static void into(Context context, String url, ImageView view, int width, int height, int placeholder) {
        request(context, url, view, placeholder).override(width, height).into(view);
    }

    // url into a view

    public static void load(String url, ImageView view) {
        into(null, url, view, 0);
    }

    public static void loadImage(String url, ImageView view) {
        into(null, url, view, 0);
    }

    public static void display(String url, ImageView view) {
        into(null, url, view, 0);
    }

    public static void load(Context context, String url, ImageView view) {
        into(context, url, view, 0);
    }

    public static void loadImage(Context context, String url, ImageView view) {
        into(context, url, view, 0);
    }

    public static void loadImageUrl(Context context, String url, ImageView view) {
        into(context, url, view, 0);
    }

    public static void display(Context context, String url, ImageView view) {
        into(context, url, view, 0);
    }

    // with a placeholder

    public static void loadImage(String url, ImageView view, int placeholder) {
        into(null, url, view, placeholder);
    }

    public static void loadWithPlaceholder(String url, ImageView view, int placeholder) {
        into(null, url, view, placeholder);
    }

    public static void displayImage(String url, ImageView view, int placeholder) {
        into(null, url, view, placeholder);
    }

    public static void load(Context context, String url, ImageView view, int placeholder) {
        into(context, url, view, placeholder);
    }

    public static void loadImage(Context context, String url, ImageView view, int placeholder) {
        into(context, url, view, placeholder);
    }

    public static void loadImageWithDefault(Context context, String url, ImageView view, int placeholder) {
        into(context, url, view, placeholder);
    }

    public static void loadImageWithPlaceholder(Context context, String url, ImageView view, int placeholder) {
        into(context, url, view, placeholder);
    }

    public static void loadWithDefault(Context context, String url, ImageView view, int placeholder) {
        into(context, url, view, placeholder);
    }

    public static void loadWithPlaceholder(Context context, String url, ImageView view, int placeholder) {
        into(context, url, view, placeholder);
    }

    public static void loadAvatar(Context context, String url, ImageView view, int placeholder) {
        into(context, url, view, placeholder);
    }

    public static void displayImage(Context context, String url, ImageView view, int placeholder) {
        into(context, url, view, placeholder);
    }

    public static void displayHeadImage(Context context, String url, ImageView view, int placeholder) {
        into(context, url, view, placeholder);
    }

    // with a listener

    public static void loadImage(Context context, String url, ImageView view, RequestListener<Drawable> listener) {
        request(context, url, view, 0).listener(listener).into(view);
    }

    public static void loadImage(Context context, String url, ImageView view, int placeholder, RequestListener<Drawable> listener) {
        request(context, url, view, placeholder).listener(listener).into(view);
    }

    public static void load(Context context, String url, int placeholder, ImageView view, RequestListener<Drawable> listener) {
        request(context, url, view, placeholder).listener(listener).into(view);
    }

    public static void loadHeadImage(Context context, String url, int placeholder, ImageView view, RequestListener<Drawable> listener) {
        request(context, url, view, placeholder).listener(listener).into(view);
    }

    // sized

    public static void load(Context context, String url, ImageView view, int width, int height) {
        into(context, url, view, width, height, 0);
    }

    public static void loadImage(Context context, String url, ImageView view, int width, int height) {
        into(context, url, view, width, height, 0);
    }

    public static void loadImageWithSize(Context context, String url, ImageView view, int width, int height) {
        into(context, url, view, width, height, 0);
    }

    public static void loadWithSize(Context context, String url, ImageView view, int width, int height) {
        into(context, url, view, width, height, 0);
    }

    public static void loadImageInto(Context context, String url, ImageView view, int width, int height) {
        into(context, url, view, width, height, 0);
    }

    public static void displaySized(Context context, String url, ImageView view, int width, int height) {
        into(context, url, view, width, height, 0);
    }

    public static void loadImage(Context context, String url, int width, int height, ImageView view) {
        into(context, url, view, width, height, 0);
    }

    public static void loadImageWithSize(Context context, String url, int width, int height, ImageView view) {
        into(context, url, view, width, height, 0);
    }

    public static void loadImage(Context context, String url, ImageView view, int width, int height, int placeholder) {
        into(context, url, view, width, height, placeholder);
    }

    public static void loadImageSized(Context context, String url, ImageView view, int width, int height, int placeholder) {
        into(context, url, view, width, height, placeholder);
    }

    public static void loadSized(Context context, String url, ImageView view, int width, int height, int placeholder) {
        into(context, url, view, width, height, placeholder);
    }

    public static void loadSizedImage(Context context, String url, ImageView view, int width, int height, int placeholder) {
        into(context, url, view, width, height, placeholder);
    }

    public static void display(Context context, String url, ImageView view, int width, int height, int placeholder) {
        into(context, url, view, width, height, placeholder);
    }

    public static void loadImage(Context context, String url, int width, int height, ImageView view, int placeholder) {
        into(context, url, view, width, height, placeholder);
    }

    public static void loadResizedImage(Context context, String url, int width, int height, ImageView view, int placeholder) {
        into(context, url, view, width, height, placeholder);
    }

    // cropped to a gravity

    public static void loadAvatar(int gravity, String url, int width, int height, ImageView view, int placeholder) {
        ImageUtils.loadUrlCroppedWithPlaceholder(gravity, url, width, height, view, placeholder);
    }

    public static void loadResource(int gravity, int resId, int width, int height, ImageView view) {
        ImageUtils.loadResourceCropped(gravity, resId, width, height, view);
    }

    public static void loadImage(int gravity, int resId, int width, int height, ImageView view) {
        ImageUtils.loadResourceCropped(gravity, resId, width, height, view);
    }

    // local files and resources

    public static void loadFile(File file, ImageView view) {
        ImageRequests.with(view.getContext()).loadFile(file).into(view);
    }

    public static void loadImageFile(File file, ImageView view) {
        ImageRequests.with(view.getContext()).loadFile(file).into(view);
    }

    public static void loadFile(Context context, File file, ImageView view, int width, int height) {
        ImageRequests.with(contextOf(context, view)).loadFile(file).override(width, height).into(view);
    }

    public static void loadLocalImage(Context context, int resId, ImageView view, int width, int height) {
        ImageRequests.with(contextOf(context, view)).loadResource(resId).override(width, height).into(view);
    }

    // bitmaps and files, off the main thread

    /**
     * Blocks until the image is decoded; null when it fails. Not for the main thread.
     */
    public static Bitmap loadBitmap(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            return Glide.with(context).asBitmap().load(url).submit().get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The callback gets the bitmap, or null when it fails, on a worker thread.
     */
    public static void loadBitmap(Context context, String url, Callback2<Bitmap> callback) {
        ThreadToolKit.executeOnWorkerPool(() -> callback.func(loadBitmap(context, url)));
    }

    /**
     * Downloads the image into Glide's disk cache; the callback gets the cached file, or null when
     * it fails, on a worker thread.
     */
    public static void downloadFile(Context context, String url, Callback2<File> callback) {
        ThreadToolKit.executeOnWorkerPool(() -> {
            File file = null;
            if (!TextUtils.isEmpty(url)) {
                try {
                    file = Glide.with(context).downloadOnly().load(url).submit().get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            callback.func(file);
        });
    }

    public static void downloadImage(Context context, String url, Callback2<File> callback) {
        downloadFile(context, url, callback);
    }

    public static void loadFile(Context context, String url, Callback2<File> callback) {
        downloadFile(context, url, callback);
    }
}
