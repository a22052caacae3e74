package transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import load.Options;

import app.decode.gif.GifDrawable;

import bytes.BytesResource;

import util.ByteBufferUtil;

import com.bumptech.glide.load.engine.Resource;

import java.nio.ByteBuffer;

/**
 * Returns the bytes held in the GIF drawable's buffer. No frames are re-encoded.
 */
public class GifBytesTranscoder implements ResourceTranscoder<GifDrawable,byte[]>
{
    @Nullable
    @Override
    public Resource<byte[]> transcode(@NonNull Resource<GifDrawable> resource,@NonNull Options options)
    {
        GifDrawable gifData = resource.get();
        ByteBuffer byteBuffer = gifData.getBuffer();
        return new BytesResource(ByteBufferUtil.toBytes(byteBuffer));
    }
}
