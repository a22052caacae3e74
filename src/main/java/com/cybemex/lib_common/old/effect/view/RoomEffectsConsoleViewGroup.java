/*
 * Shows one effect popup at a time, anchored to the bottom of this view, and passes emotion use by
 * the user's own seat to the emoji popups that are open. bindEffectsContext subscribes five
 * RxToolKit streams, all created under mKey: popup tags, own-seat GameItems, and three timing
 * events that feed the send cooldown in RoomEffectsContext. Own-seat GameItems also arrive through
 * EventBus, which is registered on attach. Detaching calls destroy, which unregisters, posts mKey,
 * closes every popup and marks the streams disposed, so a later attach subscribes them again.
 */
package com.cybemex.lib_common.old.effect.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.toolkit.LogUtils;
import app.toolkit.RxToolKit;

import com.cybemex.lib_common.dialog.EmotionPopWindow;
import com.cybemex.lib_common.dialog.SmallGamePopWindow;
import com.cybemex.lib_common.old.effect.emoji.EmojiAllPopupWindow;
import com.cybemex.lib_common.old.effect.emoji.EmojiPopupWindow;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import lifecycle.Destroyable;

import app.dispatch2.MainThreadPoster;

import org.greenrobot.eventbus.ThreadMode;

import game.SmallGameEvent;
import room.model.GameTypes;
import room.model.LabelPair;
import room.model.TagHolder;
import room.model.TextHolder;

/**
 * Console layer for room effects. It opens one effect popup at a time at the bottom of this view
 * in response to the tags RoomLevelEffect.postTextEffect posts (TagHolder), and passes the user's
 * own used emotions to whichever emoji popups are open.
 */
public class RoomEffectsConsoleViewGroup extends FrameLayout implements Destroyable {

    private static final String TAG = "RoomEffectsConsoleViewGroup";

    /**
     * Tag shared by every stream initListener creates and by the teardown in destroy; it is fixed
     * for this view's lifetime.
     */
    private final String mKey;
    private final MainThreadPoster mSafeHandler = new MainThreadPoster();

    private RoomEffectsContext mRoomEffectsContext;

    private EmotionPopWindow mEmotionPopWindow;
    private SmallGamePopWindow mSmallGamePopWindow;
    private EmojiAllPopupWindow mEmojiAllPopWindow;
    private EmojiPopupWindow mEmojiPopWindow;

    /**
     * True between destroy and the next initListener; onAttachedToWindow reads it to decide
     * whether the streams must be subscribed again.
     */
    private boolean mStreamsDisposed;

    public RoomEffectsConsoleViewGroup(@NonNull Context context) {
        this(context, null);
    }

    public RoomEffectsConsoleViewGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomEffectsConsoleViewGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Built from this instance's hashCode as a decimal string, for example 305419896 gives
        // "305419896".
        this.mKey = "" + hashCode();
    }

    /**
     * 绑定管理模块
     *
     * @param effectsContext context
     */
    public void bindEffectsContext(@NonNull RoomEffectsContext effectsContext) {
        // Must run before any stream or EventBus event arrives, because the handlers call
        // mRoomEffectsContext without a null check.
        this.mRoomEffectsContext = effectsContext;
        initListener();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in destroy, which detaching calls.
        EventBus.getDefault().register(this);
        // On the first attach after binding the flag is still false, so nothing is subscribed
        // twice; after a detach it is true and the streams are rebuilt, but only if a context has
        // been bound.
        if (mStreamsDisposed && mRoomEffectsContext != null) {
            initListener();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        destroy();
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
        // Posts the same key every stream in initListener was created under, and the flag below
        // then marks those streams as gone.
        RxToolKit.postTag(mKey);
        mStreamsDisposed = true;
        destroyWindow();
        mSafeHandler.removeAll();
    }

    /**
     * For each of the four popups: dismiss it if showing, destroy it, and null the field. Every
     * show method starts here, so at most one popup exists at a time, and a field that is null
     * means its popup is closed.
     */
    private void destroyWindow(){
        if (this.mEmotionPopWindow != null) {
            if (mEmotionPopWindow.isShowing()) {
                mEmotionPopWindow.dismiss();
            }
            mEmotionPopWindow.destroy();
            mEmotionPopWindow = null;
        }
        if (this.mSmallGamePopWindow != null) {
            if (mSmallGamePopWindow.isShowing()) {
                mSmallGamePopWindow.dismiss();
            }
            mSmallGamePopWindow.destroy();
            mSmallGamePopWindow = null;
        }

        if (this.mEmojiAllPopWindow != null) {
            if (mEmojiAllPopWindow.isShowing()) {
                mEmojiAllPopWindow.dismiss();
            }
            mEmojiAllPopWindow.destroy();
            mEmojiAllPopWindow = null;
        }
        if (this.mEmojiPopWindow != null) {
            if (mEmojiPopWindow.isShowing()) {
                mEmojiPopWindow.dismiss();
            }
            mEmojiPopWindow.destroy();
            mEmojiPopWindow = null;
        }
    }

    private void initListener() {
        mStreamsDisposed = false;
        // Only items whose cost equals our seat count; for example, with self position 3 an item
        // with cost 3 and group "room_Emotion" sends item.type to each open popup. While the
        // position is still -1, items from real seats do not match.
        RxToolKit.createOnCurrentThread(mKey, GameTypes.GameItem.class).onNext(item -> {
            if (item.cost == mRoomEffectsContext.getSelfPosition()) {
                if (mEmotionPopWindow != null && TextUtils.equals(item.group, "room_Emotion")) {
                    this.mEmotionPopWindow.updateUsedEmotions(item.type);
                }
                if (mEmojiPopWindow != null && TextUtils.equals(item.group, "room_Emotion")) {
                    this.mEmojiPopWindow.updateUsedEmotions(item.type);
                }
                if (mEmojiAllPopWindow != null && TextUtils.equals(item.group, "room_Emotion")) {
                    this.mEmojiAllPopWindow.updateUsedEmotions(item.type);
                }
            }
        }).subscribe();
        // A null holder is ignored; tags that match none of the six are only logged.
        RxToolKit.createOnCurrentThread(mKey, TagHolder.class).onNext(typeSlot -> {
            if (typeSlot != null) {
                if (TextUtils.equals(typeSlot.getTag(), "dismiss_emoticon_game")) {
                    destroyWindow();
                } else if (TextUtils.equals(typeSlot.getTag(), "show_emoticon")) {
                    showEmotionConsoleViewGroup();
                } else if (TextUtils.equals(typeSlot.getTag(), "show_game_emoticon")) {
                    showGameConsoleViewGroup();
                } else if (TextUtils.equals(typeSlot.getTag(), "show_emoji_all")) {
                    showEmojiAllConsoleViewGroup();
                } else if (TextUtils.equals(typeSlot.getTag(), "show_emoji_magic")) {
                    showEmojiMagicConsoleViewGroup();
                } else if (TextUtils.equals(typeSlot.getTag(), "show_emoji_entertainment")) {
                    showEmojiEntertainmentConsoleViewGroup();
                } else {
                    LogUtils.error(TAG, "Event type is：" + typeSlot.getTag());
                }
            }
        }).subscribe();

        // Sending a non-empty text turns sending off through recordSendTimeByGame; null or empty
        // text changes nothing.
        RxToolKit.createOnCurrentThread(mKey, TextHolder.class).onNext(textHolder -> {
            if (textHolder != null && !TextUtils.isEmpty(textHolder.text)) {
                mRoomEffectsContext.recordSendTimeByGame();
            }
        }).subscribe();

        // An event with a non-empty type turns sending off and schedules it back on after the
        // small-game duration.
        RxToolKit.createOnCurrentThread(mKey, SmallGameEvent.class).onNext(gameTimeInfo -> {
            if (gameTimeInfo != null && !TextUtils.isEmpty(gameTimeInfo.type)) {
                mRoomEffectsContext.recordReceiveTimeByGame(gameTimeInfo.type, gameTimeInfo.index, gameTimeInfo.startTime);
            }
        }).subscribe();

        // Events with a non-empty key take the same cooldown path through
        // recordReceiveTimeByEmotion.
        RxToolKit.createOnCurrentThread(mKey, LabelPair.class).onNext(gameTimeInfo -> {
            if (gameTimeInfo != null && !TextUtils.isEmpty(gameTimeInfo.key)) {
                mRoomEffectsContext.recordReceiveTimeByEmotion(gameTimeInfo.key,gameTimeInfo.value);
            }
        }).subscribe();
    }

    /**
     * Same own-seat filter as the GameItem stream, delivered by EventBus on the main thread; it
     * needs a bound context.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomEffectEvent(GameTypes.GameItem item) {
        if (item.cost == mRoomEffectsContext.getSelfPosition()) {
            if (mEmotionPopWindow != null && TextUtils.equals(item.group, "room_Emotion")) {
                this.mEmotionPopWindow.updateUsedEmotions(item.type);
            }
            if (mEmojiPopWindow != null && TextUtils.equals(item.group, "room_Emotion")) {
                this.mEmojiPopWindow.updateUsedEmotions(item.type);
            }
            if (mEmojiAllPopWindow != null && TextUtils.equals(item.group, "room_Emotion")) {
                this.mEmojiAllPopWindow.updateUsedEmotions(item.type);
            }
        }
    }

    private void showEmotionConsoleViewGroup() {
        // destroyWindow closes whatever was open and nulls this field, so each show builds a new
        // popup.
        destroyWindow();
        if (mEmotionPopWindow == null) {
            mEmotionPopWindow = new EmotionPopWindow(mRoomEffectsContext);
        }
        // Focusable and touchable so the popup takes input, then shown at the bottom of this view
        // with no offset.
        mEmotionPopWindow.setFocusable(true);
        mEmotionPopWindow.setTouchable(true);
        mEmotionPopWindow.showAtLocation(this, Gravity.BOTTOM, 0, 0);
    }

    private void showGameConsoleViewGroup() {
        destroyWindow();
        if (mSmallGamePopWindow == null) {
            mSmallGamePopWindow = new SmallGamePopWindow(mRoomEffectsContext);
        }
        mSmallGamePopWindow.setFocusable(true);
        mSmallGamePopWindow.setTouchable(true);
        mSmallGamePopWindow.showAtLocation(this, Gravity.BOTTOM, 0, 0);
    }

    private void showEmojiEntertainmentConsoleViewGroup() {
        destroyWindow();
        if (mEmojiPopWindow == null) {
            // The entertainment and magic variants are the same class in the same field, built
            // with 1 and 0 respectively, so whichever is open gets the used-emotion updates.
            mEmojiPopWindow = new EmojiPopupWindow(mRoomEffectsContext, 1);
        }
        mEmojiPopWindow.setFocusable(true);
        mEmojiPopWindow.setTouchable(true);
        mEmojiPopWindow.showAtLocation(this, Gravity.BOTTOM, 0, 0);
    }

    private void showEmojiMagicConsoleViewGroup() {
        destroyWindow();
        if (mEmojiPopWindow == null) {
            mEmojiPopWindow = new EmojiPopupWindow(mRoomEffectsContext, 0);
        }
        mEmojiPopWindow.setFocusable(true);
        mEmojiPopWindow.setTouchable(true);
        mEmojiPopWindow.showAtLocation(this, Gravity.BOTTOM, 0, 0);
    }

    private void showEmojiAllConsoleViewGroup() {
        destroyWindow();
        if (mEmojiAllPopWindow == null) {
            mEmojiAllPopWindow = new EmojiAllPopupWindow(mRoomEffectsContext);
        }
        mEmojiAllPopWindow.setFocusable(true);
        mEmojiAllPopWindow.setTouchable(true);
        mEmojiAllPopWindow.showAtLocation(this, Gravity.BOTTOM, 0, 0);
    }
}
