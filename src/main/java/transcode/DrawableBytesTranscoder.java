/*
 * Turns a Drawable resource into bytes by choosing a delegate transcoder from the drawable's
 * runtime type. BitmapDrawables go to the bitmap transcoder, GifDrawables go to the GIF
 * transcoder, and any other Drawable yields null.
 */
package transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable,byte[]>
{
    public final BitmapPool bitmapPool;
    public final ResourceTranscoder<Bitmap,byte[]> bitmapTranscoder;
    public final ResourceTranscoder<GifDrawable,byte[]> gifTranscoder;

    @NonNull
    public static Resource<GifDrawable> toGifResource(@NonNull Resource<Drawable> resource)
    {
        // This unchecked cast through the raw Resource type is valid only once the held Drawable
        // is known to be a GifDrawable, which transcode checks first.
        return (Resource<GifDrawable>) (Resource) resource;
    }

    public DrawableBytesTranscoder(@NonNull BitmapPool bitmapPool,@NonNull ResourceTranscoder<Bitmap,byte[]> bitmapTranscoder,@NonNull ResourceTranscoder<GifDrawable,byte[]> gifTranscoder)
    {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.gifTranscoder = gifTranscoder;
    }

    @Nullable
    @Override
    public Resource<byte[]> transcode(@NonNull Resource<Drawable> resource,@NonNull Options options)
    {
        Drawable drawable = resource.get();
        // The Bitmap is rewrapped in a new BitmapResource tied to the shared pool. When the bitmap
        // transcoder recycles that wrapper, the Bitmap goes back to the pool. The original
        // Drawable resource is not recycled here.
        if(drawable instanceof BitmapDrawable)
            return this.bitmapTranscoder.transcode(BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(),this.bitmapPool),options);
        else
            return drawable instanceof GifDrawable ? this.gifTranscoder.transcode(DrawableBytesTranscoder.toGifResource(resource),options) : null;
    }
}
