/*
 * Wraps the ImageRequests builder in static one-call helpers that load a URL, file, resource or
 * drawable into an ImageView, optionally resized or with placeholder and error images. Each view
 * helper builds the chain with(context), a load call, optional placeholder, error and override,
 * then into(target). The bitmap path instead submits a sized request and waits on its Future,
 * either on the caller's thread or through AsyncExecutor, and reports the outcome through
 * ImageLoadCallback. Thrown errors are printed, and the URL helpers that take a placeholder also
 * set it on the target.
 */
package app.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.cybemex.lib_tools.R;

import java.io.File;
import java.util.concurrent.Future;

import app.dispatch2.AsyncExecutor;
import app.imagerequest.ImageRequests;

public class ImageLoader {

    /**
     * Moves the blocking wait of loadUrlBitmapBlocking onto AsyncExecutor, so the callback runs on
     * the thread that executor uses and not on the caller's.
     */
    public static void loadUrlBitmapAsync(Context context, String url, int width, int height, ImageLoadCallback callback) {
        AsyncExecutor.execute(() -> {
            ImageLoader.loadUrlBitmapBlocking(context, url, width, height, callback);
        });
    }

    public static void loadUrlBitmapAsyncDefault(Context context, String url, ImageLoadCallback callback) {
        ImageLoader.loadUrlBitmapAsync(context, url, 150, 150, callback);
    }

    /**
     * Blocks until the request finishes, because Future.get waits; call it off the main thread, as
     * the async variant does.
     */
    public static void loadUrlBitmapBlocking(Context context, String url, int width, int height, ImageLoadCallback callback) {
        Future<Drawable> future = ImageRequests.with(context).loadUrl(url).submit(width, height);
        // With no callback the request is still submitted, but its result is not waited for.
        if (callback != null) {
            Drawable drawable = null;
            try {
                // On success the callback gets the drawable and a null error; on any Throwable it
                // gets null and the error.
                drawable = future.get();
                callback.onResult(drawable, null);
            } catch (Throwable e) {
                e.printStackTrace();
                callback.onResult(null, e);
            }
        }
    }


    public static void loadResource(Context context, @DrawableRes int resourceId, ImageView target) {
        try {
            ImageRequests.with(context).loadResource(resourceId).into(target);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void loadDrawable(Context context, Drawable drawable, ImageView target) {
        try {
            ImageRequests.with(context).loadDrawable(drawable).into(target);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void loadFile(Context context, File localFile, ImageView target) {
        try {
            ImageRequests.with(context).loadFile(localFile).into(target);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    public static void loadFileResized(Context context, File localFile, ImageView target, final int outWidth, final int outHeight) {
        try {
            ImageRequests.with(context).loadFile(localFile).override(outWidth, outHeight).into(target);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    public static void loadUrl(Context context, String imageUrl, ImageView target) {
        try {
            ImageRequests.with(context).loadUrl(imageUrl).into(target);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * One resource serves as both placeholder and error image; if building the request throws, the
     * placeholder is set on the target directly.
     */
    public static void loadUrlWithPlaceholder(Context context, String imageUrl, ImageView target, @DrawableRes int placeholder) {
        try {
            ImageRequests.with(context).loadUrl(imageUrl).placeholder(placeholder).error(placeholder).into(target);
        } catch (Throwable e) {
            e.printStackTrace();
            target.setImageResource(placeholder);
        }
    }


    /**
     * When the request throws, the plain placeholder is set, not the error image.
     */
    public static void loadUrlWithErrorPlaceholder(Context context, String imageUrl, ImageView target, @DrawableRes int placeholder, @DrawableRes int errorPlaceholder) {
        try {
            ImageRequests.with(context).loadUrl(imageUrl).placeholder(placeholder).error(errorPlaceholder).into(target);
        } catch (Throwable e) {
            e.printStackTrace();
            target.setImageResource(placeholder);
        }
    }


    public static void loadUrlResized(Context context, String imageUrl, ImageView target, @DrawableRes int placeholder, final int outWidth, final int outHeight) {
        try {
            ImageRequests.with(context).loadUrl(imageUrl).placeholder(placeholder).error(placeholder).override(outWidth, outHeight).into(target);
        } catch (Throwable e) {
            e.printStackTrace();
            target.setImageResource(placeholder);
        }
    }


    /**
     * Thumbnails are always requested at 150 by 150.
     */
    public static void loadUrlThumbnail(Context context, String imageUrl, ImageView target, @DrawableRes int placeholder) {
        loadUrlResized(context, imageUrl, target, placeholder, 150, 150);
    }


    public static void loadAvatar(Context context, String imageUrl, ImageView target) {
        try {
            // Uses this library's default_head as both placeholder and error image.
            loadUrlThumbnail(context, imageUrl, target, R.drawable.default_head);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void loadResourceResized(Context context, int resourceId, ImageView target, final int outWidth, final int outHeight) {
        try {
            ImageRequests.with(context).loadResource(resourceId).override(outWidth, outHeight).into(target);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    public static void loadUrlSized(Context context, String imageUrl, ImageView target, int width, int height) {
        try {
            // Passes 0 as the placeholder, which is never a valid Android resource ID;
            // loadUrlSizedWithPlaceholder makes the same call with a real one.
            loadUrlResized(context, imageUrl, target, 0, width, height);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    public static void loadUrlSizedWithPlaceholder(Context context, String imageUrl, ImageView target, int placeholder, int width, int height) {
        try {
            loadUrlResized(context, imageUrl, target, placeholder, width, height);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    public interface ImageLoadCallback {

        void onResult(Drawable drawable, Throwable error);
    }

}
