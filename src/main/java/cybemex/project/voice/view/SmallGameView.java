/*
 * Plays a GIF animation of a small game once, then holds a chosen frame and hides itself. setBytes
 * passes the data to GifImageView and decodes it once with GifImageDecoder, which keeps a copy of
 * frame pauseFrame and sets playTime to 40 ms for each frame. start shows the view, starts the
 * animation and schedules stop after playTime. stop shows the held frame, waits delayTime, then
 * hides the view, recycles the frame and calls OnPlayEndListener. setPauseFrame must be called
 * before setBytes, and setDelayTime before stop, for them to have any effect.
 */
package cybemex.project.voice.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.garteria.Logger;

import java.io.ByteArrayInputStream;

import cybemex.project.common.effect.gif.GifImageView;
import cybemex.project.common.utils.SafeHandler;
import cybemex.project.voice.gif.GifImageDecoder;

public class SmallGameView extends GifImageView {

    public interface OnPlayEndListener {

        void onPlayEnd();
    }

    private byte[] bytes;

    private SafeHandler safeHandler;
    private Bitmap delayBitmap;

    /**
     * Defaults to 2000 ms, is replaced by computePlayTime on each decode, and is set back to 2000
     * after each play.
     */
    private long playTime = 2000;
    private long delayTime = 0;
    /**
     * -1 means no frame is held. Frame 0 is never captured, because the check below needs a value
     * above 0.
     */
    private int pauseFrame = -1;
    private long frameDuration = 40;

    private OnPlayEndListener onPlayEndListener;

    public SmallGameView(Context context) {
        super(context);
        init();
    }

    public SmallGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void createDelayBitmap() {
        GifImageDecoder gifImageDecoder = new GifImageDecoder();
        try {
            gifImageDecoder.read(new ByteArrayInputStream(bytes));
            int frameCount = gifImageDecoder.getFrameCount();
            // An out-of-range index captures no frame but is kept, so a later setBytes tries it
            // again; an index that is in range is cleared below after use.
            if (pauseFrame > 0 && pauseFrame < frameCount) {
                Bitmap bitmap = gifImageDecoder.getFrame(pauseFrame);
                if (bitmap != null) {
                    // A mutable ARGB_4444 copy is kept, so the held frame does not depend on the
                    // decoder's own bitmap.
                    delayBitmap = bitmap.copy(Bitmap.Config.ARGB_4444, true);
                }
                pauseFrame = -1;
            }
            // Runs even when no frame was captured. For example, 50 frames give a playTime of 2000
            // ms. A failed decode leaves playTime unchanged.
            computePlayTime(frameCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void computePlayTime(int frameCount) {
        playTime = frameDuration * frameCount;
    }

    private void init() {
        setVisibility(GONE);
        safeHandler = new SafeHandler();
    }

    private void onPause() {
        if (delayBitmap != null) {
            setImageBitmap(delayBitmap);
        }
        // The delay is read now, so a setDelayTime call after stop has begun does not affect this
        // hide.
        safeHandler.postDelaySafely(() -> {
            setVisibility(GONE);
            release();
            if (onPlayEndListener != null) onPlayEndListener.onPlayEnd();
            // Each hold lasts only once; later plays hide with no delay unless setDelayTime is
            // called again.
            delayTime = 0;
        }, delayTime);
    }

    private void release() {
        if (delayBitmap != null) {
            // This also recycles a bitmap passed in through setDelayBitmap, so the caller must not
            // keep drawing that bitmap after the play ends.
            delayBitmap.recycle();
            delayBitmap = null;
        }
    }

    public void destroy() {
        clear();
        safeHandler.release();
        bytes = null;
    }

    @Override
    public void setBytes(byte[] bytes) {
        super.setBytes(bytes);
        this.bytes = bytes;
        // A bitmap that is already held, whether set by hand or left from an earlier decode, skips
        // decoding, so playTime is not recomputed for the new bytes.
        if (delayBitmap == null) {
            createDelayBitmap();
        }
    }

    public void setDelayBitmap(Bitmap delayBitmap) {
        this.delayBitmap = delayBitmap;
    }

    public void setDelayTime(long delayTime) {
        this.delayTime = delayTime;
    }

    public void setOnPlayEndListener(OnPlayEndListener onPlayEndListener) {
        this.onPlayEndListener = onPlayEndListener;
    }

    public void setPauseFrame(int pauseFrame) {
        this.pauseFrame = pauseFrame;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public void start() {
        // With a playTime of 0 or less, nothing is shown, but stop is still posted, so the hold,
        // hide and end callback still run.
        if (playTime > 0) {
            setImageBitmap(null);
            setVisibility(VISIBLE);
            try {
                super.startAnimation();
            } catch (Exception e) {
                Logger.log("SmallGameView", "play too quickly");
            }
        }
        safeHandler.postDelaySafely(() -> {
            stop();
            // Resets the default for the next play, which a later setBytes decode may replace.
            playTime = 2000;
        }, playTime);
    }

    public void stop() {
        clearAnimation();
        clear();
        // The animation is cleared before onPause shows the held frame, so the frame is not
        // painted over.
        onPause();
    }

}
