/*
 * Starts an SVGA animation when an Animator begins. It opens the frame's file from the APK
 * resources, or, when none is bundled, the gift image stream for the frame's remote key, and hands
 * the stream to the parser with a SvgaParseCallback. When the Animator ends, it stops the view's
 * animation. The public fields are shared with that callback, which reads view and frame through
 * them.
 */
package com.cybemex.lib_common.old.effect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.effects.ApkResourceManager;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.cybemex.lib_common.old.effect.gifts.CustomGiftAnim;

import java.io.InputStream;

public class SvgaAnimStartListener extends AnimatorListenerAdapter {

    public final EffectsTaskFactory factory;

    public final CustomGiftAnim.CustomSVGAAnimFrame frame;

    public final SVGAParser parser;

    public final SVGAImageView view;

    public SvgaAnimStartListener(EffectsTaskFactory factory, CustomGiftAnim.CustomSVGAAnimFrame frame, SVGAParser parser, SVGAImageView view) {
        this.factory = factory;
        this.frame = frame;
        this.parser = parser;
        this.view = view;
    }

    /**
     * Bundled resources win over the remote stream. A failure while opening or decoding is only
     * printed, and the view is left as it was. frame.local is the name given to the parser even
     * when the bytes came from frame.remote.
     */
    @Override
    public void onAnimationStart(Animator animation) {
        try {
            InputStream stream = ApkResourceManager.openSvga(frame.local);
            if (null == stream) {
                stream = EffectsMainFestManager.GetGiftImageInputStream(frame.remote);
            }
            parser.decodeFromInputStream(stream,
                    frame.local,
                    new SvgaParseCallback(this),
                    true, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the SVGA view when the driving Animator ends, whether or not decoding has finished.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        view.stopAnimation();
    }
}
