/*
 * Turns an InputStream of GIF data into a GifDrawable resource by reading the whole stream into
 * memory, wrapping the bytes in a ByteBuffer and passing them to the ByteBuffer-based GIF decoder
 * given at construction. Glide calls handles first to decide whether this decoder applies:
 * animation must not be disabled in the options, and the header parsers must report the GIF type.
 * readStream returns null when reading fails, and decode then returns null instead of throwing.
 */
package app.decode.gif;

import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifOptions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public class StreamGifDecoder implements com.bumptech.glide.load.ResourceDecoder<InputStream, GifDrawable>
{

    public static final String TAG = "StreamGifDecoder";
    public final List<ImageHeaderParser> parsers;
    public final com.bumptech.glide.load.ResourceDecoder<ByteBuffer, GifDrawable> byteDecoder;
    public final com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool arrayPool;

    public StreamGifDecoder(List<ImageHeaderParser> parsers, com.bumptech.glide.load.ResourceDecoder<ByteBuffer, GifDrawable> byteDecoder,
                            com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool arrayPool)
    {
        this.parsers = parsers;
        this.byteDecoder = byteDecoder;
        this.arrayPool = arrayPool;
    }

    @Override
    public Resource<GifDrawable> decode(@NonNull InputStream source, int width, int height, @NonNull com.bumptech.glide.load.Options options) throws IOException
    {
        byte[] data = readStream(source);
        // readStream returns null only after an IOException, so a failed read ends the decode with
        // no resource.
        if (data == null)
        {
            return null;
        }
        // ByteBuffer.wrap does not copy the array; the buffer starts at position 0 with its limit
        // at data.length.
        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        return byteDecoder.decode(byteBuffer, width, height, options);
    }

    @Override
    public boolean handles(@NonNull InputStream source, @NonNull com.bumptech.glide.load.Options options) throws IOException
    {
        // The && short-circuits, so when DISABLE_ANIMATION is set the stream header is never read.
        return !options.get(GifOptions.DISABLE_ANIMATION) && com.bumptech.glide.load.ImageHeaderParserUtils.getType(parsers, source, arrayPool) == ImageHeaderParser.ImageType.GIF;
    }

    public static byte[] readStream(InputStream is)
    {
        // The initial capacity matches the 16384-byte chunk size, and the output stream grows as
        // needed. For example, a 40000-byte stream might arrive as reads of 16384, 16384 and 7232
        // bytes.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(16384);

        try
        {
            byte[] data = new byte[16384];
            int nRead;
            // read returns -1 at end of stream. A read may fill less than the whole chunk, so only
            // nRead bytes are copied and no stale bytes from an earlier read are kept.
            while ((nRead = is.read(data)) != -1)
            {
                buffer.write(data, 0, nRead);
            }

            buffer.flush();
        }
        catch (IOException e)
        {
            if (Log.isLoggable(TAG, Log.WARN))
            {
                Log.w(TAG, "Error reading data from stream", e);
            }
            // Any bytes read before the failure are discarded.
            return null;
        }

        return buffer.toByteArray();
    }
}
