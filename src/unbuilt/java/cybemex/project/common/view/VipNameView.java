/*
 * Draws a user's name text with a shimmer in either one color or several. setNameEffect first
 * tries to read its string as a hex color. If that fails, it uses the string as a key into the
 * shimmer-decor manifest, and the entry's colors, width, speed and blink drive a multi-color
 * shimmer. setSpecialEffect does the same from a level-keyed special-id manifest. The effect
 * fields stay on the view after each call, so a later handleVipInfo, which changes the base name
 * color, restarts whichever effect was last stored.
 */
package cybemex.project.common.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.garteria.view.ScreenUtils;
import com.nornedex.NameEffect;
import com.nornedex.UserVipInfo;

import cybemex.project.common.effect.EffectsMainFestManager;
import cybemex.project.common.effect.shimmerdecor.ShimmerDecorManiFest;
import cybemex.project.common.effect.specialid.SpecialIdManiFest;
import cybemex.project.common.effect.specialid.SpecialIdManager;

import shimmer.ShimmerHelper;

public class VipNameView extends ShimmerTextView {

    /**
     * Base text color, passed as the first shimmer color in every startShimmerEffect call; it is
     * replaced only by handleVipInfo.
     */
    private int mNameColor = Color.WHITE;
    /**
     * 0 means no single-color effect is stored, and handleVipInfo then skips the single-color
     * restart.
     */
    private int mNameEffectColor = 0;
    public int mWidth = 100;
    public float mSpeed = 1.0f;
    /**
     * A non-null value means a multi-color effect is stored; handleVipInfo checks it before
     * mNameEffectColor, so it wins when both are set.
     */
    private int[] mNameEffectColors;
    private boolean mBlink;
    /**
     * Only incremented, by retry, so each view instance runs at most one delayed retry.
     */
    private int retryTime = 0;

    /**
     * Last effect string given to setNameEffect; retry replays it.
     */
    private String mNameEffect;

    /**
     * The first call raises retryTime to 1 and goes ahead; the second raises it to 2 and returns
     * at once. ShimmerHelper is reset and refreshed before the replay is queued.
     */
    public void retry() {
        if (++retryTime >= 2) {
            return;
        }
        ShimmerHelper.INSTANCE.reset();
        ShimmerHelper.INSTANCE.refresh();
        // The replay runs 2000 ms later on this view's message queue, through
        // setNameEffect(String).
        postDelayed(() -> {
            setNameEffect(mNameEffect);
        }, 2000);
    }

    public VipNameView(Context context) {
        this(context, null);
    }

    public VipNameView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipNameView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Both color fields are cleared so a later handleVipInfo will not restart a shimmer; mWidth,
     * mSpeed and mBlink keep their last values.
     */
    public void clearNameEffect() {
        mNameEffectColor = 0;
        mNameEffectColors = null;
        stopShimmerEffect();
    }

    /**
     * The position argument is not read; only the text and its color are reset, and the shimmer
     * fields are left unchanged.
     */
    public void clearWithPosition(int position) {
        setText("");
        setTextColor(Color.WHITE);
    }

    /**
     * An empty or null string clears the effect. Otherwise a plain hex color gives a single-color
     * shimmer, and any other string is looked up as a shimmer-decor manifest key.
     */
    public void setNameEffect(String color) {
        if (!TextUtils.isEmpty(color)) {
            try {
                // The string is stored before parsing, so a manifest key that fails the color
                // parse is still kept for retry.
                mNameEffect = color;
                // Color.parseColor throws for anything that is not a color, and that sends control
                // to the manifest lookup in the catch block.
                mNameEffectColor = Color.parseColor("#" + color);
                mNameEffectColors = null;
                // The last argument scales with screen width; for example, 1080 px / 100 gives 10.
                startShimmerEffect(mNameColor, mNameEffectColor, mWidth, 0, 50, ScreenUtils.getScreenWidth() / 100);
            } catch (Exception e) {
                try {
                    ShimmerDecorManiFest.ShimmerDecorManiFestItem effects = EffectsMainFestManager.FindShimmerDecorManiFestItem(color);
                    if (effects != null && effects.animate != null && effects.animate.colors != null) {
                        mBlink = effects.animate.blink;
                        mWidth = effects.animate.width;
                        mSpeed = effects.animate.speed;
                        mNameEffectColors = new int[effects.animate.colors.size()];
                        for (int i = 0; i < effects.animate.colors.size(); i++) {
                            mNameEffectColors[i] = Color.parseColor("#" + effects.animate.colors.get(i));
                        }
                        // The divisor is the int of 150 / mSpeed; with a 1080 px screen, speed 1.5
                        // gives 1080 / 100 = 10, and speed 2 gives 1080 / 75 = 14. A speed above
                        // 150 makes the divisor 0, and the ArithmeticException is caught below.
                        startShimmerEffect(mNameColor, mNameEffectColors, mWidth, 0, 50, ScreenUtils.getScreenWidth() / (int) (150 / mSpeed), mBlink);
                    }
                    // Only a missing manifest entry triggers retry. An entry that lacks animate or
                    // colors is ignored without a retry.
                    if(effects ==null){
                        retry();
                    }
                } catch (Exception nullExcrption) {
                    nullExcrption.printStackTrace();
                }
            }
        } else {
            clearNameEffect();
        }
    }

    /**
     * Same two paths as the String overload, using decor_type, but a missing manifest entry does
     * not call retry.
     */
    public void setNameEffect(NameEffect effect) {
        if (effect != null && !TextUtils.isEmpty(effect.decor_type)) {
            try {
                mNameEffect = effect.decor_type;
                mNameEffectColor = Color.parseColor("#" + effect.decor_type);
                mNameEffectColors = null;
                startShimmerEffect(mNameColor, mNameEffectColor, mWidth, 0, 50, ScreenUtils.getScreenWidth() / 100);
            } catch (Exception e) {
                try {
                    ShimmerDecorManiFest.ShimmerDecorManiFestItem effects = EffectsMainFestManager.FindShimmerDecorManiFestItem(effect.decor_type);
                    if (effects != null && effects.animate != null && effects.animate.colors != null) {
                        mBlink = effects.animate.blink;
                        mWidth = effects.animate.width;
                        mSpeed = effects.animate.speed;
                        mNameEffectColors = new int[effects.animate.colors.size()];
                        for (int i = 0; i < effects.animate.colors.size(); i++) {
                            mNameEffectColors[i] = Color.parseColor("#" + effects.animate.colors.get(i));
                        }
                        startShimmerEffect(mNameColor, mNameEffectColors, mWidth, 0, 50, ScreenUtils.getScreenWidth() / (int) (150 / mSpeed), mBlink);
                    }
                } catch (Exception nullExcrption) {
                    nullExcrption.printStackTrace();
                }
            }
        } else {
            clearNameEffect();
        }
    }

    /**
     * Positive levels look up a special-id manifest item; zero or negative levels clear the
     * effect. A missing item calls retry, which replays the last name-effect string, not the
     * level.
     */
    public void setSpecialEffect(int lv) {
        if (lv > 0) {
            try {
                SpecialIdManiFest.SpecialIdManiFestItem effects = SpecialIdManager.INSTANCE.getItem(lv);
                if (effects != null && effects.animate != null && effects.animate.colors != null) {
                    mBlink = effects.animate.blink;
                    mWidth = effects.animate.width;
                    mSpeed = effects.animate.speed;
                    mNameEffectColors = new int[effects.animate.colors.size()];
                    for (int i = 0; i < effects.animate.colors.size(); i++) {
                        mNameEffectColors[i] = Color.parseColor("#" + effects.animate.colors.get(i));
                    }
                    startShimmerEffect(mNameColor, mNameEffectColors, mWidth, 0, 50, ScreenUtils.getScreenWidth() / (int) (150 / mSpeed), mBlink);
                }
                if (effects == null) {
                    retry();
                }
            } catch (Exception nullExcrption) {
                nullExcrption.printStackTrace();
            }
        } else {
            clearNameEffect();
        }
    }

    /**
     * Picks the base color: vipInfo.nameColor when the VIP is active, otherwise the given color.
     * It then restarts the stored effect with that base, preferring the multi-color one.
     */
    public void handleVipInfo(UserVipInfo vipInfo, int color) {
        if (vipInfo != null) {
            if (vipInfo.active) {
                try {
                    // If nameColor does not parse, mNameColor and the text color keep their
                    // previous values and the effect restart below still runs.
                    mNameColor = Color.parseColor("#" + vipInfo.nameColor);
                    setTextColor(mNameColor);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                mNameColor = color;
                setTextColor(color);
            }
        } else {
            mNameColor = color;
            setTextColor(color);
        }
        if (mNameEffectColors != null) {
            startShimmerEffect(mNameColor, mNameEffectColors, mWidth, 0, 50, ScreenUtils.getScreenWidth() / (int) (150 / mSpeed), mBlink);
        } else if (mNameEffectColor != 0) {
            startShimmerEffect(mNameColor, mNameEffectColor, mWidth, 0, 50, ScreenUtils.getScreenWidth() / 100);
        }
    }

    /**
     * Uses white as the fallback base color.
     */
    public void handleVipInfo(UserVipInfo vipInfo) {
        handleVipInfo(vipInfo, Color.WHITE);
    }

    /**
     * When true, requestLayout also forces this view's own measure and layout pass.
     */
    private boolean isForRn = false;

    public void setForRn(boolean value) {
        isForRn = value;
    }


    /**
     * After the normal request, a posted task measures the view at exactly its current width and
     * height and lays it out at its current bounds. The view therefore re-lays out its content
     * without changing its size.
     */
    @Override
    public void requestLayout() {
        super.requestLayout();
        if (isForRn) {
            this.post(() -> {
                this.measure(MeasureSpec.makeMeasureSpec(this.getWidth(), MeasureSpec.EXACTLY)
                        , MeasureSpec.makeMeasureSpec(this.getHeight(), MeasureSpec.EXACTLY));
                this.layout(this.getLeft(), this.getTop(), this.getRight(), this.getBottom());
            });
        }
    }

}
