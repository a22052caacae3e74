/*
 * Animator listener that ties an SVGA gift frame to a host animator. On start it opens the gift
 * asset stream named by frame.remote and decodes it with frame.local as the cache key. It hands
 * the result to SvgaParseCallback, which fills and starts the image view. On end it stops SVGA
 * playback.
 */
package cybemex.project.common.effect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

import java.io.InputStream;

import com.cybemex.lib_common.old.effect.gifts.CustomGiftAnim;

/**
 * 自定义礼物接口
 */
class SvgaStartListener extends AnimatorListenerAdapter {
    final SVGAImageView image;
    final SVGAParser svgaParser;
    final CustomGiftAnim.CustomSVGAAnimFrame frame;
    final EffectsTaskFactory factory;

    SvgaStartListener(final EffectsTaskFactory factory, final CustomGiftAnim.CustomSVGAAnimFrame frame, final SVGAParser svgaParser, final SVGAImageView image) {
        super();
        this.factory = factory;
        this.frame = frame;
        this.svgaParser = svgaParser;
        this.image = image;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        image.stopAnimation();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        try {
            InputStream inputStream = EffectsMainFestManager.GetGiftImageInputStream(frame.remote);
            svgaParser.decodeFromInputStream(inputStream, frame.local, new SvgaParseCallback(this), true, null, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
