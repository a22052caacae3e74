/*
 * Hosts gift-board and lottery animations in one FrameLayout. Each part exists only after its init
 * method runs, and that method passes this group as the container: the two init methods for game
 * and voice build the board managers, and initLotteryAnimMessage attaches a LotteryPresenter to a
 * LotteryAnimView. handleGiftBoardEvent forwards a seat-move event to whichever managers exist.
 * destroy tears everything down and also runs when the view leaves the window.
 */
package com.cybemex.lib_common.old.effect;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.animation.SeatMove;
import app.lottery2.LotteryAnimView;

import cybemex.project.common.exhibition.gift.giftboard.GiftBoardManager;
import cybemex.project.common.exhibition.gift.giftboard.VoiceGiftBoardManager;

import lottery.LotteryPresenter;

public class SecondAnimationViewGroup extends FrameLayout implements IBaseAnimationSurface {

    private GiftBoardManager mGiftBoardManager;

    private VoiceGiftBoardManager mVoiceGiftBoardManager;

    private LotteryPresenter mLotteryAnimPresenter;

    private LotteryAnimView mLotteryAnimView;

    public SecondAnimationViewGroup(@NonNull Context context) {
        this(context, null);
    }

    public SecondAnimationViewGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SecondAnimationViewGroup(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Requires initGiftBoardForVoice to have run and destroy not to have run since; otherwise the
     * field is null and this call throws a NullPointerException.
     */
    public void clearAllGifts() {
        mVoiceGiftBoardManager.clearAllGift();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        destroy();
    }

    /**
     * Each field is set to null after its teardown, so a second call, such as an explicit destroy
     * followed by detach, does nothing. The init methods can then build fresh instances.
     */
    @Override
    public void destroy() {
        if (mGiftBoardManager != null) {
            mGiftBoardManager.destroy();
            mGiftBoardManager = null;
        }
        if (mVoiceGiftBoardManager != null) {
            mVoiceGiftBoardManager.destroy();
            mVoiceGiftBoardManager = null;
        }
        if (mLotteryAnimPresenter != null) {
            mLotteryAnimPresenter.detachView();
            mLotteryAnimPresenter = null;
            mLotteryAnimView = null;
        }
    }

    public void handleGiftBoardEvent(SeatMove event) {
        if (mGiftBoardManager != null) {
            mGiftBoardManager.handleGiftBoardEvent(event);
        }
        if (mVoiceGiftBoardManager != null) {
            mVoiceGiftBoardManager.handleGiftBoardEvent(event);
        }
    }

    public void initLotteryAnimMessage() {
        mLotteryAnimPresenter = new LotteryPresenter();
        mLotteryAnimView = new LotteryAnimView(this);
        mLotteryAnimPresenter.attachView(mLotteryAnimView);
    }

    public void initGiftBoardForVoice() {
        mVoiceGiftBoardManager = new VoiceGiftBoardManager(getContext(), this);
    }

    public void initGiftBoardForGame() {
        mGiftBoardManager = new GiftBoardManager(getContext(), this);
    }
}
