package app.bitmap;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;

import app.anim.BaseFrameAnim;

/**
 * Plays a GIF into an ImageView as a frame animation: the frames are decoded on the work thread
 * (Glide's GIF decoder) and each is shown for its own delay, divided by the speed. Without GIF data
 * the frames come from the frame provider, if one is set. It plays until stopped.
 */
public class GifRenderer extends BaseFrameAnim {

    private GifDecoder decoder;
    private FrameProvider frameProvider;

    public GifRenderer(ImageView imageView) {
        super("GifRenderer", imageView);
    }

    /**
     * Decodes the header of the GIF on the work thread; the frames follow as they are played.
     */
    public void setData(byte[] data) {
        postWork(() -> {
            releaseFrames();
            if (data != null && data.length > 0) {
                StandardGifDecoder gif = new StandardGifDecoder(new GifBitmapProvider(new BitmapPoolAdapter()));
                if (gif.read(data) == GifDecoder.STATUS_OK && gif.getFrameCount() > 0) {
                    decoder = gif;
                }
            }
        });
    }

    public void setFrameProvider(FrameProvider frameProvider) {
        this.frameProvider = frameProvider;
    }

    public void requestStart() {
        start();
    }

    @Override
    public void drawNextFrame() {
        Bitmap frame = null;
        long delay = 0;
        if (decoder != null) {
            decoder.advance();
            delay = decoder.getNextDelay();
            Bitmap next = decoder.getNextFrame();
            // The decoder reuses its bitmap for the next frame, so the view gets a copy.
            frame = next != null ? next.copy(Bitmap.Config.ARGB_8888, false) : null;
        } else if (frameProvider != null) {
            frame = frameProvider.getFrameBitmap();
            delay = frameProvider.getDuration();
        }
        if (frame == null) {
            // Nothing to show: the animation ends.
            stop();
            return;
        }
        currentBitmap = frame;
        Bitmap shown = frame;
        postMain(() -> {
            if (shouldRun) {
                showBitmap(shown);
            }
        });
        postWorkDelayed(this, Math.max(0, delay) / Math.max(1, speed));
    }

    @Override
    public void releaseFrames() {
        if (decoder != null) {
            decoder.clear();
            decoder = null;
        }
    }

    @Override
    public void stopFrames() {
    }

    @Override
    public void clearFrames() {
        currentBitmap = null;
    }

    @Override
    public void startFrames() {
    }

    @Override
    public void pauseFrames() {
    }

    @Override
    public void resumeFrames() {
    }
}
