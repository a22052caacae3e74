/*
 * Opens the room's prop panels as bottom popups and routes room events to them. bindEffectsContext
 * stores the shared room context and subscribes to the event bus under one key. Emoticon events
 * then open the emotion, small game or emoji magic popup after dismissing any open one, while game
 * and emotion send and receive events are recorded on the context. Each popup is created once and
 * reused until a timer or destroy tears all of them down, and detaching from the window calls
 * destroy, which unregisters the key, destroys the popups and releases the handler.
 */
package cybemex.project.common.effect.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.toolkit.RxToolKit;
import com.garteria.Logger;
import com.nornedex.GlobalUserState;

import events.EmoticonDismissEvent;
import events.EmoticonEvent;
import events.EmojiEvents;
import events.EmotionReceiveEvent;
import events.GameReceiveEvent;
import events.GameSendEvent;

import lifecycle.Destroyable;

import cybemex.project.common.utils.SafeHandler;
import cybemex.project.emoji.EmojiPopupWindow;
import cybemex.project.voice.popwindow.EmotionPopWindow;
import cybemex.project.voice.popwindow.SmallGamePopWindow;
import cybemex.project.voice.popwindow.GameActionListener;

/**
 * 道具栏
 */
public class RoomEffectsConsoleViewGroup extends FrameLayout implements Destroyable {
    private static final String TAG = "RoomEffectsConsoleViewGroup";
    private SafeHandler mSafeHandler = new SafeHandler();

    /**
     * Unique to each instance, so every subscription made here can be dropped with a single
     * unregister call.
     */
    private String mKey = "" + hashCode();

    private RoomEffectsContext mRoomEffectsContext;

    private EmotionPopWindow mEmotionPopWindow;

    private SmallGamePopWindow mSmallGamePopWindow;

    private EmojiPopupWindow mEmojiPopWindow;

    /**
     * Kept as one instance, so each show can cancel the earlier timer and schedule the same
     * runnable again.
     */
    private Runnable mClearRunnable = this::destroyWindow;

    /**
     * Set when emoji data is refreshed, so the next emoji magic show rebuilds all popups instead
     * of reusing them. The other show paths leave it set.
     */
    private boolean mNeedUpdate;

    public RoomEffectsConsoleViewGroup(@NonNull Context context) {
        this(context, null);
    }

    public RoomEffectsConsoleViewGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomEffectsConsoleViewGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Dismisses, destroys and nulls each popup, so the next show builds a new one. The null checks
     * let it run when no popup has been created.
     */
    private void destroyWindow() {
        if (mEmotionPopWindow != null) {
            if (mEmotionPopWindow.isShowing()) {
                mEmotionPopWindow.dismiss();
            }
            mEmotionPopWindow.destroy();
            mEmotionPopWindow = null;
        }
        if (mSmallGamePopWindow != null) {
            if (mSmallGamePopWindow.isShowing()) {
                mSmallGamePopWindow.dismiss();
            }
            mSmallGamePopWindow.destroy();
            mSmallGamePopWindow = null;
        }
        if (mEmojiPopWindow != null) {
            if (mEmojiPopWindow.isShowing()) {
                mEmojiPopWindow.dismiss();
            }
            mEmojiPopWindow.destroy();
            mEmojiPopWindow = null;
        }
    }

    /**
     * Only hides the popups; they stay built and the next show reuses them.
     */
    private void dismissWindow() {
        if (mEmotionPopWindow != null && mEmotionPopWindow.isShowing()) {
            mEmotionPopWindow.dismiss();
        }
        if (mSmallGamePopWindow != null && mSmallGamePopWindow.isShowing()) {
            mSmallGamePopWindow.dismiss();
        }
        if (mEmojiPopWindow != null && mEmojiPopWindow.isShowing()) {
            mEmojiPopWindow.dismiss();
        }
    }

    /**
     * The handlers read mRoomEffectsContext, so this runs only from bindEffectsContext after the
     * context is stored.
     */
    private void initListener() {
        RxToolKit.build(mKey, EmojiEvents.EmojiUsedEvent.class)
                .handle(emojiUsedEvent -> {
                    // Used emotions are pushed only when the event's position equals the context's
                    // self position and the type is room_Emotion, into whichever of the two popups
                    // exists.
                    if (emojiUsedEvent.position == mRoomEffectsContext.getSelfPosition()) {
                        if (mEmotionPopWindow != null && TextUtils.equals(emojiUsedEvent.type, "room_Emotion")) {
                            mEmotionPopWindow.updateUsedEmotions(emojiUsedEvent.emotions);
                        }
                        if (mEmojiPopWindow != null && TextUtils.equals(emojiUsedEvent.type, "room_Emotion")) {
                            mEmojiPopWindow.updateUsedEmotions(emojiUsedEvent.emotions);
                        }
                    }
                }).register();

        RxToolKit.build(mKey, EmoticonEvent.class)
                .handle(emoticonEvent -> {
                    if (emoticonEvent != null) {
                        // The event type chooses the action: the dismiss type hides all popups,
                        // each of the three show types opens one popup, and any other type is only
                        // logged.
                        if (TextUtils.equals(emoticonEvent.getType(), "dismiss_emoticon_game")) {
                            dismissWindow();
                        } else if (TextUtils.equals(emoticonEvent.getType(), "show_emoticon")) {
                            showEmotionConsoleViewGroup();
                        } else if (TextUtils.equals(emoticonEvent.getType(), "show_game_emoticon")) {
                            showGameConsoleViewGroup(emoticonEvent.getListener());
                        } else if (TextUtils.equals(emoticonEvent.getType(), "show_emoji_magic")) {
                            showEmojiMagicConsoleViewGroup();
                        } else {
                            Logger.log(TAG, "Event type is：" + emoticonEvent.getType());
                        }
                    }
                }).register();

        RxToolKit.build(mKey, GameSendEvent.class)
                .handle(gameSendEvent -> {
                    // Events without a game type are ignored, here and in the two receive handlers
                    // below.
                    if (gameSendEvent != null && !TextUtils.isEmpty(gameSendEvent.gameType)) {
                        mRoomEffectsContext.recordSendTimeByGame();
                    }
                }).register();

        RxToolKit.build(mKey, GameReceiveEvent.class)
                .handle(gameReceiveEvent -> {
                    if (gameReceiveEvent != null && !TextUtils.isEmpty(gameReceiveEvent.gameType)) {
                        mRoomEffectsContext.recordReceiveTimeByGame(gameReceiveEvent.gameType, gameReceiveEvent.position, gameReceiveEvent.result);
                    }
                }).register();

        RxToolKit.build(mKey, EmotionReceiveEvent.class)
                .handle(emotionReceiveEvent -> {
                    if (emotionReceiveEvent != null && !TextUtils.isEmpty(emotionReceiveEvent.emotionType)) {
                        mRoomEffectsContext.recordReceiveTimeByEmotion(emotionReceiveEvent.emotionType, emotionReceiveEvent.position);
                    }
                }).register();
        RxToolKit.build(mKey, EmojiEvents.EmojiRefreshEvent.class)
                .handle(emojiRefreshEvent -> {
                    Logger.print(TAG, "UpdateEmojiLock");
                    mNeedUpdate = true;
                }).register();
    }

    private void showEmojiMagicConsoleViewGroup() {
        // After a refresh every popup is destroyed, not just the emoji one, and the flag is
        // cleared so later shows reuse the popups again.
        if (mNeedUpdate) {
            destroyWindow();
            mNeedUpdate = false;
        } else {
            dismissWindow();
        }
        // init EmojiPopWindow
        {
            if (mEmojiPopWindow == null) {
                // Built once for the popup's lifetime; its dismiss posts EmoticonDismissEvent so
                // other listeners learn that the panel closed.
                mEmojiPopWindow = new EmojiPopupWindow(mRoomEffectsContext, 0);
                mEmojiPopWindow.setOnDismissListener(() -> {
                    RxToolKit.post(new EmoticonDismissEvent());
                });
            }
            mEmojiPopWindow.setFocusable(true);
            mEmojiPopWindow.setTouchable(true);
            mEmojiPopWindow.showAtLocation(this, Gravity.BOTTOM, 0, 0);
            // Restarts the teardown timer by clearing pending work and scheduling destroyWindow
            // after the performance value times 30000 ms. A performance of 2 gives 60000 ms,
            // counted from the latest show of any popup.
            mSafeHandler.removeCallbacksAndMessages(null);
            mSafeHandler.postDelaySafely(mClearRunnable, GlobalUserState.getGlobalState().getPerformance() * 30000L);
        }
    }

    private void showEmotionConsoleViewGroup() {
        // Dismissing first keeps only one popup on screen.
        dismissWindow();
        // init EmotionPopWindow
        {
            if (mEmotionPopWindow == null) {
                mEmotionPopWindow = new EmotionPopWindow(mRoomEffectsContext);
                mEmotionPopWindow.setOnDismissListener(() -> {
                    RxToolKit.post(new EmoticonDismissEvent());
                });
            }
            mEmotionPopWindow.setFocusable(true);
            mEmotionPopWindow.setTouchable(true);
            mEmotionPopWindow.showAtLocation(this, Gravity.BOTTOM, 0, 0);
            mSafeHandler.removeCallbacksAndMessages(null);
            mSafeHandler.postDelaySafely(mClearRunnable, GlobalUserState.getGlobalState().getPerformance() * 30000L);
        }
    }

    private void showGameConsoleViewGroup(@Nullable GameActionListener gameActionListener) {
        dismissWindow();
        // init SmallGamePopWindow
        {
            if (mSmallGamePopWindow == null) {
                // The listener is taken only when the popup is built, so later calls with another
                // listener keep the first one until the popup is destroyed. No dismiss listener is
                // set here, so closing this popup posts no EmoticonDismissEvent.
                mSmallGamePopWindow = new SmallGamePopWindow(mRoomEffectsContext, gameActionListener);
            }
            mSmallGamePopWindow.setFocusable(true);
            mSmallGamePopWindow.setTouchable(true);
            mSmallGamePopWindow.showAtLocation(this, Gravity.BOTTOM, 0, 0);
            mSafeHandler.removeCallbacksAndMessages(null);
            mSafeHandler.postDelaySafely(mClearRunnable, GlobalUserState.getGlobalState().getPerformance() * 30000L);
        }
    }

    /**
     * This is the only place the subscriptions are made.
     */
    public void bindEffectsContext(@NonNull RoomEffectsContext effectsContext) {
        mRoomEffectsContext = effectsContext;
        initListener();
    }

    @Override
    public void destroy() {
        RxToolKit.release(mKey);
        destroyWindow();
        mSafeHandler.release();
    }

    /**
     * Detaching tears everything down, so a view that is detached and then reattached has no
     * subscriptions until bindEffectsContext is called again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        destroy();
    }
}
