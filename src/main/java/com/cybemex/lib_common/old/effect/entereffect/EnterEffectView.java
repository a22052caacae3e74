/*
 * Shows one enter effect at a time as a bar that slides in from the right screen edge and fades
 * in, pinned to the top or bottom of the layout. showEffect finds the item's enter-effect entry by
 * item.url, builds a looping frame animation from cached frame streams and applies the entry's
 * margins and colours. It then shows the bar for showDuration milliseconds. While one effect is on
 * screen, new items go into effectQueue, and dismissAndNext hides the bar and then shows queued
 * items until one starts or the queue returns null. The showing flag is the state all these
 * methods share.
 */
package com.cybemex.lib_common.old.effect.entereffect;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import logging.Logger2;

import com.garteria.ImageUtils;
import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.effect.EffectsManager;

import app.effect.ItemQueue;
import app.effect.LinkedItemQueue;
import app.effect.QueueItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import app.toolkit.LogUtils;

/**
 * 类似于dialog居于底部、上部的入场效果
 */
public class EnterEffectView extends ConstraintLayout {

    public ItemQueue effectQueue;

    public View effectView;
    public ImageView headView;
    public TextView nameView;
    public TextView enterView;
    public ImageView effectImageView;
    public ObjectAnimator translateAnimator;
    public AlphaAnimation alphaAnimation;

    /**
     * The field initialisers run before the constructor body, so these values are ready when
     * initViews computes the slide distance.
     */
    public float screenWidth = DensityUtils.getScreenWidth();
    public float startOffset = DensityUtils.dp2px(267.0f);
    /**
     * Time in milliseconds from the start of an effect until dismissAndNext runs; this includes
     * the 500 ms slide and fade.
     */
    public final long showDuration = 2000L;
    public boolean showing = false;
    public boolean effectTop;
    public int offsetX, offsetY;

    public EnterEffectView(@NonNull Context context) {
        this(context, null);
    }

    public EnterEffectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attributes must be read before initViews because it uses effectTop, offsetX and offsetY.
     * The defaults are the top edge and no offset.
     */
    public EnterEffectView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        effectQueue = new LinkedItemQueue();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EnterEffectView);
        effectTop = ta.getBoolean(R.styleable.EnterEffectView_effect_top, true);
        offsetX = ta.getDimensionPixelSize(R.styleable.EnterEffectView_effect_offset_x, 0);
        offsetY = ta.getDimensionPixelSize(R.styleable.EnterEffectView_effect_offset_y, 0);
        ta.recycle();
        initViews();
    }

    /**
     * The layout is inflated without attaching so that its layout params can be constrained to the
     * parent's top or bottom before addView.
     */
    public final void initViews() {
        effectView = LayoutInflater.from(getContext()).inflate(R.layout.layout_enter_effect, this, false);
        LayoutParams lp = (LayoutParams) effectView.getLayoutParams();
        if (lp == null) {
            lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        if (effectTop) {
            lp.topToTop = LayoutParams.PARENT_ID;
        } else {
            lp.bottomToBottom = LayoutParams.PARENT_ID;
        }
        // offsetY becomes the top margin for a top bar or the bottom margin for a bottom bar; a
        // zero offset leaves the inflated margins as they are.
        if (offsetY != 0) {
            if (effectTop) {
                lp.setMargins(0, offsetY, 0, 0);
            } else {
                lp.setMargins(0, 0, 0, offsetY);
            }
        }
        addView(effectView, lp);
        Logger2.log("EnterEffectView, dx = " + offsetX + ", dy = " + offsetY);
        headView = effectView.findViewById(R.id.iv_head);
        nameView = effectView.findViewById(R.id.tv_name);
        enterView = effectView.findViewById(R.id.tv_enter);
        effectImageView = effectView.findViewById(R.id.iv_effect);
        // The bar slides from x = screenWidth to screenWidth minus startOffset minus offsetX. For
        // example, with a 1080 px screen, a startOffset of 801 px and offsetX 0, it stops at x =
        // 279.
        float startX = screenWidth;
        float endX = startX - startOffset - offsetX;
        translateAnimator = ObjectAnimator.ofFloat(effectView, "translationX", startX, endX);
        translateAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        translateAnimator.setDuration(500);
        alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        alphaAnimation.setDuration(500);
        effectView.setVisibility(GONE);
    }

    /**
     * 设置效果队列
     */
    public void setEffectQueue(@NonNull ItemQueue queue) {
        // Only the reference is replaced; items waiting in the previous queue are not moved over.
        this.effectQueue = queue;
    }

    /**
     * 显示一个入场效果，正在显示时放入等待队列
     */
    public void showEffect(QueueItem item) {
        // Items without a url are ignored because the url serves as the enter-effect type key.
        if (item == null || TextUtils.isEmpty(item.url)) {
            return;
        }
        // While an effect is on screen, the item is queued without any lookup or frame loading.
        if (showing) {
            effectQueue.addItem(item);
            return;
        }
        String type = item.url;
        final EnterEffectManifestBean.EnterEffectManiFestItem effect = EffectsMainFestManager.FindEnterEffectManiFestItem(type);
        AnimationDrawable animationDrawable = new AnimationDrawable();
        if (effect != null && effect.animate != null) {
            List<EnterEffectAnimBean.EnterEffectFrameBean> frames = effect.animate.repeatFrames;
            if (frames != null) {
                animationDrawable.setOneShot(false);
                for (EnterEffectAnimBean.EnterEffectFrameBean frame : frames) {
                    // Frames whose stream is null are skipped, and every opened stream is closed
                    // in finally, even if decoding throws.
                    InputStream is = EffectsManager.GetEnterEffectInputStream(frame.remote);
                    if (is != null) {
                        try {
                            // Every frame lasts repeatIFS milliseconds, and setOneShot(false)
                            // makes the frames loop for the whole display time.
                            animationDrawable.addFrame(BitmapDrawable.createFromStream(is, ""), effect.animate.repeatIFS);
                        } finally {
                            try {
                                is.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }
                }
                effectImageView.setBackground(animationDrawable);
                animationDrawable.start();
                LogUtils.debug("EnterEffectView","setMarginStart = " + effect.animate.start);
                // Margins and colours set here are not reset between effects, so an effect with a
                // negative start, a zero nameOffset or empty colour strings keeps the values of
                // the previous effect.
                if (effect.animate.start >= 0) {
                    ConstraintLayout.LayoutParams lp = (LayoutParams) headView.getLayoutParams();
                    if (lp != null) {
                        lp.setMarginStart(DensityUtils.dp2px(effect.animate.start));
                        headView.setLayoutParams(lp);
                    }
                }
                if (effect.animate.nameOffset > 0) {
                    ConstraintLayout.LayoutParams lp = (LayoutParams) nameView.getLayoutParams();
                    if (lp != null) {
                        lp.setMarginStart(DensityUtils.dp2px(effect.animate.nameOffset));
                        nameView.setLayoutParams(lp);
                    }
                }
                // All three colours share one try block, so an invalid name_color makes
                // Color.parseColor throw and also skips enter_color and shadow_color.
                try {
                    if (!TextUtils.isEmpty(effect.animate.name_color)) {
                        nameView.setTextColor(Color.parseColor(effect.animate.name_color));
                    }
                    if (!TextUtils.isEmpty(effect.animate.enter_color)) {
                        enterView.setTextColor(Color.parseColor(effect.animate.enter_color));
                    }
                    if (!TextUtils.isEmpty(effect.animate.shadow_color)) {
                        nameView.setShadowLayer(1.0f, 1.0f, 1.0f, Color.parseColor(effect.animate.shadow_color));
                    }
                } catch (IllegalArgumentException e) {
                    LogUtils.debug("EnterEffectView", "invalid colour: " + e.getMessage());
                }
            }
        }
        // An item with no loadable frame is dropped and not shown.
        if (animationDrawable.getNumberOfFrames() < 1) {
            return;
        }
        if (!showing) {
            showing = true;
            // item.path is shown, shortened, as the name text, while item.name is loaded as the
            // head image URL with the default head as placeholder.
            String name = item.name;
            String path = item.path;
            nameView.setText(shortenName(path));
            if (!TextUtils.isEmpty(name)) {
                ImageUtils.loadUrlWithPlaceholderIfNotNull(name, headView, R.drawable.default_head);
            }
            effectView.setVisibility(VISIBLE);
            translateAnimator.start();
            effectView.startAnimation(alphaAnimation);
            animationDrawable.start();
            // The bar is dismissed after a fixed showDuration, whatever the frame count or
            // repeatIFS.
            postDelayed(() -> dismissAndNext(),
                    showDuration);
        } else {
            // 如果正在显示 则放进去等待队列
            effectQueue.addItem(item);
        }
    }

    /**
     * Only waiting items are removed by uid; an effect already on screen keeps running until its
     * dismissal.
     */
    public void removeQueued(int uid) {
        effectQueue.removeItem(uid);
    }

    /**
     * showing is reset before the loop so that showEffect displays the next item instead of
     * queueing it again.
     */
    private void dismissAndNext() {
        effectImageView.setBackground(null);
        effectView.setVisibility(GONE);
        showing = false;
        QueueItem item;
        // A null item ends the chain. Each queued item is looked up in the manifest when its
        // turn comes.
        do {
            // The loop goes on past items that showEffect drops, such as those with an empty url
            // or no loadable frame, so the next queued item is tried at once instead of waiting
            // for another dismissal.
            item = effectQueue.next();
            showEffect(item);
        } while (item != null && !showing);
    }

    /**
     * Keeps at most five characters and appends "..." when longer, so "Alexander" becomes
     * "Alexa..."; null or empty input gives an empty string.
     */
    public final String shortenName(String name) {
        String shortenStr = "";
        if (!TextUtils.isEmpty(name)) {
            if (name.length() > 5) {
                shortenStr = name.substring(0, 5) + "...";
            } else {
                shortenStr = name;
            }
        }
        return shortenStr;
    }
}
