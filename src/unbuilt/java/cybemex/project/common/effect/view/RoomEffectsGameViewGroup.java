/*
 * Keeps one RoomMemberEffectsView per seat position and drives these views from RxToolKit events
 * registered under a key made from this object's hash code. An EmojiUsedEvent either moves and
 * resizes the view already kept for that seat, or creates, places, adds and stores a new one;
 * either way the effect then plays on it. A ClearEffectEvent removes the seat's view and its map
 * entry, while a ClearGameNewEffectEvent only asks the view to clear its card-game effect. The
 * shared RoomEffectsContext must be bound before the first EmojiUsedEvent, because each new member
 * view is bound to it when created.
 */
package cybemex.project.common.effect.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garteria.Logger;
import app.toolkit.RxToolKit;

import events.ClearGameNewEffectEvent;
import events.EmojiEvents;

import lifecycle.Destroyable;

class RoomEffectsGameViewGroup extends FrameLayout implements Destroyable {

    private static final String TAG = "RoomEffectsGameView";

    /**
     * destroy unsubscribes with this same key, so only this instance's handlers are removed.
     */
    private String mKey = "" + hashCode();
    private RoomEffectsContext mRoomEffectsContext;

    /**
     * Maps a seat position to its child view and stays in step with the added children, so each
     * seat has at most one view.
     */
    private SparseArray<RoomMemberEffectsView> mGameViewSparseArray;

    public RoomEffectsGameViewGroup(@NonNull Context context) {
        this(context, null);
    }

    public RoomEffectsGameViewGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomEffectsGameViewGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Lets the effects drawn by member views spill past this group's bounds.
        setClipChildren(false);
        mGameViewSparseArray = new SparseArray<>();
        initListener();
    }

    public void bindEffectsContext(RoomEffectsContext effectsContext) {
        mRoomEffectsContext = effectsContext;
    }

    /**
     * Also destroys the bound context, so bindEffectsContext must have been called before this
     * runs.
     */
    @Override
    public void destroy() {
        RxToolKit.release(mKey);
        removeAllViews();
        mRoomEffectsContext.destroy();
        mGameViewSparseArray.clear();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching ends all subscriptions, so if this group is attached again it no longer reacts
        // to events.
        destroy();
    }

    private void initListener() {
        RxToolKit.build(mKey, EmojiEvents.ClearEffectEvent.class).onEvent(clearEffects -> {
            int position = clearEffects.position;
            RoomMemberEffectsView effectsView = mGameViewSparseArray.get(position);
            if (effectsView != null) {
                this.removeView(effectsView);
            }
            // The entry is removed even when no view was found, so no stale entry is left behind.
            mGameViewSparseArray.remove(position);
            Logger.d(TAG, "Clear Effect position = " + position);
        }).register();

        RxToolKit.build(mKey, ClearGameNewEffectEvent.class).onEvent(clearEffects -> {
            int position = clearEffects.position;
            RoomMemberEffectsView effectsView = mGameViewSparseArray.get(position);
            if (effectsView != null) {
                effectsView.clearGameNewEffect(position);
            }
            Logger.d(TAG, "Clear GameNew Effect position = " + position);
        }).register();

        RxToolKit.build(mKey, EmojiEvents.EmojiUsedEvent.class).onEvent(effectsEvents -> {
            RoomMemberEffectsView memberEffectsView = mGameViewSparseArray.get(effectsEvents.position);
            if (memberEffectsView != null) {
                if (effectsEvents.point != null) {
                    memberEffectsView.setX(effectsEvents.point.x);
                    memberEffectsView.setY(effectsEvents.point.y);
                    Logger.d(TAG, "UpdatePoint:" + effectsEvents.point);
                }
                // Layout params are rebuilt only when the size changed, so repeated effects at the
                // same size skip a relayout.
                if (effectsEvents.width != memberEffectsView.getWidth() ||
                        effectsEvents.height != memberEffectsView.getHeight()) {
                    memberEffectsView.setLayoutParams(new LayoutParams(effectsEvents.width, effectsEvents.height));
                    memberEffectsView.updateSize(effectsEvents.width, effectsEvents.height);
                }
            } else {
                memberEffectsView = new RoomMemberEffectsView(getContext());
                memberEffectsView.bindEffectsContext(mRoomEffectsContext);
                memberEffectsView.setPosition(effectsEvents.position);
                // New views read point without a null check, so the first event for a seat must
                // carry a point.
                memberEffectsView.setX(effectsEvents.point.x);
                memberEffectsView.setY(effectsEvents.point.y);
                memberEffectsView.setLayoutParams(new LayoutParams(effectsEvents.width, effectsEvents.height));
                memberEffectsView.updateSize(effectsEvents.width, effectsEvents.height);
                addView(memberEffectsView);
                mGameViewSparseArray.put(effectsEvents.position, memberEffectsView);
            }
            memberEffectsView.showEffect(effectsEvents);
        }).register();
    }
}
