/*
 * The decoration views' frame animation under the name their tree gives it: the built
 * BitmapFramesAnim (frames on an ImageView at an interval, once or repeating), with the listener
 * those views implement (FrameAnimationListener: BitmapFramesAnim's callbacks and onLastFrame, told
 * when a run that plays once has shown its last frame) and a next animation, started with the same
 * listener when such a run ends. pause and resume reach the next animation; isRunning is true while
 * any of the chain plays.
 */
package cybemex.project.common.effect.frames;

import android.widget.ImageView;

import app.anim.BitmapFramesAnim;

public abstract class FrameAnimation<F> extends BitmapFramesAnim<F> {

    public interface FrameAnimationListener extends BitmapFramesAnim.AnimListener {
        void onLastFrame();
    }

    protected FrameAnimation<F> next;
    private FrameAnimationListener frameListener;

    protected FrameAnimation(ImageView imageView) {
        super(imageView);
    }

    public void setListener(FrameAnimationListener listener) {
        frameListener = listener;
        super.setListener(new AnimListener() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onStop() {
                listener.onLastFrame();
                listener.onStop();
                if (next != null) {
                    if (next.frameListener == null) {
                        next.setListener(listener);
                    }
                    next.start();
                }
            }

            @Override
            public void onFirstFrame() {
                listener.onFirstFrame();
            }

            @Override
            public void onRelease() {
                listener.onRelease();
            }
        });
    }

    @Override
    public boolean isRunning() {
        return super.isRunning() || (next != null && next.isRunning());
    }

    @Override
    public synchronized void pause() {
        super.pause();
        if (next != null) {
            next.pause();
        }
    }

    @Override
    public synchronized void resume() {
        super.resume();
        if (next != null) {
            next.resume();
        }
    }
}
