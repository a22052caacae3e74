package com.cybemex.lib_common.old.effect.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.cybemex.lib_common.old.effect.EffectsManager;

import app.toolkit.IoUtils;
import room.model.GameTypes;

/**
 * One seat's effect cell in the game layer (RoomEffectsGameViewGroup keeps one per seat, over the
 * seat's head): plays the emotion or small game that a GameItem names (the GIF at its url, as the
 * emotion manifest cached it) in a RoomGifImageView, index times, and takes it away when it has
 * played.
 */
public class RoomMemberEffectsView extends FrameLayout {

    private RoomEffectsContext mRoomEffectsContext;
    private int mPosition = -1;
    private RoomGifImageView mGifView;
    private final Runnable mClear = this::clearEffect;

    public RoomMemberEffectsView(@NonNull Context context) {
        super(context);
        setClipChildren(false);
    }

    public void bindEffectsContext(RoomEffectsContext effectsContext) {
        mRoomEffectsContext = effectsContext;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public void updateSize(int width, int height) {
        if (mGifView != null) {
            mGifView.setLayoutParams(new LayoutParams(width, height));
        }
    }

    /**
     * The item's group says what it is (room_Emotion, small_game, game_new); a new effect replaces
     * the one playing. An item whose GIF is not cached shows nothing.
     */
    public void playEffect(GameTypes.GameItem item) {
        if (item == null || TextUtils.isEmpty(item.url)) {
            return;
        }
        byte[] data = IoUtils.readBytesOrNull(EffectsManager.GetEmotionInputStream(item.url));
        if (data == null) {
            return;
        }
        clearEffect();
        int repeat = Math.max(1, item.index);
        long duration = (item.startTime > 0 ? item.startTime : mRoomEffectsContext.getEmotionDefaultDuration()) * repeat;
        mGifView = new RoomGifImageView(getContext());
        mGifView.setContentDescription(item.type);
        addView(mGifView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mGifView.showGif(new RoomGifImageView.GifParams(data, repeat, duration));
        mRoomEffectsContext.post(mClear, duration);
    }

    /** A game's effect on this seat ends by hand (the seat's user released it). */
    public void clearGameNewEffect(int position) {
        if (position == mPosition) {
            clearEffect();
        }
    }

    private void clearEffect() {
        if (mRoomEffectsContext != null) {
            mRoomEffectsContext.remove(mClear);
        }
        if (mGifView != null) {
            mGifView.destroy();
            removeView(mGifView);
            mGifView = null;
        }
    }
}
