/*
 * Shows a banner when a user enters a room. The banner slides in from the right screen edge, loops
 * a frame animation behind the user's avatar and name, optionally plays a VAP file, then fades out
 * and hides. playEffect drives one run; while a run is active, new events are queued in the
 * EnterEffectContext. When the exit animator ends, the view waits 500 ms, asks the context for the
 * next event, plays it and notifies the playback listener. The layout is inflated once in init,
 * with top or bottom anchoring and offsets taken from the XML attributes read in the constructor.
 */
package cybemex.project.common.effect.entereffect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.R;
import com.garteria.ImageLoader;
import com.garteria.Logger;
import com.garteria.view.ScreenUtils;
import com.mirezo.CollectionUtils;

import java.io.InputStream;

import cybemex.project.common.effect.EffectsMainFestManager;
import cybemex.project.common.effect.EffectsManager;
import cybemex.project.common.effect.vap.VapViewGroup;
import cybemex.project.optimize.AppLifecycleDataStore;

/**
 * 进入动画房间
 */
public class EnterEffectView extends ConstraintLayout {

    private View rootView;

    private View effectView;

    /**
     * The slide-in starts one screen width to the right, so the banner begins just off the right
     * edge.
     */
    private float startTranslationX = ScreenUtils.getScreenWidth();

    /**
     * Time in ms before the exit starts. When an effect defines anim.time, that value replaces
     * this one, and it stays in place for later effects that don't define their own.
     */
    private long animationDelay = 2000;

    private ImageView headImage;

    private TextView nameText;

    private TextView enterText;

    private TextView suffixEnterText;

    private TextView preEnterText;

    private TextView customEnterText;

    private ImageView effectImage;

    private VapViewGroup vapView;

    /**
     * Replaced by a new drawable at the start of every playEffect call that gets past the queue
     * check; the exit callback and destroy stop it if it is non-null.
     */
    private AnimationDrawable frameAnimation;

    /**
     * Set only once a run has at least one frame, and cleared in the exit animator's end callback;
     * while it is true, playEffect queues events instead of playing them.
     */
    private boolean isPlaying = false;

    private ObjectAnimator alphaAnimator;

    private ObjectAnimator slideInAnimator;

    private AlphaAnimation fadeInAnimation;

    private AlphaAnimation fadeOutAnimation;

    /**
     * From effect_top (default true): anchors the banner to the parent's top, otherwise to its
     * bottom.
     */
    private boolean isTop;
    /**
     * offsetX shifts where the slide-in ends; offsetY becomes the top or bottom margin. Both are
     * in pixels, from dimension attributes.
     */
    private int offsetX;
    private int offsetY;

    /**
     * Source of queued and next events. Replacing it through setEffectContext does not carry over
     * events already queued in the old context.
     */
    private EnterEffectContext effectContext = new cybemex.project.common.effect.entereffect.DefaultEnterEffectContext();
    private AnimationPlaybackListener playbackListener = null;

    public EnterEffectView(@NonNull Context context) {
        this(context, null);
    }

    public EnterEffectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EnterEffectView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read before init because init depends on isTop and the offsets; recycle
        // releases the TypedArray.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EnterEffectView);
        this.isTop = typedArray.getBoolean(R.styleable.EnterEffectView_effect_top, true);
        this.offsetX = typedArray.getDimensionPixelSize(R.styleable.EnterEffectView_effect_offset_x, 0);
        this.offsetY = typedArray.getDimensionPixelSize(R.styleable.EnterEffectView_effect_offset_y, 0);
        typedArray.recycle();
        init();
    }

    private void init() {
        // Inflated with attachToRoot false so the constraint params built below can be passed to
        // addView.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_enter_effect, this, false);
        LayoutParams params = (LayoutParams) rootView.getLayoutParams();
        // Falls back to wrap-content params in case the inflated root carries none.
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        if (isTop) {
            params.topToTop = LayoutParams.PARENT_ID;
        } else {
            params.bottomToBottom = LayoutParams.PARENT_ID;
        }

        // With offsetY 0 the margins stay as inflated.
        if (offsetY != 0) {
            if (isTop) {
                params.setMargins(0, offsetY, 0, 0);
            } else {
                params.setMargins(0, 0, 0, offsetY);
            }
        }
        addView(rootView, params);
        Logger.log("EnterEffectView, dx = " + offsetX + ", dy = " + offsetY);

        headImage = (ImageView) rootView.findViewById(R.id.iv_head);
        nameText = (TextView) rootView.findViewById(R.id.tv_name);
        enterText = (TextView) rootView.findViewById(R.id.tv_enter);
        customEnterText = (TextView) rootView.findViewById(R.id.tv_custom_enter);
        preEnterText = (TextView) rootView.findViewById(R.id.tv_pre_enter);
        suffixEnterText = (TextView) rootView.findViewById(R.id.tv_suff_enter);
        effectImage = (ImageView) rootView.findViewById(R.id.iv_effect);
        vapView = (VapViewGroup) rootView.findViewById(R.id.vap_anim_view);

        effectView = rootView.findViewById(R.id.enter_effect);

        // Moves from the screen width to offsetX over 500 ms; built once and restarted for each
        // effect.
        slideInAnimator = ObjectAnimator.ofFloat(effectView, "translationX", startTranslationX, 0 + offsetX);
        slideInAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        slideInAnimator.setDuration(500);
        fadeInAnimation = new AlphaAnimation(0.1f, 1.0f);
        fadeInAnimation.setDuration(500);

        // Animates alpha from 1 to 1, so nothing changes visibly; it serves as a 500 ms timer
        // whose end callback does the cleanup, while the visible fade comes from fadeOutAnimation,
        // started alongside it.
        alphaAnimator = ObjectAnimator.ofFloat(effectView, "alpha", 1f, 1f);
        alphaAnimator.setInterpolator(new AccelerateInterpolator());
        alphaAnimator.setDuration(500);
        alphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

                // Clears the frame drawable, hides the banner, marks the run finished and releases
                // the VAP player before any next event is taken.
                effectImage.setBackground(null);
                rootView.setVisibility(View.GONE);
                effectView.setVisibility(View.GONE);
                isPlaying = false;
                vapView.release();
                if (frameAnimation != null) {
                    frameAnimation.stop();
                }

                // After a 500 ms pause, plays the context's next event (playEffect returns at once
                // on null) and then notifies the listener.
                postDelayed(() -> {
                    playEffect(effectContext.next());
                    if (playbackListener != null) {
                        playbackListener.onPlaybackFinished();
                    }
                }, 500);
            }
        });

        fadeOutAnimation = new AlphaAnimation(1.0f, 0.1f);
        fadeOutAnimation.setDuration(500);


        // Stays hidden until an effect plays.
        rootView.setVisibility(GONE);
        effectView.setVisibility(GONE);
    }

    /**
     * Runs the timer animator and the 1.0 to 0.1 view fade together; both last 500 ms.
     */
    private void playExitAnimation() {
        alphaAnimator.start();
        effectView.startAnimation(fadeOutAnimation);
    }

    /**
     * Shows textView with the language-appropriate text when contentText exists, and hides it
     * otherwise. Size (in dp) is applied only when fontSize > 0 and color only when it is
     * non-empty, so values left unset keep whatever an earlier effect applied to the same
     * TextView.
     */
    private void bindContentText(EnterEffectAnimBean.ContentText contentText, TextView textView) {
        if (contentText != null) {
            textView.setVisibility(VISIBLE);
            if (CollectionUtils.isSimplifiedChinese()) {
                textView.setText(contentText.text);
            } else {
                textView.setText(contentText.text_tw);
            }

            if (contentText.fontSize > 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, contentText.fontSize);
            }

            if (!TextUtils.isEmpty(contentText.color)) {
                textView.setTextColor(Color.parseColor(contentText.color));
            }

            if (contentText.shadow != null && !TextUtils.isEmpty(contentText.color)) {
                textView.setShadowLayer(1F, contentText.shadow.offset.width, contentText.shadow.offset.height, Color.parseColor(contentText.color));
            }
        } else {
            textView.setVisibility(GONE);
        }
    }

    /**
     * 保留名字的前五位，超过就加个...
     *
     * @param name ：名字
     */
    private String truncateName(String name) {
        if (!TextUtils.isEmpty(name)) {
            final int MAX_NAME_LENGTH = 5;
            if (name.length() <= MAX_NAME_LENGTH) {
                return name;
            } else {
                return name.substring(0, MAX_NAME_LENGTH) + "...";
            }
        }
        return "";
    }

    /**
     * Stops the frame animation and the VAP player, then removes all child views.
     */
    public void destroy() {
        if (frameAnimation != null) {
            frameAnimation.stop();
        }
        vapView.release();
        removeAllViews();
    }

    public void setEffectContext(@NonNull EnterEffectContext effectContext) {
        this.effectContext = effectContext;
    }

    public void playEffect(EnterEffectEvent event) {

        // Drops null events and events with an empty effectType; while a run is active, the event
        // goes to the context queue. Otherwise frames are loaded from the manifest item, and the
        // run starts only if at least one frame loaded.
        if (event == null) return;
        if (TextUtils.isEmpty(event.effectType)) return;
        if (isPlaying) {
            effectContext.enqueue(event);
            return;
        }
        boolean exitScheduled = false;
        try {
            String effectType = event.effectType;
            // A new drawable each run, so frames from the previous effect are not carried over.
            frameAnimation = new AnimationDrawable();
            EnterEffectManifestBean.EnterEffectManiFestItem item = EffectsMainFestManager.FindEnterEffectManiFestItem(effectType);
            // Without an item, animate or repeatFrames, no frame is added, and the frame-count
            // check after this block returns.
            if (item != null && item.animate != null && item.animate.repeatFrames != null) {
                //查到了这个动画，根据item加载资源
                frameAnimation.setOneShot(false);
                for (EnterEffectAnimBean.EnterEffectFrameBean repeatFrame : item.animate.repeatFrames) {
                    // Frames whose stream is null are skipped. Each added frame lasts repeatIFS
                    // ms; for example, 10 frames at the default of 200 ms loop every 2 s.
                    try (InputStream inputStream = EffectsManager.GetEnterEffectInputStream(repeatFrame.remote)) {
                        if (inputStream != null) {
                            Drawable drawable = Drawable.createFromStream(inputStream, "");
                            frameAnimation.addFrame(drawable, item.animate.repeatIFS);
                        }
                    }
                }
                effectImage.setBackground(frameAnimation);
                frameAnimation.start();

                Logger.logWithTag("EnterEffectView", "setMarginStart = " + item.animate.start);
                //头像默认位置进行偏移
                if (item.animate.start >= 0) {
                    // Applied only when start >= 0; 0 clears the avatar's start margin, while a
                    // negative value leaves the margin from an earlier run. The value is converted
                    // from dp.
                    LayoutParams layoutParams = (LayoutParams) headImage.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.setMarginStart(ScreenUtils.dpToPx(item.animate.start));
                        headImage.setLayoutParams(layoutParams);
                    }
                }

                //name偏移
                if (item.animate.nameOffset > 0) {
                    // Applied only for positive offsets, so a 0 keeps whatever margin an earlier
                    // effect set.
                    LayoutParams layoutParams = (LayoutParams) nameText.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.setMarginStart(ScreenUtils.dpToPx(item.animate.nameOffset));
                        nameText.setLayoutParams(layoutParams);
                    }
                }

                //文字颜色
                if (!TextUtils.isEmpty(item.animate.name_color)) {
                    // The name and "enter" colors change only when given, and otherwise carry over
                    // from earlier runs.
                    nameText.setTextColor(Color.parseColor(item.animate.name_color));
                }

                if (!TextUtils.isEmpty(item.animate.enter_color)) {
                    enterText.setTextColor(Color.parseColor(item.animate.enter_color));
                }

                bindContentText(item.animate.content_text, customEnterText);
                bindContentText(item.animate.preText, preEnterText);
                bindContentText(item.animate.suffixText, suffixEnterText);

                // When a prefix text exists, the main text's start margin is set to 0; it is not
                // restored for later effects that have no prefix.
                if (item.animate.preText != null) {
                    LayoutParams layoutParams = (LayoutParams) customEnterText.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.setMarginStart(0);
                        customEnterText.setLayoutParams(layoutParams);
                    }
                }
            }
            // With no frame loaded, the event is dropped, not queued, and isPlaying stays false.
            if (frameAnimation.getNumberOfFrames() < 1) return;

            // Set before the banner shows, so events arriving during this run are queued.
            isPlaying = true;
            String avatarUrl = event.avatarUrl;
            String name = event.nickname;
            AppLifecycleDataStore.INSTANCE.bindUserName(nameText, event.userId, name);

            // 加载头像
            if (!TextUtils.isEmpty(avatarUrl)) {
                // Without an avatar URL the head image keeps its previous content.
                ImageLoader.loadImage(avatarUrl, headImage, R.drawable.default_head);
            }

            rootView.setVisibility(VISIBLE);
            effectView.setVisibility(VISIBLE);
            slideInAnimator.start();
            effectView.startAnimation(fadeInAnimation);
            frameAnimation.start();

            // 动画文件一次播放的时长
            if (item.animate != null && item.animate.anim != null && !TextUtils.isEmpty(item.animate.anim.time)) {
                // item is non-null here, because frames exist only when the item branch ran. The
                // time is used in ms by postDelayed; for example, "3000" keeps the banner up for 3
                // s before the exit starts.
                animationDelay = Long.parseLong(item.animate.anim.time);
            }
            postDelayed(() -> playExitAnimation(), animationDelay);
            exitScheduled = true;
            String filePath = EffectsMainFestManager.GetFindEnterEffectManiFilePathByType(effectType);
            // The VAP file plays alongside the frame animation, and only when a file path exists
            // for this effect type.
            if (!TextUtils.isEmpty(filePath)) {
                // 播放进房特效
                vapView.playVapFileWithoutCallback(filePath, true);
            }

        } catch (Exception e) {
            // Any exception during setup is printed and swallowed, so one bad effect does not
            // crash the caller.
            e.printStackTrace();
            if (isPlaying && !exitScheduled) {
                postDelayed(() -> playExitAnimation(), animationDelay);
            }
        }
    }

    public void onUidEntered(int uid){
        effectContext.onUidEntered(uid);
    }

    /**
     * 提供回调接口
     */
    public interface AnimationPlaybackListener {
        /**
         * Called from the exit callback once per finished run, after the next event has been
         * passed to playEffect.
         */
        void onPlaybackFinished();
    }

    public void setAnimationPlaybackListen(AnimationPlaybackListener playListen) {
        // Only one listener is kept: each call replaces it, and passing null turns the callback
        // off.
        this.playbackListener = playListen;
    }


}
