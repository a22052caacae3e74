/*
 * Turns a decoded Bitmap resource into encoded image bytes, compressing it with the format and
 * quality fixed at construction and then releasing the source resource.
 */
package transcode;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.resource.bytes.BytesResource;

import com.bumptech.glide.load.engine.Resource;

import java.io.ByteArrayOutputStream;

public class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap,byte[]>
{
    /**
     * The format and quality are fixed for each instance. The no-argument constructor picks JPEG
     * at 100, the top of the 0 to 100 range that Bitmap.compress accepts.
     */
    public final Bitmap.CompressFormat format;
    public final int quality;

    public BitmapBytesTranscoder()
    {
        this(Bitmap.CompressFormat.JPEG,100);
    }

    public BitmapBytesTranscoder(@NonNull Bitmap.CompressFormat compressFormat,int quality)
    {
        this.format = compressFormat;
        this.quality = quality;
    }

    @Nullable
    @Override
    public Resource<byte[]> transcode(@NonNull Resource<Bitmap> resource,@NonNull Options options)
    {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        (resource.get()).compress(this.format,this.quality,stream);
        // The input is recycled right after it is compressed, so callers must not touch the Bitmap
        // resource once transcode returns; the bytes live in a fresh array.
        resource.recycle();
        return new BytesResource(stream.toByteArray());
    }
}
