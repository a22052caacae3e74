/*
 * An image view that plays a GIF given as bytes (the built GifRenderer: Glide's GIF decoder on a
 * work thread): setBytes hands the data over, startAnimation plays it, clear stops it. The work
 * thread is let go when the view leaves its window.
 */
package cybemex.project.common.effect.gif;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.bitmap.GifRenderer;

public class GifImageView extends AppCompatImageView {

    private final GifRenderer renderer = new GifRenderer(this);

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void ensureThread() {
        if (!renderer.isThreadStarted()) {
            renderer.startWorkThread();
        }
    }

    public void setBytes(byte[] bytes) {
        ensureThread();
        renderer.setData(bytes);
    }

    public void startAnimation() {
        ensureThread();
        renderer.requestStart();
    }

    public void clear() {
        if (renderer.isThreadStarted()) {
            renderer.stop();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (renderer.isThreadStarted()) {
            renderer.release();
        }
    }
}
