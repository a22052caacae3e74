/*
 * Holds the room state that the effect views share: the viewer's seat, the master's seat, the room
 * level and rights, chat mode, the poker-shown flag and a send gate. The outer view group writes
 * seat, level and right data into it as bus events arrive, and child views read that data and call
 * the record methods around each effect. recordSendTimeByGame closes the gate by clearing canSend
 * and posting SendStateEvent(false) on EventBus. The receive methods reopen it through the
 * SafeHandler after mSmallGameDefaultDuration, and recordManualReleaseByGameNew reopens it at once
 * for the viewer's own seat.
 */
package cybemex.project.common.effect.view;

import android.content.Context;
import android.text.TextUtils;

import com.garteria.CloseUtils;
import com.garteria.StreamUtils;

import events.SendStateEvent;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import lifecycle.Destroyable;

import org.greenrobot.eventbus.EventBus;

import cybemex.project.MainApplication;
import cybemex.project.common.effect.EffectsManager;
import cybemex.project.common.effect.emotion.EmotionManiFest;
import cybemex.project.common.effect.gif.GifDecoder;
import cybemex.project.common.effect.smallgame.SmallGameManiFest;
import cybemex.project.common.model.EnterRoomResult;
import cybemex.project.common.utils.SafeHandler;
import cybemex.project.voice.cache.MemoryCache;
import cybemex.project.voice.manager.SmallGameListManager;

public class RoomEffectsContext implements Destroyable {

    private static final String TAG = "RoomEffectsContext";

    /**
     * Callback that sendExpression uses to pass a chosen emotion to whatever was registered
     * through setExpressionChatListener.
     */
    public interface ExpressionListener {
        void onExpression(EmotionManiFest.Emotion emotion);
    }

    private Context mContext;
    private SmallGameListManager mSmallGameManager;
    private EnterRoomResult.RoomRight mRight;

    /**
     * Every post call goes through this handler, with the delay in milliseconds; destroy releases
     * it.
     */
    private SafeHandler mSafeHandler = new SafeHandler();
    /**
     * Written only by recordLastSendEffectsTime and read only by its getter.
     */
    private long mLastSendEffectsTime = 0;
    /**
     * Delay in milliseconds after which both receive methods reopen the send gate, so 3500 keeps
     * sending disabled for about 3.5 seconds.
     */
    private long mSmallGameDefaultDuration = 3500;
    private long mEmotionDefaultDuration = 1500;

    private boolean mPokerIsShown = false;//是否翻牌了

    /**
     * -1 means no seat has been set yet; updatePositionData overwrites this field and the two
     * below it together.
     */
    private int mSelfPosition = -1;
    private int mMasterPosition = -1;
    private boolean mSelfIsAvailablePosition = false;
    private int mCurRoomLevel = 0;
    private boolean mIsChat = false;

    private ExpressionListener expressionChatListener = null;
    /**
     * Send gate: it is false from recordSendTimeByGame until the timed or manual reopen, and each
     * change is also broadcast as a SendStateEvent.
     */
    public boolean canSend = true;
    /**
     * Single reopen task shared by both receive methods, so a newer event replaces the pending one.
     */
    private final Runnable mReopenSendRunnable = () -> {
        this.canSend = true;
        EventBus.getDefault().post(new SendStateEvent(true));
    };

    public RoomEffectsContext(Context context) {
        this.mContext = context;
        this.mSmallGameManager = new SmallGameListManager(mContext);
    }

    /**
     * Adds up the per-frame delays of a GIF to get its total play time, so 10 frames of 100 each
     * give 1000. Bytes cached in MemoryCache under type are used ahead of the stream from
     * EffectsManager, but the stream is opened and closed either way.
     */
    private int getEmotionAnimDuration(String type, String url) {
        InputStream inputStream = EffectsManager.GetEmotionInputStream(url);
        byte[] gifSourceBytes = MemoryCache.getInstance().getBytesFromMemory(type);
        if (gifSourceBytes == null) {
            gifSourceBytes = StreamUtils.readBytes(inputStream);
        }
        GifDecoder decode = new GifDecoder();
        decode.read(gifSourceBytes);
        int duration = 0;
        for (int i = 0; i < decode.getFrameCount(); i++) {
            duration += decode.getDelay(i);
        }
        CloseUtils.closeQuietly(inputStream);
        return duration;
    }

    /**
     * Chooses how long a small-game emotion lasts: a fixed 500 for the points type, the summed GIF
     * frame delays when an asset path is set, and otherwise the emotion's own duration.
     */
    private long getSmallGameAnimDuration(EmotionManiFest.Emotion emotion) {
        if (TextUtils.equals(emotion.type, "points")) {
            return 500;
        } else if (!TextUtils.isEmpty(emotion.url)) {
            InputStream inputStream;
            byte[] gifSourceBytes = null;
            try {
                inputStream = MainApplication.getInstance().getAssets().open(emotion.url);
                gifSourceBytes = StreamUtils.readBytes(inputStream);
            } catch (IOException e) {

            }
            long duration = 0;
            if (gifSourceBytes != null) {
                GifDecoder decode = new GifDecoder();
                decode.read(gifSourceBytes);
                for (int i = 0; i < decode.getFrameCount(); i++) {
                    duration += decode.getDelay(i);
                }
            }
            return duration;
        } else {
            return emotion.duration;
        }
    }

    @Override
    public void destroy() {
        // Releases the handler and the small-game list manager.
        mSafeHandler.release();
        if (mSmallGameManager != null) {
            mSmallGameManager.destroy();
        }
    }

    public Context getContext() {
        return mContext;
    }

    public int getCurRoomLevel() {
        return mCurRoomLevel;
    }

    public long getEmotionDefaultDuration() {
        return mEmotionDefaultDuration;
    }

    public long getLastSendEffectsTime() {
        return mLastSendEffectsTime;
    }

    public int getMasterPosition() {
        return mMasterPosition;
    }

    public EnterRoomResult.RoomRight getRight() {
        return mRight;
    }

    public int getSelfPosition() {
        return mSelfPosition;
    }

    public SmallGameManiFest.SmallGame getSmallGame(String key) {
        return mSmallGameManager.find(key);
    }

    public long getSmallGameDefaultDuration() {
        return mSmallGameDefaultDuration;
    }

    public List<SmallGameManiFest.SmallGame> getSmallGameList() {
        return mSmallGameManager.getSmallGameList();
    }

    public boolean isChat() {
        return mIsChat;
    }

    public boolean isPokerIsShown() {
        return mPokerIsShown;
    }

    public boolean isSelfIsAvailablePosition() {
        return mSelfIsAvailablePosition;
    }

    public void post(Runnable runnable) {
        post(runnable, 0);
    }

    public void recordLastSendEffectsTime(long time) {
        mLastSendEffectsTime = time;
    }

    /**
     * Reopens the gate right away instead of waiting for the timer, but only when the seat is the
     * viewer's own; any other seat changes nothing.
     */
    public void recordManualReleaseByGameNew(int position) {
        if (position == mSelfPosition) {
            canSend = true;
            EventBus.getDefault().post(new SendStateEvent(true));
        }
    }

    /**
     * Closes the gate now and reopens it after mSmallGameDefaultDuration. That delay is the same
     * whatever the type and url are.
     */
    public void recordReceiveTimeByEmotion(String type, String url) {
        recordSendTimeByGame();
        remove(mReopenSendRunnable);
        post(mReopenSendRunnable, mSmallGameDefaultDuration);
    }

    /**
     * Same close-then-reopen cycle as for emotions; the reopen delay is always
     * mSmallGameDefaultDuration, whatever repeatTime and stayTime are.
     */
    public void recordReceiveTimeByGame(String type, int repeatTime, long stayTime) {
        recordSendTimeByGame();
        remove(mReopenSendRunnable);
        post(mReopenSendRunnable, mSmallGameDefaultDuration);
    }

    public void recordSendTimeByGame() {
        this.canSend = false;
        EventBus.getDefault().post(new SendStateEvent(false));
    }

    public void remove(Runnable runnable) {
        mSafeHandler.removeCallbacks(runnable);
    }

    public void sendExpression(EmotionManiFest.Emotion emotion) {
        if (expressionChatListener != null) {
            expressionChatListener.onExpression(emotion);
        }
    }

    public void setExpressionChatListener(ExpressionListener expressionChatListener) {
        this.expressionChatListener = expressionChatListener;
    }

    public void setIsChat(boolean yesOrNo) {
        mIsChat = yesOrNo;
    }

    public void setPokerIsShown(boolean pokerIsShown) {
        this.mPokerIsShown = pokerIsShown;
    }

    /**
     * All three values are replaced together, so readers never see a seat from one event paired
     * with an availability flag from another.
     */
    public void updatePositionData(int selfPosition, int masterPosition, boolean selfIsAvailablePosition) {
        mSelfPosition = selfPosition;
        mMasterPosition = masterPosition;
        mSelfIsAvailablePosition = selfIsAvailablePosition;
    }

    public void updateRoomLevel(int level) {
        mCurRoomLevel = level;
    }

    public void updateRoomRight(EnterRoomResult.RoomRight right) {
        mRight = right;
    }

    public void post(Runnable runnable, long delay) {
        mSafeHandler.postDelaySafely(runnable, delay);
    }
}
