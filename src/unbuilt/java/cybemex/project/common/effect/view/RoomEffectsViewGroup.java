/*
 * Top-level effects container. It creates one RoomEffectsContext and shares it with a full-size
 * game layer and a full-size console layer, so both read the same seat, right and level data.
 * Three RxToolKit subscriptions keyed by this instance's hash code copy position, right and level
 * events into that context. When the view is detached from the window, releaseAll unsubscribes and
 * then destroys the context and both layers.
 */
package cybemex.project.common.effect.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.toolkit.RxToolKit;

import events.EmojiEvents;

public class RoomEffectsViewGroup extends FrameLayout {

    private String key = "" + hashCode();
    private RoomEffectsContext effectsContext;
    private RoomEffectsGameViewGroup gameViewGroup;
    private RoomEffectsConsoleViewGroup consoleViewGroup;


    public RoomEffectsViewGroup(@NonNull Context context) {
        this(context, null);
    }

    public RoomEffectsViewGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomEffectsViewGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        effectsContext = new RoomEffectsContext(getContext());

        gameViewGroup = new RoomEffectsGameViewGroup(context);
        gameViewGroup.bindEffectsContext(effectsContext);
        // The game layer is added first, so the console layer draws on top of it.
        this.addView(gameViewGroup, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        consoleViewGroup = new RoomEffectsConsoleViewGroup(context);
        consoleViewGroup.bindEffectsContext(effectsContext);
        this.addView(consoleViewGroup, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        registerListeners();
    }

    private void handlePositionData(EmojiEvents.PositionDataEvent event) {
        effectsContext.updatePositionData(event.selfPosition, event.masterPosition, event.selfIsAvailablePosition);
    }

    private void handleRoomRight(EmojiEvents.RoomRightEvent event) {
        effectsContext.updateRoomRight(event.getRight());
    }

    private void handleRoomLevel(EmojiEvents.RoomLevelEvent event) {
        effectsContext.updateRoomLevel(event.level);
    }

    private void releaseAll() {
        // Listeners are removed first so no event writes into the context while it is being torn
        // down; the game layer's own destroy also destroys the same context.
        RxToolKit.release(key);
        effectsContext.destroy();
        gameViewGroup.destroy();
        consoleViewGroup.destroy();
    }

    /**
     * Each handler only writes into the shared context, and the child layers see the new values
     * the next time they read it.
     */
    public void registerListeners() {
        RxToolKit.build(key, EmojiEvents.PositionDataEvent.class).onEvent(positionEvent -> {
            handlePositionData(positionEvent);
        }).register();

        RxToolKit.build(key, EmojiEvents.RoomRightEvent.class).onEvent(rightEvent -> {
            handleRoomRight(rightEvent);
        }).register();

        RxToolKit.build(key, EmojiEvents.RoomLevelEvent.class).onEvent(levelEvent -> {
            handleRoomLevel(levelEvent);
        }).register();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseAll();
    }
}
