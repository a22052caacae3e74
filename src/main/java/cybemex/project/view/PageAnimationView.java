/*
 * Plays one looping full-screen page effect chosen by a type key. setPageAnimation looks the type
 * up through EffectsMainFestManager and clears any current effect. It then creates either an SVGA
 * image view or a VAP view group sized to the screen, and starts it from the manifest's resources.
 * The current type is remembered, so asking again for the same type leaves the running effect
 * alone.
 */
package cybemex.project.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.garteria.view.ScreenUtils;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.effect.gifts.CustomGiftAnim;
import cybemex.project.common.effect.pageeffect.PageEffectManifest;
import cybemex.project.common.effect.vap.VapViewGroup;

public class PageAnimationView extends FrameLayout {

    private String pageType;
    private SVGAImageView svgaView;
    private VapViewGroup vapView;

    public PageAnimationView(Context context) {
        super(context);
        setBackgroundColor(Color.TRANSPARENT);
    }

    public PageAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private VapViewGroup createVapView(Context context) {
        VapViewGroup viewGroup = new VapViewGroup(context);
        // Uses the full screen width and height with content aligned to the top, unlike the SVGA
        // view, which is bottom-aligned and centre-cropped.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
        viewGroup.setLayoutParams(layoutParams);
        viewGroup.setLoopGravity(Gravity.TOP);
        return viewGroup;
    }

    private void playSvga(SVGAImageView imageView, final CustomGiftAnim.CustomVAPAnim vapAnim) {
        if (vapAnim == null) {
            return;
        }
        imageView.setLoops(0);
        SVGAParser parser = new SVGAParser(imageView.getContext());
        // Decoding uses the input stream for the remote resource and the local key. On completion
        // the parsed entity is wrapped in a drawable and set on the view, while errors and
        // exceptions leave the view empty.
        try {
            parser.decodeFromInputStream(EffectsMainFestManager.GetPageEffectManInputStream(vapAnim.remote),
                    vapAnim.local, new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                            SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                            imageView.setImageDrawable(drawable);
                            imageView.startAnimation();
                        }

                        @Override
                        public void onError() {
                        }
                    }, true, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public SVGAImageView createSvgaView(Context context) {
        SVGAImageView svg = new SVGAImageView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
        layoutParams.gravity = Gravity.BOTTOM;
        svg.setLayoutParams(layoutParams);
        svg.setAdjustViewBounds(true);
        svg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return svg;
    }

    /**
     * Stops both players, removes them and forgets pageType, so a later setPageAnimation call
     * with the same type plays the effect again.
     */
    public void clearPage() {
        pageType = null;
        if (svgaView != null) {
            svgaView.stopAnimation();
        }
        if (vapView != null) {
            vapView.release();
        }
        removeAllViews();
    }

    public void setPageAnimation(String type) {
        // Empty types are ignored and leave the current effect playing.
        if (TextUtils.isEmpty(type)) {
            return;
        }
        if (TextUtils.equals(pageType, type)) {
            return;
        }
        clearPage();
        this.pageType = type;
        // An unknown type, a missing animate block or an unrecognised display value leaves the
        // page empty after clearPage; for VAP, a missing remote leaves an empty view group
        // attached.
        PageEffectManifest.PageEffectItem item = EffectsMainFestManager.getPageEffect(type);
        if (item != null) {
            if (item.animate != null) {
                if (TextUtils.equals(item.animate.display, "svga")) {
                    svgaView = createSvgaView(getContext());
                    addView(svgaView);
                    playSvga(svgaView, item.animate.svga);
                } else if (TextUtils.equals(item.animate.display, "vap")) {
                    vapView = createVapView(getContext());
                    addView(vapView);
                    if (item.animate.vap != null) {
                        // The remote entry is mapped to a local file path before it is played in a
                        // loop.
                        if (item.animate.vap.remote != null) {
                            String file = EffectsMainFestManager.GetImagePageEffectFilePath(item.animate.vap.remote);
                            vapView.playLoop(file);
                        }
                    }
                }
            }
        }
    }
}
