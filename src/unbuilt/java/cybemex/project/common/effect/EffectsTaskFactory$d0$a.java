/*
 * Completion callback for the SVGA decode that SvgaStartListener starts. It wraps the decoded
 * video in a drawable on the listener's image view. A loop flag gives endless loops, otherwise one
 * play. A non-negative staticFrame shows that single frame instead of playing. Decode errors are
 * ignored, so the view keeps its previous content.
 */
package cybemex.project.common.effect;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import org.jetbrains.annotations.NotNull;

/**
 * 自定义礼物接口
 */
class SvgaParseCallback implements SVGAParser.ParseCompletion {
    final SvgaStartListener startListener;

    SvgaParseCallback(final SvgaStartListener startListener) {
        this.startListener = startListener;
    }

    @Override
    public void onComplete(@NotNull SVGAVideoEntity videoItem) {
        SVGADrawable drawable = new SVGADrawable(videoItem);
        startListener.image.setImageDrawable(drawable);
        // In the SVGA player a loop count of 0 means repeat without end.
        startListener.image.setLoops(startListener.frame.loop ? 0 : 1);
        if (startListener.frame.staticFrame >= 0) {
            startListener.image.stepToFrame(startListener.frame.staticFrame, false);
        } else {
            startListener.image.startAnimation();
        }
    }

    @Override
    public void onError() {

    }
}
