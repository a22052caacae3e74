/*
 * Plays a one-off greeting: it builds a frame animation from the manifest entry for the bean's
 * effect type, plays a VAP file, and shows the avatar, name and welcome text in a content panel.
 * showWelcome prepares the drawable and both fade animators. The VAP completion callback then
 * starts the frames and the fade-in, and a delayed task starts the fade-out. The fade-out's end
 * listener hides everything and releases the VAP view.
 */
package cybemex.project.common.effect.roomwelcome;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.R;
import com.garteria.ImageLoader;
import com.mirezo.CollectionUtils;

import java.io.InputStream;

import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.effect.EffectsManager;
import cybemex.project.common.effect.vap.VapViewGroup;

public class RoomWelcomeView extends ConstraintLayout {

    private View rootView;

    private View contentView;
    private ImageView avatarView;
    private TextView nameView;
    private TextView welcomeTextView;
    private ImageView effectView;
    private VapViewGroup vapView;

    private ObjectAnimator fadeInAnimator;
    private ObjectAnimator fadeOutAnimator;

    public RoomWelcomeView(@NonNull Context context) {
        this(context, null);
    }

    public RoomWelcomeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomWelcomeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The layout is inflated without attaching so that its own layout params can be reused; when
     * it has none, it fills this view.
     */
    private void init() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_room_welcome, this, false);
        LayoutParams layoutParams = (LayoutParams) rootView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        addView(rootView, layoutParams);

        vapView = rootView.findViewById(R.ViewIds.vap_anim_view);
        contentView = rootView.findViewById(R.ViewIds.room_welcome);
        welcomeTextView = rootView.findViewById(R.ViewIds.tv_welcome);
        effectView = rootView.findViewById(R.ViewIds.iv_effect);
        avatarView = rootView.findViewById(R.ViewIds.iv_head);
        nameView = rootView.findViewById(R.ViewIds.tv_name);
    }

    /**
     * Releases the VAP player; the fade-out end listener also releases it after each greeting.
     */
    public void destroy() {
        vapView.release();
    }

    /**
     * Returns at once for a null bean or an empty effectType. Any exception below is caught and
     * only printed, leaving the greeting unshown or only partly set up. Sources include the
     * looked-up item, a color string and the time string.
     */
    public void showWelcome(RoomWelcomeBean2 welcome) {
        if (welcome == null) {
            return;
        }
        if (TextUtils.isEmpty(welcome.effectType)) {
            return;
        }
        try {
            String effectType = welcome.effectType;
            AnimationDrawable animationDrawable = new AnimationDrawable();
            RoomWelcomeEffectManifestBean.RoomWelcomeEffectManiFestItem item = EffectsMainFestManager.FindRoomWelcomeEffectManiFestItem(effectType);
            // At least one listed frame is required, otherwise there is nothing to animate.
            if (item.animate == null || CollectionUtils.isEmpty(item.animate.repeatFrames)) {
                return;
            }
            animationDrawable.setOneShot(true);
            // Each frame is decoded from the stream found for its remote key. Frames without a
            // stream are skipped, so the drawable can hold fewer frames than the list.
            for (RoomWelcomeEffectAnimBean.RoomWelcomeEffectFrameBean frameBean : item.animate.repeatFrames) {
                InputStream stream = EffectsManager.GetRoomWelcomeEffectInputStream(frameBean.remote);
                if (stream != null) {
                    try {
                        animationDrawable.addFrame(Drawable.createFromStream(stream, ""), item.animate.repeatIFS);
                    } finally {
                        stream.close();
                    }
                }
            }

            effectView.setBackground(animationDrawable);
            animationDrawable.start();
            // One color string tints both the name and the welcome text. A string that
            // Color.parseColor cannot read throws, and the catch ends the greeting.
            if (!TextUtils.isEmpty(item.animate.color)) {
                nameView.setTextColor(Color.parseColor(item.animate.color));
            }
            if (!TextUtils.isEmpty(item.animate.color)) {
                welcomeTextView.setTextColor(Color.parseColor(item.animate.color));
            }
            // When no frame stream was found, the method stops here, before the text and animators
            // are set, so no greeting is shown.
            if (animationDrawable.getNumberOfFrames() < 1) {
                return;
            }
            if (!TextUtils.isEmpty(welcome.avatar)) {
                ImageLoader.loadImage(welcome.avatar, avatarView, R.drawable.default_head);
            } else {
                avatarView.setImageResource(R.drawable.default_head);
            }
            nameView.setText(welcome.name);
            welcomeTextView.setText(welcome.welcomeText);
            // Both animators must exist before playback and the delayed task start, because those
            // callbacks read these fields; each call replaces the previous animators.
            fadeInAnimator = ObjectAnimator.ofFloat(contentView, "alpha", 0f, 1f);
            fadeInAnimator.setDuration(500);

            fadeOutAnimator = ObjectAnimator.ofFloat(contentView, "alpha", 1f, 0f);
            fadeOutAnimator.setDuration(500);

            // At the end of the fade-out, this stops the frames, clears the background, hides both
            // views and releases the VAP player, readying the view for the next greeting.
            fadeOutAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    animationDrawable.stop();
                    effectView.setBackground(null);
                    contentView.setVisibility(GONE);
                    rootView.setVisibility(GONE);
                    vapView.release();
                }
            });
            String path = EffectsMainFestManager.GetFindRoomWelcomeEffectManiFilePathByType(effectType);
            // With no VAP file path, the root view is never made visible and no fade-out is
            // scheduled.
            if (!TextUtils.isEmpty(path)) {
                vapView.playVapFile(path, () -> {
                    startWelcomeAnimation(animationDrawable);
                }, true);
                rootView.setVisibility(VISIBLE);
                // The fade-out delay counts from now, not from the VAP callback. It is anim.time
                // plus (listed frame count + 4) times repeatIFS: time "3000" with 10 frames and
                // repeatIFS 200 gives 3000 + 14 × 200 = 5800 ms.
                rootView.postDelayed(() -> {
                    finishWelcome(welcome);
                }, Long.parseLong(item.animate.anim.time) + (long) (item.animate.repeatFrames.size() + 4) * item.animate.repeatIFS);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void startWelcomeAnimation(AnimationDrawable draw) {
        // Skips when contentView has no parent.
        if (contentView == null || contentView.getParent() == null) {
            return;
        }
        contentView.setVisibility(VISIBLE);
        // Starts the frame drawable again, this time together with the fade-in of the content
        // panel.
        draw.start();
        fadeInAnimator.start();
    }

    private void finishWelcome(RoomWelcomeBean2 welcomeBean) {
        // The fade-out's end listener does the cleanup. Any non-null event on the bean is then
        // passed to EventBus.f().q.
        fadeOutAnimator.start();
        if (welcomeBean.event != null) {
            org.greenrobot.eventbus.EventBus.getDefault().post(welcomeBean.event);
        }
    }
}
