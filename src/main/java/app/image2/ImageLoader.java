/*
 * Contract for loading images and GIFs from a Uri into an ImageView, either at a given width and
 * height or as a thumbnail shown with a placeholder; supportAnimatedGif reports whether animated
 * playback is available.
 */
package app.image2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageLoader {
    void loadImage(Context ctx, int width, int height, ImageView imageView, Uri uri);

    void loadGifImage(Context ctx, int width, int height, ImageView imageView, Uri uri);

    void loadThumbnail(Context ctx, int thumbnailSize, Drawable placeholder, ImageView imageView, Uri uri);

    void loadGifThumbnail(Context context, int width, Drawable placeholder, ImageView imageView, Uri uri);

    boolean supportAnimatedGif();
}
