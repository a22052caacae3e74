/*
 * Declares what one seat in a voice room must support, centred on the seated user's
 * EnterRoomUserItem. Callers use it to seat and unseat users, set mic, lock, free-style and KTV
 * badges, and run speaking and singing animations. It also covers game steps such as prepare,
 * voting, turns and ending a speech, and the like and PK buttons, and reports head sizes and
 * screen points used to place overlays. Only contracts appear here: stored state and call order
 * belong to implementations.
 */
package cybemex.project.voice.element;

import android.graphics.PointF;

import lifecycle.Destroyable;

import com.cybemex.lib_common.old.model.EnterRoomResult;

/**
 * 房间的椅子
 */

public interface RoomChair extends Destroyable {

    /**
     * One seat in the room; teardown comes from Destroyable.
     */
    void reConnected();

    /**
     * Takes the same user item type that upSeat receives and getUpSeat returns.
     */
    void refresh(EnterRoomResult.EnterRoomUserItem item);

    void updateStatus(int position);

    void updateRole(int role);

    void resetStatus();

    /**
     * Takes an image url and a flag saying whether the change is animated.
     */
    void setSeatDecor(String url, boolean animate);

    void out();

    void beVote(int position);

    void clearVoteInfo();

    int getHeadWidth();

    int getHeadHeight();

    int getEmotionHeadWidth();

    int getEmotionHeadHeight();

    /**
     * 获取点击到adapterView上 view 对应用户的位置信息
     */
    PointF getPositionOnScreen();

    /**
     * 获取 emotionHeadView 上背景弹窗的位置信息
     */
    PointF getEmotionHeadPositionOnScreen();

    /**
     * 获取chair上虚点的位置信息
     */
    PointF getChairPositionOnScreen();

    /**
     * 上座
     */
    void upSeat(EnterRoomResult.EnterRoomUserItem item);

    /**
     * 下座
     */
    void downSeat(int position);

    /**
     * 获取座位是否已经入座
     */
    Boolean getIsSated();

    /**
     * 获取存储的User信息
     */
    EnterRoomResult.EnterRoomUserItem getUpSeat();

    /**
     * 重置
     */
    void reset();

    /**
     * The speaking methods come in start and stop pairs: speakAnimation with unSpeakAnimation,
     * speakUI with unSpeakUI, and speak with unSpeak.
     */
    void refreshAnimation();

    void speakAnimation();

    void unSpeakAnimation();

    void speak();

    void speakUI();

    void unSpeakUI();

    void unSpeak();

    void hideStatus();

    void hideReady();

    void unPrepare();

    /**
     * 显示 Chair ktv 标牌
     */
    void showKTV();

    /**
     * 隐藏 Chair ktv 标牌
     */
    void hideKTV();

    /**
     * 锁座
     */
    void lockSeat();

    /**
     * 解锁
     */
    void unLockSeat();

    void banMic();

    void openMic();

    void openFreeStyle();

    void closeFreeStyle();

    /**
     * 开始唱歌
     */
    void sing();

    /**
     * 停止唱歌
     */
    void stopSing();

    /**
     * 回合制进度条
     */
    void turns(int size);

    /**
     * 结束发言
     */
    void endSpeech();

    /**
     * 提示准备游戏
     */
    void tipPrepare();

    /**
     * Lifecycle hooks, separate from the destroy inherited from Destroyable.
     */
    void onResume();

    void onPause();

    /**
     * 隐藏 Chair 上的座位号 （房主位置处）
     */
    void hideChairNumber();

    /**
     * 显示投票
     */
    void showVote(int totalTime);

    /**
     * 隐藏投票
     */
    void hideVote();

    void selectLike();

    /**
     * 点赞房间
     */
    void likeRoom();

    /**
     * Capitalised, unlike hideLike; callers must use this exact name.
     */
    void ShowLike();

    void hideLike();

    /**
     * PK controls, refreshed or hidden independently of the like buttons.
     */
    void refreshPKBtn();

    void hidePKVoteBtn();

}
