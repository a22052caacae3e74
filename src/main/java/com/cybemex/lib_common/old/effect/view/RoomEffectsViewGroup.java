/*
 * Root effect layer: builds one RoomEffectsContext and two full-size child layers that share it,
 * the game layer first and the console layer second, so the console draws above. It forwards
 * EventBus updates for position, room level and room rights into the context, and destroy
 * unregisters, then tears down the context and both layers.
 */
package com.cybemex.lib_common.old.effect.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import room.model.GameTypes;

import org.greenrobot.eventbus.ThreadMode;

public class RoomEffectsViewGroup extends FrameLayout {

    public final RoomEffectsContext roomEffectsContext;
    public final RoomEffectsGameViewGroup gameViewGroup;
    public final RoomEffectsConsoleViewGroup consoleViewGroup;

    public RoomEffectsViewGroup(@NonNull Context context) {
        this(context, null);
    }

    public RoomEffectsViewGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomEffectsViewGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        EventBus.getDefault().register(this);

        // Created before the children so it can be bound to them in the constructor.
        roomEffectsContext = new RoomEffectsContext(getContext());

        // 玩法动画层
        gameViewGroup = new RoomEffectsGameViewGroup(context);
        gameViewGroup.bindEffectsContext(roomEffectsContext);
        addView(gameViewGroup, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // 表情按钮层
        consoleViewGroup = new RoomEffectsConsoleViewGroup(context);
        consoleViewGroup.bindEffectsContext(roomEffectsContext);
        // Added last, so the console draws above the game layer.
        addView(consoleViewGroup, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 数据，位置更新
     *
     * @param info GridCell
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePositionEvent(GameTypes.GridCell info) {
        // row becomes our seat, column the master seat and selected the available-position flag.
        roomEffectsContext.updatePositionData(info.row, info.column, info.selected);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRoomLevelEvent(GameTypes.Progress info) {
        // step becomes the current room level.
        roomEffectsContext.updateRoomLevel(info.step);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRoomRightEvent(GameTypes.RoomRightHolder info) {
        roomEffectsContext.updateRoomRight(info.getRoomRight());
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Children detach as well and run their own destroy.
        destroy();
    }

    public final void destroy() {
        EventBus.getDefault().unregister(this);

        // The game layer's destroy destroys this same context again, which removes queued tasks a
        // second time.
        roomEffectsContext.destroy();

        gameViewGroup.destroy();

        consoleViewGroup.destroy();
    }
}
