/*
 * Keeps one RoomMemberEffectsView per seat, keyed by item.cost. A GameItem for an unknown seat
 * creates, places, sizes and adds a view; a known seat has its view moved and resized only where
 * values changed. Either way the item is then played. EffectSlot removes a seat's view, Index
 * clears its game-new effect but keeps the view, and destroy also destroys the shared
 * RoomEffectsContext.
 */
package com.cybemex.lib_common.old.effect.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import room.model.GameTypes;
import room.model.Index;

import lifecycle.Destroyable;

import app.toolkit.LogUtils;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Game effect layer with one RoomMemberEffectsView per seat, keyed by the item's cost. Public:
 * EventBus calls its subscriber methods by reflection from its own package.
 */
public class RoomEffectsGameViewGroup extends FrameLayout implements Destroyable {

    private static final String TAG = "RoomEffectsGameView";

    private RoomEffectsContext mRoomEffectsContext;

    /**
     * Keys are seat numbers taken from item.cost, EffectSlot.index and Index.value.
     */
    private final SparseArray<RoomMemberEffectsView> mGameViewSparseArray;


    public RoomEffectsGameViewGroup(@NonNull Context context) {
        this(context, null);
    }

    public RoomEffectsGameViewGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomEffectsGameViewGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        EventBus.getDefault().register(this);
        // Lets child effect views draw outside their own bounds.
        setClipChildren(false);
        this.mGameViewSparseArray = new SparseArray<>();
    }

    public void bindEffectsContext(RoomEffectsContext effectsContext) {
        this.mRoomEffectsContext = effectsContext;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        destroy();
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
        removeAllViews();
        // Destroys the shared context too, so bindEffectsContext must have run before destroy.
        mRoomEffectsContext.destroy();
        mGameViewSparseArray.clear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomEffectClear(GameTypes.EffectSlot typeSlot) {
        int position = typeSlot.index;
        // Removes the view if the seat has one; for an unknown seat the removal is a no-op.
        RoomMemberEffectsView gameView = mGameViewSparseArray.get(position);
        if (gameView != null) removeView(gameView);
        mGameViewSparseArray.remove(position);
        LogUtils.info(TAG, "Clear Effect position = " + position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomEffectEvent(GameTypes.GameItem item) {
        RoomMemberEffectsView mRoomMemberEffectsView = mGameViewSparseArray.get(item.cost);
        if (mRoomMemberEffectsView != null) {
            PointF position = item.position;
            // A null position leaves the view where it is.
            if (position != null ) {
                mRoomMemberEffectsView.setX(position.x);
                mRoomMemberEffectsView.setY(item.position.y);
                LogUtils.info(TAG, "UpdatePoint:" + item.position);
            }
            // rank is used as the width and level as the height; for example a 200x200 view
            // receiving rank 200, level 240 gets new layout params and updateSize(200, 240), while
            // equal sizes skip both calls.
            if ( item.rank != mRoomMemberEffectsView.getWidth() || item.level != mRoomMemberEffectsView.getHeight()) {
                mRoomMemberEffectsView.setLayoutParams(new LayoutParams(item.rank, item.level));
                mRoomMemberEffectsView.updateSize(item.rank, item.level);
            }
        } else {
            // New views need a non-null item.position, because it is read here without a check.
            mRoomMemberEffectsView = new RoomMemberEffectsView(getContext());
            mRoomMemberEffectsView.bindEffectsContext(mRoomEffectsContext);
            mRoomMemberEffectsView.setPosition(item.cost);
            PointF position = item.position;
            mRoomMemberEffectsView.setX(position.x);
            mRoomMemberEffectsView.setY(position.y);
            mRoomMemberEffectsView.setLayoutParams(new LayoutParams(item.rank, item.level));
            mRoomMemberEffectsView.updateSize(item.rank, item.level);
            addView(mRoomMemberEffectsView);
            mGameViewSparseArray.put(item.cost, mRoomMemberEffectsView);
        }
        // Plays on both paths, after any move or resize.
        mRoomMemberEffectsView.playEffect(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomGameNewEffectsClearEvent(Index info) {
        int position = info.value;
        RoomMemberEffectsView gameView = mGameViewSparseArray.get(position);
        // Only the effect is cleared; the view stays in the array and on screen.
        if (gameView != null) gameView.clearGameNewEffect(position);
        LogUtils.info(TAG, "Clear GameNew Effect position = " + position);
    }
}
