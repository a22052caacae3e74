package com.opensource.svgaplayer;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for the SVGA player view (the SVGA renderer can't be had here): an ImageView that
 * shows the movie drawable it is given and keeps the play state: started, stopped, or parked on
 * a frame.
 */
public class SVGAImageView extends ImageView {

    private int loops;
    private boolean animating;
    private int frame;

    public SVGAImageView(Context context) {
        super(context);
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public int getLoops() {
        return loops;
    }

    public void startAnimation() {
        animating = true;
    }

    public void stopAnimation() {
        animating = false;
    }

    public void stepToFrame(int frame, boolean andPlay) {
        this.frame = frame;
        animating = andPlay;
    }

    public boolean isAnimating() {
        return animating;
    }

    public int getFrame() {
        return frame;
    }
}
