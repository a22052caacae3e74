package bitmap;

import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;

/**
 * Reads a GIF's frames (Glide's GIF decoder): how many there are and how long each one shows, in
 * milliseconds. Data that is not a GIF has no frames.
 */
public class GifDecoder {

    private final StandardGifDecoder decoder = new StandardGifDecoder(new GifBitmapProvider(new BitmapPoolAdapter()));

    public void load(byte[] data) {
        decoder.read(data);
    }

    public int getFrameCount() {
        return decoder.getFrameCount();
    }

    public int getFrameDelay(int index) {
        return decoder.getDelay(index);
    }
}
