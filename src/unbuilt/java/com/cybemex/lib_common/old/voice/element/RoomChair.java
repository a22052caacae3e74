/*
 * Declares what a voice-room seat must support. Callers drive it through argument-free or
 * single-value void commands for seating, speaking, mic, lock, vote, KTV and pause or resume, and
 * read back sizes as ints and screen positions as PointF.
 */
package com.cybemex.lib_common.old.voice.element;

import android.graphics.PointF;

import com.cybemex.lib_common.old.model.EnterRoomResult;

import lifecycle.Destroyable;

/**
 * One seat in the voice room. It extends Destroyable, so whoever creates a chair must also
 * destroy it. The size and PointF getters describe the head, emotion head and chair positions
 * separately.
 */
public interface RoomChair extends Destroyable {

    int getHeadWidth();

    int getHeadHeight();

    PointF getPositionOnScreen();

    void downSeat(int boomType);

    void reConnected();

    void updateStatus(int status);

    void updateRole(int role);

    void resetStatus();

    void showVote(int n);

    void reset();

    void hideReady();

    void speak();

    void unSpeak();

    void refreshAnimation();

    void speakAnimation();

    void unSpeakAnimation();

    void speakUI();

    void unSpeakUI();

    /**
     * upSeat and refresh take the same EnterRoomUserItem type from EnterRoomResult, so seating a
     * user and updating that seat use one record shape.
     */
    void upSeat(EnterRoomResult.EnterRoomUserItem user);

    void refresh(EnterRoomResult.EnterRoomUserItem user);

    void tipPrepare();

    void unPrepare();

    void endSpeech();

    void lockSeat();

    void unLockSeat();

    void openMic();

    void banMic();

    void likeRoom();

    /**
     * onPause and onResume form a pair separate from the teardown inherited from Destroyable.
     */
    void onPause();

    void onResume();

    void hidePKVoteBtn();

    void showKTV();

    void sing();

    void stopSing();

    void hideKTV();

    void setSeatDecor(String itemId, boolean flyEnable);

    void refreshPKBtn();

    void hideStatus();

    void hideChairNumber();

    PointF getChairPositionOnScreen();

    void out();

    int getEmotionHeadWidth();

    int getEmotionHeadHeight();

    PointF getEmotionHeadPositionOnScreen();

    void hideVote();

    void openFreeStyle();

    void closeFreeStyle();

    void clearVoteInfo();

    /**
     * Like showVote, beVote and turns take a single int n with no range declared here, while
     * hideVote and clearVoteInfo take none.
     */
    void beVote(int n);

    void turns(int n);

}
