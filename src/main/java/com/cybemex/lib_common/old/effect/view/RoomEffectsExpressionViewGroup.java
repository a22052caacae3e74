/*
 * Frame layer whose EventBus registration lives from construction until destroy, which detaching
 * calls. Its SpawnInfo subscriber is delivered on the main thread, and destroy also clears
 * anything queued on its own poster.
 */
package com.cybemex.lib_common.old.effect.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import room.model.SpawnInfo;

import java.util.HashMap;
import java.util.Map;

import lifecycle.Destroyable;

import org.greenrobot.eventbus.ThreadMode;

import app.dispatch2.MainThreadPoster;

public class RoomEffectsExpressionViewGroup extends FrameLayout implements Destroyable {


    private static final String TAG = "RoomEffectsExpressionViewGroup";
    private final Map<PointF, RoomGifImageView> mExpressionImageViewMap = new HashMap<>();

    private final MainThreadPoster mSafeHandler = new MainThreadPoster();

    private RoomEffectsContext mRoomEffectsContext;

    public RoomEffectsExpressionViewGroup(@NonNull Context context) {
        this(context, null);
    }

    public RoomEffectsExpressionViewGroup(@NonNull RoomEffectsContext roomEffectsContext, @NonNull Context context) {
        // Chains through the one-argument constructor, so registration happens before the effects
        // context is set.
        this(context);
        mRoomEffectsContext = roomEffectsContext;
    }

    public RoomEffectsExpressionViewGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomEffectsExpressionViewGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor ends here, so each instance registers as soon as it is built, whether
        // or not it is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        destroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SpawnInfo model) {
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
        // Drops anything still queued on this view's poster.
        mSafeHandler.removeAll();
    }
}
