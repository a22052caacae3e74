/*
 * A FrameLayout that draws a medal from three layers: an image, a MedalTextView with the medal
 * text, and a small shimmer image on top. playMedalEffect looks up the medal's manifest entry by
 * type and builds a looping AnimationDrawable from frames fetched through EffectsManager. It then
 * sets the text and starts a shimmer that slides across the medal, fades in and out, swaps between
 * three images near the end of each pass, and restarts one second after each pass. When no entry,
 * animation or frame is available, it falls back to the static image through playDefaultEffect.
 * Frame playback is restarted on attach and stopped on detach.
 */
package cybemex.project.common.effect.medal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.R;
import com.alibaba.android.arouter.utils.TextUtils;
import com.garteria.ImageLoader;
import com.garteria.Logger;

import java.io.InputStream;

import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_common.old.model.UserInfoResult;
import cybemex.project.common.tool.GsonUtils;

public class MedalEffectView extends FrameLayout {

    private static final String TAG = "MedalEffectView";

    private ImageView medalImage;
    private MedalTextView medalText;
    private ImageView shimmerView;

    /**
     * Holds the pixel offset after setShimmerStart applies scale; it is the start margin for the
     * text and shimmer views and the fallback in startShimmerAnimation when animate.start is
     * negative.
     */
    private float shimmerStart = 70;
    /**
     * Multiplies the fixed shimmer sizes, margins and text size; it stays 1 unless the float
     * constructor sets it.
     */
    private float scale = 1f;
    private int shimmerSpeed = 100;
    private AnimatorSet shimmerSet;

    public MedalEffectView(@NonNull Context context) {
        this(context, null);
    }

    public MedalEffectView(@NonNull Context context, float scale) {
        // The delegated constructor runs initViews before scale is assigned, so the shimmer image
        // is first sized 54 by 38 at scale 1; setShimmerSize can resize it afterwards.
        this(context, null, 0);
        this.scale = scale;
    }

    public MedalEffectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MedalEffectView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /******************************************************************************************/
    /**
     *                                     private methods
     */
    private void initViews(Context context) {
        medalImage = new ImageView(context);
        // The order of addView sets the drawing order: the frame image at the back, the text above
        // it, the shimmer image on top.
        addView(medalImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        medalText = new MedalTextView(context);
        medalText.setTextColor(Color.BLACK);
        medalText.setIncludeFontPadding(false);
        medalText.setGravity(Gravity.CENTER_VERTICAL);
        medalText.setTypeface(Typeface.DEFAULT_BOLD);
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER_VERTICAL);
        medalText.setLayoutParams(textParams);
        addView(medalText);
        shimmerView = new ImageView(context);
        shimmerView.setForegroundGravity(Gravity.END);
        shimmerView.setImageResource(R.drawable.ic_shimmer1);
        shimmerView.setLayoutParams(new FrameLayout.LayoutParams((int) (54 * scale), (int) (38 * scale), Gravity.CENTER_VERTICAL));
        addView(shimmerView);
    }

    /**
     * Picks the image from how far translationX has moved past start: beyond length3 it shows
     * ic_shimmer3, beyond length2 ic_shimmer2, otherwise ic_shimmer1. With the lengths from
     * startShimmerAnimation this swaps images only in the last stretch of each pass.
     */
    private void updateShimmerImage(float start, float length3, float length2, ValueAnimator animation) {
        if ((shimmerView.getTranslationX() - start) > length3) {
            shimmerView.setImageResource(R.drawable.ic_shimmer3);
        } else if ((shimmerView.getTranslationX() - start) > length2) {
            shimmerView.setImageResource(R.drawable.ic_shimmer2);
        } else {
            shimmerView.setImageResource(R.drawable.ic_shimmer1);
        }
    }



    private void startFrameAnimation() {
        Drawable drawable = medalImage.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            // Checking isRunning avoids restarting a drawable that is already playing when the
            // view is attached again.
            if (!((AnimationDrawable) drawable).isRunning()) {
                ((AnimationDrawable) drawable).start();
                Logger.info(TAG, "start animation");
            }
        }
    }

    @SuppressLint("Recycle")
    private void startShimmer(@ColorInt int textColor, @ColorInt int bgColor, int wantWidth, int wantHeight, int speed, int moveWidth) {
        // Passes every value straight to MedalTextView.startShimmerEffect; the separate shimmer
        // image is not touched here.
        medalText.startShimmerEffect(textColor, bgColor, wantWidth, wantHeight, speed, moveWidth);
    }

    private void stopFrameAnimation() {
        Drawable drawable = medalImage.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
            Logger.info(TAG, "stop animation");
        }
    }

    /******************************************************************************************/
    /**
     *                                  public methods
     */

    public void playDefaultEffect(String text, String imgUrl, String textColor, boolean shimmer) {
        Logger.info(TAG, "play default medal effect " + text);
        // Shows the static image and text and starts the text shimmer with white as the second
        // colour, a fixed 72 by 18 size, shimmerSpeed and a move width of 16; Color.parseColor
        // throws IllegalArgumentException if textColor is not a colour string it accepts.
        ImageLoader.load(imgUrl, medalImage);
        medalText.setText(text);
        if (shimmer) {
            startShimmer(Color.parseColor(textColor), Color.parseColor("#FFFFFF"), 72, 18, shimmerSpeed, 16);
        }
    }

    public void playMedalEffect(UserInfoResult.MedalEffect effect, float ratio, boolean first) {
        try {
            // The shimmer image is hidden first, so every early return leaves it invisible; only
            // startShimmerAnimation shows it again.
            shimmerView.setVisibility(INVISIBLE);
            if (effect == null) {
                return;
            }
            Logger.info(TAG, "startAnim " + effect.text);
            MedalManifestBean.MedalManiFestItem item = EffectsMainFestManager.FindMedalEffectManiFestItem(effect.type);
            // When the type is missing from the manifest nothing new is drawn on this call; only a
            // manifest refresh is requested.
            if (item == null) {
                //如果没有找到;我们从新拉成勋章列表
                EffectsManager.RefreshMedalEffectManiFest(null);
            } else {
                if (item.animate == null) {
                    //如果没有动画文件
                    playDefaultEffect(effect.text, item.img, "#000000", false);
                    return;
                }
                // When repeatFrames is null no branch runs, so the view keeps whatever it showed
                // before and the shimmer stays hidden.
                if (item.animate.repeatFrames != null) {
                    Logger.info(TAG, "json: " + GsonUtils.toJson(item.animate));

                    // start is multiplied by ratio here and again by scale inside setShimmerStart;
                    // for example, start 70 with ratio 0.5 and scale 2 gives a 70 pixel margin.
                    if (item.animate.start >= 0) {
                        //计算
                        setShimmerStart(item.animate.start * ratio);
                    }

                    if (!TextUtils.isEmpty(item.animate.text_color)) {
                        medalText.setTextColor(Color.parseColor(item.animate.text_color));
                    }

                    if (!TextUtils.isEmpty(item.animate.border_color)) {
                        medalText.setBorderColor(item.animate.border_color);
                    }

                    AnimationDrawable animationDrawable = new AnimationDrawable();
                    animationDrawable.setOneShot(false);
                    // Frames whose stream is null are skipped, so the drawable may hold fewer
                    // frames than listed; each kept frame lasts repeatIFS milliseconds.
                    for (MedalAnimBean.MedalFrameBean frame : item.animate.repeatFrames) {
                        InputStream inputStream = EffectsManager.GetMedalEffectInputStream(frame.remote);
                        if (inputStream != null) {
                            try {
                                Drawable drawable = Drawable.createFromResourceStream(getResources(), null, inputStream, "src", null);
                                animationDrawable.addFrame(drawable, item.animate.repeatIFS);
                            } finally {
                                inputStream.close();
                            }
                        }
                    }
                    if (animationDrawable.getNumberOfFrames() == 0) {
                        //没有读到动画文件
                        playDefaultEffect(effect.text, item.img, TextUtils.isEmpty(item.animate.text_color) ? "#000000" : item.animate.text_color, !item.animate.noShimmer);
                        return;
                    }
                    medalText.setText(effect.text);
                    medalImage.setImageDrawable(animationDrawable);
                    // Started here directly; onAttachedToWindow starts it again only if it is not
                    // already running.
                    animationDrawable.start();
                    Logger.info(TAG, "setMarginStart = " + item.animate.start);
                    startShimmerAnimation(item.animate, ratio, first);
                }
            }
        } catch (Exception e) {
            // Any exception, including a bad colour string passed to Color.parseColor, is only
            // printed, and the view stays in whatever state it had reached.
            e.printStackTrace();
        }
    }


    /**
     * Example with scale 1, ratio 1, width 180, start 70 and getX() 0: start is -22, end is -22 +
     * 150 - 70 = 58, length is 80 and duration is 2000 ms. The image becomes ic_shimmer2 after 70
     * and ic_shimmer3 after 75 pixels of travel.
     */
    public void startShimmerAnimation(MedalAnimBean animate, float ratio, boolean first) {
        //开始流光
        if (shimmerSet != null) {
            shimmerSet.removeAllListeners();
            shimmerSet.cancel();
            shimmerSet = null;
        }
        if (animate.noShimmer) {
            return;
        }
        shimmerView.setVisibility(VISIBLE);
        float change = 0;
        // On the first play both endpoints shift right by the raw animate.start, which is not
        // multiplied by scale or ratio.
        if (first) {
            change = animate.start;
        }
        float start = shimmerView.getX() - 22 * scale * ratio;
        // When animate.start is negative, the stored shimmerStart is subtracted instead of the
        // scaled start.
        float end = start + (animate.width  - 30) * scale * ratio - (animate.start >= 0 ? animate.start * scale *ratio : shimmerStart);
        float length = end - start;
        // The duration is 25 ms for each pixel of travel.
        long duration = (long) (length * 25);
        Logger.info(TAG, "length: " + length + ", duration: " + duration);
        float length2 = length - 10 * scale * ratio;
        float length3 = length - 5 * scale * ratio;
        shimmerView.setImageResource(R.drawable.ic_shimmer1);
        ValueAnimator animatorTranslationX = ObjectAnimator.ofFloat(shimmerView, "translationX", start + change, end + change);
        // The eight alpha values are spread evenly over the duration, so the image fades in from
        // half opacity during the first seventh and back out during the last seventh.
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(shimmerView, "alpha", 0.5f, 1f, 1f, 1f, 1f, 1f, 1f, 0.5f); //动态画透明度
        AnimatorSet set = new AnimatorSet();
        set.setDuration(duration);
        set.play(animatorTranslationX).with(animatorAlpha);
        // The listener reads translationX on every frame, so the image swaps follow the animated
        // position.
        animatorTranslationX.addUpdateListener(animation -> updateShimmerImage(start, length3, length2, animation));   //更新流光效果的图片
        set.addListener(new AnimatorListenerAdapter() {

            private void restart(AnimatorSet set) {
                if (set != shimmerSet) {
                    return;
                }
                shimmerView.setVisibility(VISIBLE);
                set.start();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                shimmerView.setVisibility(INVISIBLE);
                // Each pass ends by hiding the image and posting a restart of the same set one
                // second later, so the shimmer repeats with a one-second gap between passes.
                postDelayed(() -> restart(set), 1000);
            }
        });
        shimmerSet = set;
        set.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Frame playback follows window attachment: it is started here and stopped in
        // onDetachedFromWindow.
        startFrameAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopFrameAnimation();
    }

    public void setShimmerStart(float shimmerStart) {
        // The value is multiplied by scale before it is stored, and the margins are changed on the
        // text and shimmer views' existing layout params objects.
        this.shimmerStart = shimmerStart * scale;
        FrameLayout.LayoutParams layoutParams = (LayoutParams) medalText.getLayoutParams();
        layoutParams.setMarginStart((int) this.shimmerStart);
        FrameLayout.LayoutParams layoutParams1 = (LayoutParams) shimmerView.getLayoutParams();
        layoutParams1.setMarginStart((int) this.shimmerStart);
    }

    public void setShimmerSize(float ratio) {
        if (shimmerView != null) {
            // The new layout params are 54 by 38 times ratio and have no margin, so any start
            // margin set earlier by setShimmerStart is dropped.
            shimmerView.setLayoutParams(new FrameLayout.LayoutParams((int) (54 * ratio), (int) (38 * ratio), Gravity.CENTER_VERTICAL));
        }
    }

    public void setTextColor(@ColorInt int color) {
        medalText.setTextColor(color);
    }

    public void setTextSize(float size) {
        // size is in pixels and is multiplied by scale.
        medalText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * scale);
    }
}
