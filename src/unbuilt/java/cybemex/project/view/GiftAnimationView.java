/*
 * Plays gift and praise animations over the screen inside a transparent frame. The gift methods
 * build an animation event that travels from near the bottom right to above the screen centre.
 * They hand it to an EffectsTaskManager that draws into this frame. The praise method adds its own
 * animated child and removes it when the animator ends or is cancelled. The task manager is
 * created in the context constructor or lazily by each show method, and release destroys and nulls
 * it, so the next show starts a fresh one. The requestLayout override forces children to be
 * measured and placed at the frame's current size.
 */
package cybemex.project.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.garteria.view.ScreenUtils;

import cybemex.project.common.effect.EffectEvents;
import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_common.old.effect.EffectsTaskFactory;
import com.cybemex.lib_common.old.effect.EffectsTaskManager;

public class GiftAnimationView extends FrameLayout {

    private EffectsTaskManager taskManager;
    /**
     * Computed once per instance from the display size: on a 1080-wide display startX is 1080 -
     * 216 = 864 and endX is 540 - 90 = 450, and on a 2400-high screen endY is 960 - 90 = 870.
     */
    private final int startX = ScreenUtils.getDisplayWidth() - ScreenUtils.getDisplayWidth() / 5;
    private final int startY = ScreenUtils.getDisplayHeight() - ScreenUtils.dp2px(50.0F);
    private final int endX = ScreenUtils.getDisplayWidth() / 2 - 90;
    private final int endY = (int) (ScreenUtils.getScreenHeight() * 0.4 - 90);

    private final PointF startPoint = new PointF(startX, startY);
    private final PointF endPoint = new PointF(endX, endY);

    public GiftAnimationView(Context context) {
        super(context);
        initView(context);
    }

    public GiftAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView(Context context) {
        setBackgroundColor(0x00000000);
        taskManager = new EffectsTaskManager(context, this, 1);
    }

    private void relayout() {
        measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
        layout(getLeft(), getTop(), getRight(), getBottom());
    }

    public void showGift(String uri) {
        setVisibility(View.VISIBLE);
        // The attribute constructors skip initView, so the manager may still be null here.
        if (taskManager == null) {
            taskManager = new EffectsTaskManager(getContext(), this, 1);
        }
        EffectEvents.AnimationEvent event = EffectsManager.CreateAnimEvent(getContext(), "GIFT_FROM_TYPE_VOICE", uri,
                startPoint, endPoint, 0, 0, 180, 180, -1, -1, "", "", "", "");
        if (event != null) {
            event.setFlag(false);
            taskManager.createAnimation(event);
        }
    }

    public void replaceGift(String uri) {
        setVisibility(View.VISIBLE);
        // Dropping the existing views and caches first means the new gift replaces whatever was
        // playing instead of queueing behind it, and it is started with the repeating variant.
        removeAllViews();
        if (taskManager != null)
            taskManager.clearAllCaches();
        else
            taskManager = new EffectsTaskManager(getContext(), this, 1);
        EffectEvents.AnimationEvent event = EffectsManager.CreateAnimEvent(getContext(), "GIFT_FROM_TYPE_VOICE", uri,
                startPoint, endPoint, 0, 0, 180, 180, -1, -1, "", "", "", "");
        if (event != null) {
            event.setFlag(false);
            taskManager.createAnimationRepeat(event);
        }
    }

    public void showGifts(String uri, int length) {
        setVisibility(View.VISIBLE);
        if (taskManager == null) {
            taskManager = new EffectsTaskManager(getContext(), this, 1);
        }
        EffectEvents.AnimationEvent event = EffectsManager.CreateAnimEvent(getContext(), "GIFT_FROM_TYPE_VOICE", uri,
                startPoint, endPoint, 0, 0, 180, 180, -1, -1, "", "", "", "");
        if (event != null) {
            event.setFlag(false);
            // Queues the same event length times; a length of zero or less queues nothing.
            while (length > 0) {
                taskManager.createAnimation(event);
                length--;
            }
        }
    }

    public void showPraiseAnim(EffectEvents.LikeEvent likeEvent) {
        setVisibility(View.VISIBLE);
        if (taskManager != null)
            taskManager.clearAllCaches();
        else
            taskManager = new EffectsTaskManager(getContext(), this, 1);

        EffectEvents.AnimTaskWrapper wrapper = EffectsTaskFactory.INSTANCE.createCustomPraiseAnim(getContext(), likeEvent.praiseType, 3000L);
        if (wrapper.getAnimTask() != null && wrapper.getAnimTask().animator != null) {
            addView(wrapper.getAnimTask().view);
            // Removing the child on both end and cancel keeps finished praise views from piling up
            // in the frame.
            wrapper.getAnimTask().animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(@NonNull Animator animation) {

                }

                @Override
                public void onAnimationEnd(@NonNull Animator animation) {
                    removeView(wrapper.getAnimTask().view);
                }

                @Override
                public void onAnimationCancel(@NonNull Animator animation) {
                    removeView(wrapper.getAnimTask().view);
                }

                @Override
                public void onAnimationRepeat(@NonNull Animator animation) {

                }
            });
            wrapper.getAnimTask().animator.start();

        }
    }


    public void release() {
        setVisibility(View.GONE);
        if (taskManager != null) {
            taskManager.destroyAll();
            taskManager = null;
        }
        removeAllViews();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        post(this::relayout);
    }
}
