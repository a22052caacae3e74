/*
 * Image view that plays GIF bytes through a GifPlayer bound to itself, and passes the player's
 * start and finish callbacks on to optional runnables. Callers build a GifTask with data, repeat
 * count, force-end duration and scale, then call play. The player is initialised, with this view
 * as its listener, on the first play only. Detaching from the window releases the player.
 */
package cybemex.project.common.effect.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import cybemex.project.common.effect.frames.FramePlayer;
import cybemex.project.common.effect.gif.GifPlayer;

public class RoomGifImageView extends AppCompatImageView implements FramePlayer.PlayListener {

    private static final String TAG = "RoomGifImageView";

    /**
     * One play request; scale defaults to 1 with the three-argument constructor, and playOption
     * stays null unless the caller sets it.
     */
    public static class GifTask {
        public byte[] data;
        public int repeatTime;
        public long forceEndDuration;
        public float scale;
        public FramePlayer.PlayOption playOption;

        public GifTask(byte[] bytes, int repeatTime, long maxDuration) {
            this(bytes, repeatTime, maxDuration, 1f);
        }

        public float getScale() {
            return scale;
        }

        public void setScale(float scale) {
            this.scale = scale;
        }

        public GifTask(byte[] bytes, int repeatTime, long maxDuration, float scale) {
            this.data = bytes;
            this.repeatTime = repeatTime;
            this.forceEndDuration = maxDuration;
            this.scale = scale;
        }
    }

    private GifPlayer gifPlayer;

    private Runnable finishListener;

    private Runnable startListener;

    public RoomGifImageView(Context context) {
        this(context, null);
    }

    public RoomGifImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomGifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gifPlayer = new GifPlayer(this);
    }

    public void play(GifTask gifTask) {
        if (gifTask == null) {
            return;
        }
        // Initialisation runs once, and later plays reuse the same player with new data.
        if (!gifPlayer.isInitialized()) {
            gifPlayer.init();
            gifPlayer.setPlayListener(this);
        }
        gifPlayer.setGifData(gifTask.data);
        gifPlayer.setRepeatTime(gifTask.repeatTime);
        gifPlayer.start();
        gifPlayer.setPlayOption(gifTask.playOption);

        // a positive duration ends playback early
        if (gifTask.forceEndDuration > 0) {
            gifPlayer.setForceEndDuration(gifTask.forceEndDuration);
        }
    }

    public void destroy() {
        if (gifPlayer != null) {
            gifPlayer.release();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        destroy();
    }

    @Override
    public void onFinish() {
        if (finishListener != null) {
            finishListener.run();
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStart() {
        if (startListener != null) {
            startListener.run();
        }
    }

    @Override
    public void onStop() {

    }

    public void setFinishListener(Runnable runnable) {
        finishListener = runnable;
    }
}
