/*
 * Receives the decoded SVGA of a SvgaAnimStartListener and shows it in that listener's view,
 * applying the frame's loop and static-frame settings.
 */
package com.cybemex.lib_common.old.effect;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import androidx.annotation.NonNull;

public class SvgaParseCallback implements SVGAParser.ParseCompletion {

    public final SvgaAnimStartListener outer;

    public SvgaParseCallback(SvgaAnimStartListener listener) {
        outer = listener;
    }

    /**
     * Sets loops to 0, which this library treats as endless, when frame.loop is set, and to 1
     * otherwise. A staticFrame of 0 or more shows that frame without playing, so 0 holds the first
     * frame still; a negative value such as -1 starts the animation.
     */
    @Override
    public void onComplete(@NonNull SVGAVideoEntity videoItem) {
        SVGADrawable drawable = new SVGADrawable(videoItem);
        outer.view.setImageDrawable(drawable);
        outer.view.setLoops(outer.frame.loop ? 0 : 1);
        int staticFrame = outer.frame.staticFrame;
        if (staticFrame >= 0) {
            outer.view.stepToFrame(staticFrame, false);
        } else {
            outer.view.startAnimation();
        }
    }

    @Override
    public void onError() {

    }
}
