/*
 * Reads a whole GIF (Glide's GIF decoder) to tell how many frames it has and to hand out one of
 * them: the frames are decoded in order up to the one asked for, as a GIF's frames build on the
 * ones before them.
 */
package cybemex.project.voice.gif;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GifImageDecoder {

    private final StandardGifDecoder decoder = new StandardGifDecoder(new GifBitmapProvider(new BitmapPoolAdapter()));

    /** Returns the decoder's status (0 when the GIF was read). */
    public int read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return decoder.read(out.toByteArray());
    }

    public int getFrameCount() {
        return decoder.getFrameCount();
    }

    public Bitmap getFrame(int index) {
        if (index < 0 || index >= decoder.getFrameCount()) {
            return null;
        }
        decoder.resetFrameIndex();
        Bitmap frame = null;
        for (int i = 0; i <= index; i++) {
            decoder.advance();
            frame = decoder.getNextFrame();
        }
        return frame;
    }
}
