/*
 * Holds the state that the room effect views share: own and master seat, room level, room rights,
 * a poker flag, the last send time and the canSend cooldown. Every change to canSend is announced
 * as a Toggle on EventBus. Re-enabling is scheduled on a MainThreadPoster, and destroy drops
 * anything still queued and destroys the small-game list manager that answers list and lookup
 * calls.
 */
package com.cybemex.lib_common.old.effect.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import bitmap.GifDecoder;
import app.toolkit.IoUtils;

import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_common.old.effect.SmallGameListManager;
import com.cybemex.lib_common.old.effect.emotion.EmotionManiFest;
import com.cybemex.lib_common.old.effect.smallgame.SmallGameManiFest;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_tools.old.MemoryCache;

import org.greenrobot.eventbus.EventBus;

import room.model.Toggle;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import lifecycle.Destroyable;

import app.dispatch2.MainThreadPoster;

public class RoomEffectsContext implements Destroyable {

    private static final String TAG = "RoomEffectsContext";

    private final MainThreadPoster mSafeHandler = new MainThreadPoster();

    private final Context mContext;

    private long mLastSendEffectsTime = 0L;

    private final SmallGameListManager mSmallGameManager;

    /**
     * Durations in milliseconds; the 3500 ms value is the cooldown that recordReceiveTimeByGame
     * schedules.
     */
    private final long mSmallGameDefaultDuration = 3500;
    private final long mEmotionDefaultDuration = 1500;

    public RoomEffectsContext(Context context) {
        this.mContext = context;
        this.mSmallGameManager = new SmallGameListManager(context);
    }

    public long getEmotionDefaultDuration() {
        return mEmotionDefaultDuration;
    }

    public long getSmallGameDefaultDuration() {
        return mSmallGameDefaultDuration;
    }

    /**
     * Same as the delayed form with zero delay.
     */
    public void post(Runnable runnable) {
        post(runnable, 0L);
    }

    public void post(Runnable runnable, long delayMillis) {
        // Queued on mSafeHandler, so destroy drops it if it has not run yet.
        this.mSafeHandler.postDelayed(runnable, delayMillis);
    }

    public void remove(Runnable runnable) {
        this.mSafeHandler.remove(runnable);
    }

    @Override
    public void destroy() {
        // Cleared first so a queued re-enable cannot fire after this context is destroyed.
        this.mSafeHandler.removeAll();
        if (this.mSmallGameManager != null) {
            this.mSmallGameManager.destroy();
        }
    }

    /*持有状态*/
    private boolean mPokerIsShown = false;

    public boolean isPokerIsShown() {
        return mPokerIsShown;
    }

    public void setPokerIsShown(boolean pokerIsShown) {
        this.mPokerIsShown = pokerIsShown;
    }

    /**
     * 获取动图录制最终时长
     *
     * @param assets 文件名字
     * @return 时长
     */
    private int getEmotionAnimDuration(String uuid, String assets) {
        InputStream in = EffectsManager.GetEmotionInputStream(assets);
        if (in == null) {
            in = EffectsManager.GetEmotionInputStream(assets);
        }

        byte[] gifBytes = MemoryCache.getInstance().getBytesFromMemory(uuid);
        if (gifBytes == null) {
            gifBytes = IoUtils.readBytesOrNull(in);
        }
        GifDecoder mGifDecoder = new GifDecoder();
        mGifDecoder.load(gifBytes);
        int alltimes = 0;
        for (int i = 0; i < mGifDecoder.getFrameCount(); i++) {
            int time = mGifDecoder.getFrameDelay(i);
            alltimes += time;
        }
        return alltimes;
    }

    private long getSmallGameAnimDuration(EmotionManiFest.Emotion item) {
        // A "points" item always takes 500 ms; otherwise a non-empty url means the asset GIF's
        // frame delays are summed, for example 40 + 40 + 120 = 200, and an empty url means
        // item.duration is used.
        if (TextUtils.equals(item.type, "points")) return 500;
        long time = 0;
        if (!TextUtils.isEmpty(item.url)) {
            byte[] bytes = null;
            try {
                InputStream is = MainApplication.get().getApplicationContext().getAssets().open(item.url);
                bytes = IoUtils.readBytesOrNull(is);
            } catch (IOException e) {

            }
            // If the asset could not be opened or read, the time stays 0.
            if (bytes != null) {
                GifDecoder mGifDecoder = new GifDecoder();
                mGifDecoder.load(bytes);
                for (int i = 0; i < mGifDecoder.getFrameCount(); i++) {
                    time += mGifDecoder.getFrameDelay(i);
                }
            }
        } else {
            time = item.duration;
        }
        return time;
    }

    private EnterRoomResult.RoomRight mRight;

    public EnterRoomResult.RoomRight getRight() {
        return mRight;
    }

    public void recordLastSendEffectsTime(long time) {
        this.mLastSendEffectsTime = time;
    }

    public long getLastSendEffectsTime() {
        return mLastSendEffectsTime;
    }

    public Context getContext() {
        return mContext;
    }

    public List<SmallGameManiFest.SmallGame> getSmallGameList() {
        return this.mSmallGameManager.getSmallGameList();
    }

    public SmallGameManiFest.SmallGame getSmallGame(String name) {
        return this.mSmallGameManager.find(name);
    }

    /**
     * -1 until updatePositionData runs; the console view compares GameItem cost with the own seat.
     */
    private int mSelfPosition = -1;
    private int mMasterPosition = -1;
    private boolean mSelfIsAvailablePosition = false;

    public int getSelfPosition() {
        return mSelfPosition;
    }

    public int getMasterPosition() {
        return mMasterPosition;
    }

    public boolean isSelfIsAvailablePosition() {
        return mSelfIsAvailablePosition;
    }

    /**
     * All three values are replaced together on each call.
     */
    public void updatePositionData(int selfPosition, int masterPosition, boolean isAvailablePosition) {
        Log.i(TAG, "updatePositionData: " + selfPosition + ", selfIsAvailablePosition: " + isAvailablePosition);
        mSelfPosition = selfPosition;
        mMasterPosition = masterPosition;
        mSelfIsAvailablePosition = isAvailablePosition;
    }

    private int mCurRoomLevel = 0;

    public int getCurRoomLevel() {
        return mCurRoomLevel;
    }

    public void updateRoomLevel(int roomLevel) {
        Log.i(TAG, "updateRoomLevel: ");
        this.mCurRoomLevel = roomLevel;
    }

    public void updateRoomRight(EnterRoomResult.RoomRight roomRight) {
        Log.i(TAG, "updateRoomRight: ");
        this.mRight = roomRight;
    }

    /**
     * False while a send cooldown runs; set true by the scheduled re-enable or by a manual release
     * for our own seat.
     */
    public boolean canSend = true;

    private Runnable mGameReleaseRunnable;

    /**
     * Only a release for our own seat re-enables sending at once. A pending re-enable stays queued
     * and sets the flag true again when it fires.
     */
    public void recordManualReleaseByGameNew(int position) {
        if (getSelfPosition() == position) {
            canSend = true;
            EventBus.getDefault().post(new Toggle(true));
        }
    }

    public void recordReceiveTimeByGame(String key, int position, long delay) {
        // Sending is turned off at once, and the runnable below turns it back on.
        recordSendTimeByGame();
        // Each call replaces the pending re-enable. With calls at 0 and 2000 ms, canSend is set
        // at 5500 ms, when the second call's cooldown ends.
        if (mGameReleaseRunnable != null) {
            remove(mGameReleaseRunnable);
        }
        mGameReleaseRunnable = () -> {
            canSend = true;
            EventBus.getDefault().post(new Toggle(canSend));
        };
        post(mGameReleaseRunnable, getSmallGameDefaultDuration());
    }

    public void recordReceiveTimeByEmotion(String key, String delay) {
        // Emotions also wait the small-game duration of 3500 ms, not the 1500 ms emotion duration,
        // and replace the same pending re-enable.
        recordReceiveTimeByGame(key, -1, 0);
    }

    /**
     * Turns sending off and announces it with Toggle(false); nothing here schedules it back on.
     */
    public void recordSendTimeByGame() {
        canSend = false;
        EventBus.getDefault().post(new Toggle(canSend));
    }
}
