/*
 * Drives the bottom control bar of a werewolf game room: hold-to-talk, text input with a
 * voice/keyboard switch, gift, emotion, summon, lottery, red-packet and family-recruit buttons,
 * plus the check and append-time cards. It registers with the room context as a process listener,
 * either this instance for seated players or mObserverProcess for observers, and swaps them when
 * the user's own seat changes. Server callbacks such as handleSpeech, handleSunSet and handleStart
 * call the turnInto* methods, which pick the visible buttons and the switch mode. Voice state
 * lives in shared flags that onTouch, endSpeak and resetSpeakStatus set and clear, and destroy
 * releases every registration.
 */
package cybemex.werewolf.view;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;

import appevent.AppGotoEvent;
import app.toolkit.AndroidUtils;
import com.garteria.ImageLoader;
import com.garteria.Logger;
import app.toolkit.RxToolKit;
import com.garteria.ToastUtils;
import com.nornedex.GlobalUserState;
import com.cybemex.family.FamilyInfoActivity;
import com.mirezo.CollectionUtils;
import com.mirezo.ProtectedClickListener;
import com.werewolf.R;

import lifecycle.Destroyable;
import core.SpeakEnableFilter;

import emotion.EmotionUpdateEvent;

import java.util.List;

import cybemex.project.common.dialog.DebugDialog;
import cybemex.project.common.effect.PositionEffectHelper;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import cybemex.project.common.event.ActivityEvent;
import cybemex.project.common.event.DebugEvent;
import cybemex.project.common.event.RedpacketEvent;
import cybemex.project.common.event.ViewEvent;
import cybemex.project.common.manager.ApiRequestManager;
import com.cybemex.lib_common.old.model.ApplyResult;
import com.cybemex.lib_common.old.model.DeathInfo;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.GameOverResult;
import com.cybemex.lib_common.old.model.RestoreResult;
import com.cybemex.lib_common.old.model.ServerMessageEnterResult;
import com.cybemex.lib_common.old.model.StartResult;
import com.cybemex.lib_common.old.model.VoteResultInfo;
import com.cybemex.lib_common.old.model.action.ServerActionFightAwayResult;
import com.cybemex.lib_common.old.model.action.ServerActionSyncState;
import com.cybemex.lib_common.old.model.action.ServerActionUnSpeech;
import cybemex.project.common.service.RedPacketDialogFactory;
import cybemex.project.common.tool.JsonUtils;
import cybemex.project.common.utils.CountDownTaskManager;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.lottery.LotteryConfig;
import cybemex.werewolf.BaseRoomContext;
import cybemex.werewolf.MatchStateObserver;
import cybemex.werewolf.ProcessLifeCycle;
import cybemex.werewolf.WereWolfGameActivity;
import cybemex.werewolf.WereWolfRoomContext;
import cybemex.werewolf.RoomLevelDialog;
import cybemex.werewolf.dialog.WereWolfGamePresentGiftDialog;
import cybemex.werewolf.dialog.WereWolfUserDetailDialog;
import cybemex.werewolf.dialog.WereWolfUserDetailRedPacketDialog;
import cybemex.werewolf.dialog.WerewolfSummonedDialog;
import cybemex.werewolf.model.WereWolfGameMember;
import cybemex.werewolf.model.WereWolfGameSurvivorsInfo;
import cybemex.werewolf.model.WereWolfObserverMember;
import cybemex.werewolf.utils.WereWolfSpeechDetector;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import roomevent.RoomEvent;

import touristevent.TouristDestroyEvent;

/**
 * 狼人杀底部
 */

public class WereWolfGameBottomView extends BaseRoomContext implements Destroyable,
        View.OnClickListener, View.OnTouchListener, TextWatcher, ProcessLifeCycle {

    private static final String TAG = "WereWolfConsoleView";

    /**
     * The two modes are booleans so handleSwitch can flip mSwitchType with a plain negation; true
     * shows the text input and send button, false shows the hold-to-talk button.
     */
    private static final boolean SWITCH_TO_KEYBOARD = true;
    private static final boolean SWITCH_TO_SPEAK = false;

    private final View mRootView;
    private final ImageView mSendGift;
    private final ImageView mFamilyCall;
    private final ImageView mFamilyCall1;
    private final ImageView mSendEmotion;
    private final ImageView mSwitchButton;
    private final EditText mTypeWritingView;
    private final Button mSendMessage;
    private final ImageView mSummoned;
    private final ImageView mSummoned2;
    private final View btnRedPackage;
    private final ImageView btnLottery;
    private final AppCompatImageView mIvBgContinuedSpeak;
    private final AppCompatImageView mIvSpeakArrowFrame;
    private final AppCompatImageView mIvBgSpeakingLock;
    /**
     * Taken from mIvSpeakArrowFrame's drawable on the first long press, so it stays null until
     * then; stopSpeakArrowAnim checks for that.
     */
    private AnimationDrawable mSpeakArrowAnim;

    private final View mSpeakView;
    private final TextView mSpeakViewText;
    private final ImageView mSpeakViewIco;
    private final View mSpeakViewShadow;
    private final TextView mSpeakViewCountDown;
    /**
     * Non-null only between startSpeakCountDownTask and stopSpeakCountDownTask; stop does nothing
     * when this is null, so either path may call it freely.
     */
    private CountDownTaskManager.CountDownTask mSpeakViewCountDownTask = null;
    private LotteryConfig mLotteryConfig = new LotteryConfig();
    /**
     * Y of the last ACTION_DOWN on the speak button; ACTION_MOVE subtracts it, so a negative
     * difference means the finger moved up.
     */
    private float mFirstY;
    /**
     * Set once the finger has been held at least 1000 ms during the player's own speech turn; an
     * upward drag can lock the mic only after this is true.
     */
    private boolean mIsLongPress = false;
    /**
     * While true the mic stays open after the finger lifts; the next touch down on the speak
     * button, or a tap on the lock image, ends the speech.
     */
    private boolean mContinuedSpeakLock = false;
    private boolean mSwitchType = SWITCH_TO_SPEAK;
    /**
     * True only while a press has really opened the mic; ACTION_UP vibrates only in that case, and
     * endSpeak clears it.
     */
    private boolean mIsActionDown = false;
    /**
     * Set when handleMuteAll reports another position; cleared by handleUnMuteAll and by any
     * speech position change. endSpeak reads it to choose the mute look over the normal one.
     */
    private boolean mIsMuteAll = false;
    /**
     * Whether the local player is in the sheriff election; handleSpeech shows the give-up button
     * for another speaker's turn only when this is true.
     */
    private boolean mHasJoinElection = false;
    private final CountColorsProgressBarView mSpeechProgressBar;
    private final WereWolfSpeechDetector mWereWolfSpeechDetector;

    private DebugDialog debugDialog;
    private SwitchPositionWatcher mViewGlobalObserver;

    private final WereWolfButtonManager mWereWolfBtnManager;
    private final WereWolfGameBottomCardView mCardView;

    private WereWolfRoomContext mWolfGameContext;

    /**
     * Decides, when cutting in is not allowed, whether a press may open the mic. It returns true
     * outside a game, during night discussion, and for the current speaker in a game; any other
     * player mid-game gets a toast and false. A speech position of -1 means no one holds the turn.
     */
    private final SpeakEnableFilter mSpeakEnableFilter = () -> {
        if (mWolfGameContext.getCurSpeechPosition() == -1 && !mWolfGameContext.isGaming()) {
            return true;
        } else if (mWolfGameContext.isCanSpeakInNight()) {
            return true;
        } else if (mWolfGameContext.isGaming()) {
            if (mWolfGameContext.getCurSpeechPosition() == mWolfGameContext.getPersonalPosition()) {
                return true;
            } else {
                // A failing toast is printed and swallowed, so the press is still refused with
                // false.
                try {
                    ToastUtils.showToast(MessageUtils.getString(R.string.can_cut_speaker_txt));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        } else {
            return true;
        }
    };


    /**
     * Layout listener on the switch button: each time a layout pass moves that button, it posts
     * the whole bar's on-screen position as a RoomEvent.ViewPositionEvent so other views can
     * follow the bar.
     */
    public class SwitchPositionWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

        private final View anchorView;
        private PointF lastPosition;

        public SwitchPositionWatcher(View anchorView) {
            this.anchorView = anchorView;
            // The starting position is captured here, so the first layout pass posts only if the
            // button has really moved since construction.
            this.lastPosition = AndroidUtils.getScreenLocation(anchorView);
        }

        public void removeListener() {
            if (anchorView != null) {
                anchorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        }

        public void addListener() {
            if (anchorView != null) {
                anchorView.getViewTreeObserver().addOnGlobalLayoutListener(this);
            }
        }

        @Override
        public void onGlobalLayout() {
            PointF newPosition = AndroidUtils.getScreenLocation(anchorView);
            if (newPosition != null) {
                // PointF.equals compares coordinates; a null lastPosition never equals a real
                // point, so the first non-null reading after a null one always posts.
                if (!newPosition.equals(lastPosition)) {
                    // The event carries mRootView's position, read again now, not the anchor's
                    // position.
                    RxToolKit.post(new RoomEvent.ViewPositionEvent(AndroidUtils.getScreenLocation(mRootView)));
                }
                // Only non-null readings are stored, so a passing null reading does not change
                // what the next real position is compared against.
                lastPosition = newPosition;
            }
        }
    }

    //////////////////////////////////////////////////////////
    /////////////////      tryShow                 ///////////
    /////////////////      tryDismiss              ///////////
    ////////////////////////////////////////////////////////

    private void tryDismissCheckCard() {
        tryDismissCard("check");
    }

    private void tryDismissDelayCard() {
        tryDismissCard("append_time");
    }

    private void tryDismissAllCard() {
        tryDismissCard("ALL_CARD");
    }

    /**
     * "check" and "append_time" name the two cards; "append_time" is also the key the constructor
     * requests from the room context. "ALL_CARD" exists only here and hides both; any other key
     * does nothing.
     */
    private void tryDismissCard(String card) {
        if (TextUtils.isEmpty(card)) {
            return;
        }
        switch (card) {
            case "check": {
                mCardView.dismissCheckCard();
                break;
            }
            case "append_time": {
                mCardView.dismissDelayCard();
                break;
            }
            case "ALL_CARD": {
                mCardView.dismissDelayCard();
                mCardView.dismissCheckCard();
                break;
            }
        }
    }

    private void tryShowDelayCard() {
        tryShowCard("append_time");
    }

    /**
     * Cards are shown only while a game is running, and "ALL_CARD" has no show case, so it is
     * ignored here.
     */
    private void tryShowCard(String card) {
        if (TextUtils.isEmpty(card)) {
            return;
        }
        if (!mWolfGameContext.isGaming()) {
            return;
        }
        switch (card) {
            case "check": {
                mCardView.showCheckCard();
                break;
            }
            case "append_time": {
                mCardView.showDelayCard();
                break;
            }
        }
    }

    /**
     * The check card is offered only to dead players.
     */
    private void tryShowCheckCard() {
        if (mWolfGameContext.isDead()) {
            tryShowCard("check");
        }
    }

    /**
     * During a game, or when the context forbids summoning, both summon buttons hide and any open
     * summon dialog closes. Otherwise seated players see mSummoned in voice mode and mSummoned2 in
     * keyboard mode, and observers always see mSummoned2.
     */
    private void tryShowSummoned() {
        if (mWolfGameContext.isGaming() || !mWolfGameContext.canShowSummoned()) {
            mSummoned.setVisibility(View.GONE);
            mSummoned2.setVisibility(View.GONE);
            if (summonedDialog != null && summonedDialog.isShowing()) {
                summonedDialog.dismiss();
            }
            return;
        }

        if (!mWolfGameContext.isObserver()) {
            mSummoned.setVisibility(mSwitchType == SWITCH_TO_KEYBOARD ? View.GONE : View.VISIBLE);
            mSummoned2.setVisibility(mSwitchType == SWITCH_TO_KEYBOARD ? View.VISIBLE : View.GONE);
        } else {
            mSummoned.setVisibility(View.GONE);
            mSummoned2.setVisibility(View.VISIBLE);
        }
    }

    //////////////////////////////////////////////////////////
    /////////////////    speak状态操作               ///////////
    ////////////////////////////////////////////////////////

    private void startSpeakCountDownTask(int seconds) {
        // Any running countdown is cancelled first, so only one task ever writes the label.
        stopSpeakCountDownTask();
        // The total adds 500 ms to the whole seconds with 1000 ms ticks; for 30 seconds it is
        // 30500 ms.
        mSpeakViewCountDownTask = new CountDownTaskManager.CountDownTask(seconds * 1000L + 500L,
                1000L, seconds, new CountDownTaskManager.CountDownTaskListener() {
            @Override
            public void onStart(int duration) {

            }

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onTick(int second) {
                // UI changes from the listener are posted through the room context rather than
                // touching the views directly in the callback.
                mWolfGameContext.post(() -> updateCountdown(second));
            }

            @Override
            public void onFinish() {
                mWolfGameContext.post(() -> hideCountdown());
            }

            private void updateCountdown(int second) {
                // The tick value is divided by 1000 before display, so a value of 15000 shows
                // "(15s)".
                mSpeakViewCountDown.setText("(" + second / 1000 + "s)");
            }

            private void hideCountdown() {
                mSpeakViewCountDown.setVisibility(View.GONE);
            }
        });
        mSpeakViewCountDown.setVisibility(View.VISIBLE);
        mSpeakViewCountDownTask.startTask();
    }

    private void stopSpeakCountDownTask() {
        if (mSpeakViewCountDownTask != null) {
            mSpeakViewCountDownTask.cancelTask();
            mSpeakViewCountDownTask.destroyTask();
            mSpeakViewCountDownTask = null;
            mSpeakViewCountDown.setVisibility(View.GONE);
        }
    }


    private boolean canShowSpeakView() {
        boolean observer = mWolfGameContext.isObserver();
        if (observer) return false;
        return true;
    }

    /**
     * For observers the button is hidden and endSpeak(1) closes any open mic and notifies the
     * server; otherwise the speak button replaces the text input.
     */
    private void showSpeakView() {
        if (canShowSpeakView()) {
            mSpeakView.setVisibility(View.VISIBLE);
            mTypeWritingView.setVisibility(View.GONE);
        } else {
            mSpeakView.setVisibility(View.GONE);
            endSpeak(1);
        }
    }

    /**
     * 0 is the code passed for a press; the RxToolKit event lets other views react before the button
     * is drawn pressed.
     */
    private void startSpeak(int downOrLongPress) {
        RxToolKit.post(new ViewEvent.SpeakViewEvent(downOrLongPress));
        speakButtonTurnIntoPress();
    }

    /**
     * Every caller passes 1 for release or cancel. This overload always sends the end-speak
     * request to the server.
     */
    private void endSpeak(int upOrCancel) {
        endSpeak(upOrCancel, true);
    }

    /**
     * With shouldSend false only the view event and restyle happen, and
     * RoomSocketEngineHelper.endSpeak is skipped; the sunset, boom and fight-away handlers use
     * that form.
     */
    private void endSpeak(int upOrCancel, boolean shouldSend) {
        // Cleared first so a later ACTION_UP in the same gesture does not vibrate.
        mIsActionDown = false;
        RxToolKit.post(new ViewEvent.SpeakViewEvent(upOrCancel));
        if (shouldSend) {
            RoomSocketEngineHelper.endSpeak();
        }
        // 当前的状态可能是禁言
        if (mIsMuteAll) {
            speakButtonTurnIntoMute();
        } else {
            speakButtonTurnIntoUnPress();
        }
    }

    /**
     * Idle look: enabled, no shadow, white text and the press-to-talk label.
     */
    private void speakButtonTurnIntoUnPress() {
        mSpeakView.setEnabled(true);
        mSpeakViewShadow.setVisibility(View.GONE);
        mSpeakView.setBackgroundResource(R.drawable.ico_werewolf_speak_unpress);
        mSpeakViewText.setText(MessageUtils.getString(R.string.action_down));
        mSpeakViewText.setTextColor(mRootView.getResources().getColor(R.color.color_FFFFFF));
        mSpeakViewCountDown.setTextColor(mRootView.getResources().getColor(R.color.color_FFFFFF));
        mSpeakViewIco.setImageResource(R.drawable.ico_werewolf_speak_mic_unpress);
    }

    /**
     * Pressed look: the shadow overlay appears and the text dims to the B3 white color with the
     * release-to-end label.
     */
    private void speakButtonTurnIntoPress() {
        mSpeakView.setEnabled(true);
        mSpeakViewShadow.setVisibility(View.VISIBLE);
        mSpeakView.setBackgroundResource(R.drawable.ico_werewolf_speak_press);
        mSpeakViewText.setText(MessageUtils.getString(R.string.room_up_to_end));
        mSpeakViewText.setTextColor(mRootView.getResources().getColor(R.color.color_B3FFFFFF));
        mSpeakViewCountDown.setTextColor(mRootView.getResources().getColor(R.color.color_B3FFFFFF));
        mSpeakViewIco.setImageResource(R.drawable.ico_werewolf_speak_mic_unpress);
    }

    /**
     * Muted look: the view is disabled, so a muted player cannot start a press until unmute
     * restyles it.
     */
    private void speakButtonTurnIntoMute() {
        mSpeakView.setEnabled(false);
        mSpeakViewShadow.setVisibility(View.GONE);
        mSpeakView.setBackgroundResource(R.drawable.drawable_werewolf_selector_start);
        mSpeakViewText.setText(MessageUtils.getString(R.string.has_been_mute));
        mSpeakViewText.setTextColor(mRootView.getResources().getColor(R.color.color_FFFFFF));
        mSpeakViewCountDown.setTextColor(mRootView.getResources().getColor(R.color.color_FFFFFF));
        mSpeakViewIco.setImageResource(R.drawable.ico_werewolf_speak_mic_mute);
    }

    /**
     * needToast is true only when handleUnMuteAll reports another position.
     */
    private void turnSpeakButtonToUnMuteAll(boolean needToast) {
        if (needToast) {
            ToastUtils.showResToast(R.string.ummute_all);
        }
        speakButtonTurnIntoUnPress();
    }

    /**
     * The mic is closed and the server told before the disabled look is applied, so a muted player
     * cannot keep talking.
     */
    private void turnSpeakButtonToMuteAll() {
        endSpeak(1);
        speakButtonTurnIntoMute();
    }

    /**
     * Used on ACTION_UP when the lock is on: the continued-speak hint gives way to the lock image,
     * whose tap reaches onClick and calls resetSpeakStatus.
     */
    private void initSpeakIngLock() {
        stopSpeakArrowAnim();
        mIvBgContinuedSpeak.setVisibility(View.GONE);
        mIvBgSpeakingLock.setVisibility(View.VISIBLE);
    }

    /**
     * The arrow frame is hidden only when the animation was running; if it had stopped, its
     * visibility is left as it was.
     */
    private void stopSpeakArrowAnim() {
        if (mSpeakArrowAnim != null && mSpeakArrowAnim.isRunning()) {
            mSpeakArrowAnim.stop();
            mIvSpeakArrowFrame.setVisibility(View.GONE);
        }
    }

    //////////////////////////////////////////////////////////
    /////////////////   RoomButtons turn behavior   ///////////
    ////////////////////////////////////////////////////////

    private void turnIntoGaming() {
        // Dead players go through turnIntoDead; living ones get the gaming buttons, the unmuted
        // look and no check card.
        if (mWolfGameContext.isDead()) {
            turnIntoDead();
        } else {
            mRootView.setVisibility(View.VISIBLE);
            mWereWolfBtnManager.showGamingButtons();
            turnSpeakButtonToUnMuteAll(false);
            tryDismissCheckCard();
        }
    }

    /**
     * Set by onSelfIntoObserverChannel. Once true, a dead player keeps the bar visible in keyboard
     * mode, and both the switch button and sunset hiding are blocked.
     */
    private boolean hasEnterObserverChannel = false;

    /**
     * Without the channel a dead player's bar is INVISIBLE, which keeps its layout space. The
     * append-time card is dismissed in both cases.
     */
    private void turnIntoDead() {
        if (hasEnterObserverChannel) {
            mWereWolfBtnManager.showDeadButtons();
            //强制显示出来
            mRootView.setVisibility(View.VISIBLE);
            forceSwitch(true);
        } else {
            mRootView.setVisibility(View.INVISIBLE);
        }
        tryDismissDelayCard();
    }

    /**
     * Sets the mode without raising the soft keyboard; in keyboard mode it also posts
     * SpeakViewEvent(1) so speaking views reset.
     */
    private void forceSwitch(boolean needToSwitch) {
        if (needToSwitch) {
            mSwitchType = SWITCH_TO_KEYBOARD;
        } else {
            mSwitchType = SWITCH_TO_SPEAK;
        }
        updateSwitchView(mSwitchType, false);
        if (mSwitchType == SWITCH_TO_KEYBOARD) {
            RxToolKit.post(new ViewEvent.SpeakViewEvent(1));
        }
    }

    /**
     * Pre-game state: bar visible, voice mode, pre-game buttons, and emotion and family-call
     * buttons recomputed for the non-game phase.
     */
    private void turnIntoPreGameButton() {
        mRootView.setVisibility(View.VISIBLE);
        mSwitchType = SWITCH_TO_SPEAK;
        updateSwitchView(mSwitchType);
        mWereWolfBtnManager.showPreGameButtons();
        updateEmotion();
    }

    /**
     * Observers are placed in keyboard mode, and the gift button is hidden.
     */
    private void turnIntoObserverMode() {
        mWereWolfBtnManager.showObserverButtons();
        mSwitchType = SWITCH_TO_KEYBOARD;
        updateSwitchView(mSwitchType, false);
        mSendGift.setVisibility(View.GONE);
        updateEmotion();
    }

    /**
     * 夜晚狼队友讨论的逻辑
     */

    private void turnIntoNormalForNightWolf() {
        // Night discussion: voice mode, bar visible, night wolf buttons and the unmuted look, so a
        // bar hidden at sunset reappears for the discussion.
        mSwitchType = SWITCH_TO_SPEAK;
        updateSwitchView(mSwitchType);
        mRootView.setVisibility(View.VISIBLE);
        mWereWolfBtnManager.showNightWolfButtons();
        turnSpeakButtonToUnMuteAll(false);
    }

    /**
     * 自己发言时的按钮状态
     */
    private void turnIntoSelfSpeech() {
        // The switch and gift buttons are forced visible after the self-speech buttons are set,
        // then the unmuted look is applied.
        mRootView.setVisibility(View.VISIBLE);
        mWereWolfBtnManager.showSelfSpeechButtons();
        mSwitchButton.setVisibility(View.VISIBLE);
        mSwitchType = SWITCH_TO_SPEAK;
        updateSwitchView(mSwitchType);
        mSendGift.setVisibility(View.VISIBLE);
        turnSpeakButtonToUnMuteAll(false);
    }

    /**
     * At sunset only seated players who have not joined the observer channel lose the bar;
     * observers and channel members keep it.
     */
    private void turnIntoSunSet() {
        if (mWolfGameContext.isObserver()) return;
        if (hasEnterObserverChannel) return;
        mRootView.setVisibility(View.INVISIBLE);
    }

    /**
     * Text is trimmed. Three exact developer commands post a debug event or toggle
     * Logger.debugEnabled instead of being sent; any other text is sent only when canInputMessage
     * allows.
     */
    private void handleSendMessage() {
        String content = mTypeWritingView.getText().toString().trim();
        if (TextUtils.equals(content, "/1727")) {
            RxToolKit.post(new DebugEvent.DeveloperShowDebugEvent());
        } else if (TextUtils.equals(content, "/openDebug1727")) {
            Logger.debugEnabled = true;
        } else if (TextUtils.equals(content, "/closeDebug1727")) {
            Logger.debugEnabled = false;
        } else {
            if (!mWolfGameContext.canInputMessage()) {
                ToastUtils.showResMessage(R.string.str_werewolf_message_disable);
                return;
            }
            sendMessage(content);
        }
    }


    private void hideKeyboard() {
        if (mTypeWritingView != null && mTypeWritingView.getContext() != null) {
            InputMethodManager imm = (InputMethodManager) mTypeWritingView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mTypeWritingView.getWindowToken(), 0);
        }
    }

    /**
     * SHOW_FORCED raises the keyboard even when the input method would not show it on its own.
     */
    private void showKeyboard() {
        if (mTypeWritingView != null && mTypeWritingView.getContext() != null) {
            InputMethodManager imm = (InputMethodManager) mTypeWritingView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mTypeWritingView, InputMethodManager.SHOW_FORCED);
        }
    }

    public WereWolfPrepareButton getPrepareBtn() {
        return mWereWolfBtnManager.getPrepareButton();
    }

    public void setOnShareClick(View.OnClickListener listener) {
        mWereWolfBtnManager.setShareClickListener(listener);
    }

    /**
     * Assigned near the end of the constructor; the ACTION_DOWN path checks it for null before
     * vibrating.
     */
    private final Vibrator mVibrator;
    /**
     * Ends night discussion. handleWolfCanSpeak schedules it for the end of the discussion time
     * and handleDemonCheck runs it at once. The flag is cleared before turnIntoGaming, the bar is
     * hidden again if it is still sunset, dead players get the check card, and the mic and
     * countdown stop.
     */
    private final Runnable canSpeakDismissTask = () -> {
        mWolfGameContext.setCanSpeakInNight(false);// 结束讨论时间
        turnIntoGaming();
        if (mWolfGameContext.isSunSet()) {
            turnIntoSunSet();
        }
        if (mWolfGameContext.isDead()) {
            tryShowCheckCard();
        }
        endSpeak(1);
        stopSpeakCountDownTask();
    };

    /**
     * A sibling view in the game root that handleClientActionDisableBottom shows and
     * handleClientActionAbleBottom hides.
     */
    private final View mBottomIntercept;

    /**
     * Views are looked up before the first turnInto* call, which needs them. mVibrator,
     * mSpeechProgressBar and mBottomIntercept are assigned later, so nothing called before them
     * may use them.
     */
    public WereWolfGameBottomView(WereWolfRoomContext process) {
        super();
        this.mWolfGameContext = process;
        this.mWolfGameContext.addProcessLifeCycle(this);
        // The observer forwards three context callbacks to private methods of this view.
        this.mWolfGameContext.addProcessObserver(new MatchStateObserver() {
            @Override
            public void onSelfIntoObserverChannel(boolean into) {
                WereWolfGameBottomView.this.onSelfIntoObserverChannel(into);
            }

            @Override
            public void onSpeechPositionChange(int position) {
                WereWolfGameBottomView.this.onSpeechPositionChange(position);
            }

            @Override
            public void onGamingStateUpdate(boolean gaming) {
                WereWolfGameBottomView.this.onGamingStateUpdate(gaming);
            }
        });

        mWereWolfSpeechDetector = new WereWolfSpeechDetector(mWolfGameContext);
        mRootView = mWolfGameContext.getGameRootView().findViewById(R.id.id_werewolf_game_bottom_container);
        mWereWolfBtnManager = new WereWolfButtonManager(process, mRootView);
        //CardView manager
        mCardView = new WereWolfGameBottomCardView(mWolfGameContext, mRootView);
        mSendGift = (ImageView) mRootView.findViewById(R.id.id_werewolf_game_sendgift);
        mSendGift.setOnClickListener(this);
        mFamilyCall = (ImageView) mRootView.findViewById(R.id.id_werewolf_family_call);
        mFamilyCall.setOnClickListener(this);
        mFamilyCall1 = (ImageView) mRootView.findViewById(R.id.id_werewolf_family_call_1);
        mFamilyCall1.setOnClickListener(this);
        mSendEmotion = (ImageView) mRootView.findViewById(R.id.id_werewolf_emotion);
        // The emotion button only logs the "show_emoji_magic" effect event, behind a 500 ms
        // ClickIntercept.
        ProtectedClickListener click1 = new ProtectedClickListener() {
            @Override
            public void onClickWithProtector(View v) {
                PositionEffectHelper.logEvent("show_emoji_magic");// 显示魔法表情
            }
        };
        click1.addIntercept(new ProtectedClickListener.ClickIntercept(500L));
        mSendEmotion.setOnClickListener(click1);
        mSummoned = (ImageView) mRootView.findViewById(R.id.id_werewolf_game_summoned);
        mSummoned2 = (ImageView) mRootView.findViewById(R.id.id_werewolf_game_summoned2);
        // A click is ignored while a summon dialog is open; the new dialog is kept in
        // summonedDialog so tryShowSummoned can close it.
        ProtectedClickListener click2 = new ProtectedClickListener() {
            @Override
            public void onClickWithProtector(View v) {
                if (summonedDialog != null && summonedDialog.isShowing()) {
                    return;
                }
                summonedDialog = new WerewolfSummonedDialog(mWolfGameContext);
                summonedDialog.show();
            }
        };
        click2.addIntercept(new ProtectedClickListener.ClickIntercept(500L));
        mSummoned.setOnClickListener(click2);
        mSummoned2.setOnClickListener(click2);
        mSendMessage = (Button) mRootView.findViewById(R.id.id_werewolf_game_send_message);
        mSendMessage.setOnClickListener(this);
        mSwitchButton = (ImageView) mRootView.findViewById(R.id.id_werewolf_game_switch);
        mSwitchButton.setOnClickListener(this);
        mTypeWritingView = (EditText) mRootView.findViewById(R.id.id_werewolf_game_tiping);
        btnLottery = (ImageView) mRootView.findViewById(R.id.id_werewolf_lotty);
        btnLottery.setOnClickListener(this);
        btnRedPackage = mRootView.findViewById(R.id.id_werewolf_game_redpacket);
        mIvBgContinuedSpeak = (AppCompatImageView) mRootView.findViewById(R.id.iv_bg_continued_speak);
        mIvSpeakArrowFrame = (AppCompatImageView) mRootView.findViewById(R.id.iv_speak_arrow_frame);
        mIvBgSpeakingLock = (AppCompatImageView) mRootView.findViewById(R.id.iv_bg_speaking_lock);
        mIvBgSpeakingLock.setOnClickListener(this);
        // Red-packet clicks are posted through the room context. Tourists get a login event with a
        // fixed label, and closed rooms get a toast. The send dialog shows only when the activity
        // is a WereWolfGameActivity, and its id callback opens a user detail dialog.
        ProtectedClickListener click = new ProtectedClickListener() {
            private void redPacketInfo(String id) {
                WereWolfGameBottomView.this.redPacketInfoClick(id);
            }

            private void handleRedPacketClick(WereWolfRoomContext process) {
                if (GlobalUserState.getGlobalState().isTourist()) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new TouristDestroyEvent.LoginRegisterEvent("\u53d1\u7ea2\u5305"));
                    return;
                }
                if (!mWolfGameContext.isOpenRedPackage()) {
                    ToastUtils.showResToast(R.string.string_werewolf_redpackage_closed);
                    return;
                }
                RedPacketDialogFactory.setManager(mWolfGameContext.isManager());
                DialogFragment dialogFragment = RedPacketDialogFactory.createSendDialog(mWolfGameContext.getAndroidContext(), id -> {
                    redPacketInfo(id);
                });
                if (dialogFragment != null && process.getActivity() instanceof WereWolfGameActivity) {
                    dialogFragment.show(((WereWolfGameActivity) process.getActivity()).getSupportFragmentManager(), "send_red_packet");
                }
            }

            @Override
            public void onClickWithProtector(View v) {
                mWolfGameContext.post(() -> {
                    handleRedPacketClick(process);
                });
            }
        };
        click.addIntercept(new ProtectedClickListener.ClickIntercept(500L));
        btnRedPackage.setOnClickListener(click);
        mSpeakView = mRootView.findViewById(R.id.id_werewolf_game_speak);
        mSpeakView.setOnTouchListener(this);
        mSpeakViewShadow = mRootView.findViewById(R.id.id_werewolf_game_speak_shadow);
        mSpeakViewText = (TextView) mRootView.findViewById(R.id.id_werewolf_game_speak_text);
        mSpeakViewCountDown = (TextView) mRootView.findViewById(R.id.id_werewolf_game_speak_text_countdown);
        mSpeakViewIco = (ImageView) mRootView.findViewById(R.id.id_werewolf_game_speak_ico);
        //Debug dialog
        debugDialog = new DebugDialog(process.getAndroidContext());
        //GlobalObserver
        mViewGlobalObserver = new SwitchPositionWatcher(mSwitchButton);
        mViewGlobalObserver.addListener();
        // Exactly one of the two process listeners is registered, by the current observer status;
        // updatePersonalIdentity swaps them later. initListener runs only here, so a user who
        // starts as an observer never gets its RxToolKit listeners.
        if (mWolfGameContext.isObserver()) {
            mWolfGameContext.registerProcessListener(mObserverProcess);
            turnIntoObserverMode();
        } else {
            mWolfGameContext.registerProcessListener(this);
            turnIntoPreGameButton();
            initListener();
        }
        // Applied only when the config and its room_info.right are all present; otherwise the
        // button visibility is left as it was.
        updateRightAbleBtnVisibility(mWolfGameContext.getRoomConfig());
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        getLotteryConfig();
        mVibrator = (Vibrator) mWolfGameContext.getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        mSpeechProgressBar = (CountColorsProgressBarView) mRootView.findViewById(R.id.id_countdown_progress);
        // Asks the context for the append-time card state; the reply arrives through
        // handleAppendTimeResult.
        mWolfGameContext.requestGameCard("append_time");
        mBottomIntercept = mWolfGameContext.getGameRootView().findViewById(R.id.id_werewolf_game_bottom_container_intercept);
        tryShowSummoned();
        updateEmotion();
        updateEmotionButtonStatus();
        // With family call enabled exactly one family button shows: mFamilyCall beside a visible
        // emotion button, otherwise mFamilyCall1. updateEmotion and handleUpdateConfig repeat this
        // rule, and INVISIBLE keeps the layout stable.
        if (mWolfGameContext.getRoomConfig() != null
                && mWolfGameContext.getRoomConfig().isOpenFamilyCall()) {
            if (mSendEmotion.getVisibility() == View.VISIBLE) {
                mFamilyCall.setVisibility(View.VISIBLE);
                mFamilyCall1.setVisibility(View.INVISIBLE);
            } else {
                mFamilyCall.setVisibility(View.INVISIBLE);
                mFamilyCall1.setVisibility(View.VISIBLE);
            }
        } else {
            mFamilyCall.setVisibility(View.INVISIBLE);
            mFamilyCall1.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Both listeners are tied to this object, so RxToolKit.release(this) in destroy removes them.
     */
    private void initListener() {
        //更新卡牌
        RxToolKit.build(this, RoomEvent.CheckCardChangeEvent.class).onEvent((event) -> {
            tryShowCheckCard();
        }).start();
        //更新表情的按钮状态
        RxToolKit.build(this, EmotionUpdateEvent.class).onEvent((event) -> {
            updateEmotionButtonStatus();
        }).start();
    }

    /**
     * Shows the "new" icon if any emotion in the global list has is_new; a null or empty list
     * gives the plain icon.
     */
    public void updateEmotionButtonStatus() {
        boolean isNew = false;
        if (GlobalUserState.getGlobalState().getEmotions() != null
                && !CollectionUtils.isEmpty(GlobalUserState.getGlobalState().getEmotions().list)) {
            for (int i = 0; i < GlobalUserState.getGlobalState().getEmotions().list.size(); i++) {
                if (GlobalUserState.getGlobalState().getEmotions().list.get(i).is_new) {
                    mSendEmotion.setImageResource(R.drawable.ico_werewolf_emotion_new);
                    isNew = true;
                    break;
                }
            }
        }
        if (isNew == false) {
            mSendEmotion.setImageResource(R.drawable.ico_werewolf_emotion);
        }
    }

    /**
     * Asynchronous: on error nothing changes and the previous config is kept. On success the icon
     * update is posted; it loads the werewolf icon with the default drawable as fallback, or sets
     * the default drawable when no icons exist.
     */
    private void getLotteryConfig() {
        ApiRequestManager.fetchLotteryConfig(mWolfGameContext.getRoomId(), (result, ex) -> {
            if (ex == null) {
                mLotteryConfig = JsonUtils.fromJson(result, LotteryConfig.class);
                mWolfGameContext.post(() -> {
                    if (mLotteryConfig.getConfig() != null && mLotteryConfig.getConfig().icons != null) {
                        ImageLoader.load(null, mLotteryConfig.getConfig().icons.werewolf, btnLottery, R.drawable.drawable_werewolf_lottery);
                    } else {
                        btnLottery.setImageResource(R.drawable.drawable_werewolf_lottery);
                    }
                });
            }
        });
    }

    /**
     * The emotion button hides during a game and for observers; in that case family call, when
     * enabled, moves to mFamilyCall1, and the hide is logged as an effect event.
     */
    private void updateEmotion() {
        if (mWolfGameContext.isGaming() || mWolfGameContext.isObserver()) {
            mSendEmotion.setVisibility(View.GONE);
            if (mWolfGameContext.getRoomConfig() != null
                    && mWolfGameContext.getRoomConfig().isOpenFamilyCall()) {
                mFamilyCall.setVisibility(View.INVISIBLE);
                mFamilyCall1.setVisibility(View.VISIBLE);
            } else {
                mFamilyCall.setVisibility(View.INVISIBLE);
                mFamilyCall1.setVisibility(View.INVISIBLE);
            }
            PositionEffectHelper.logEvent("dismiss_emoticon_game");// 狼人杀自动隐藏表情
        } else {
            mSendEmotion.setVisibility(View.VISIBLE);
            if (mWolfGameContext.getRoomConfig() != null
                    && mWolfGameContext.getRoomConfig().isOpenFamilyCall()) {
                mFamilyCall.setVisibility(View.VISIBLE);
                mFamilyCall1.setVisibility(View.INVISIBLE);
            } else {
                mFamilyCall.setVisibility(View.INVISIBLE);
                mFamilyCall1.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Flips the mode and raises the keyboard when entering keyboard mode, then posts
     * SpeakViewEvent(1).
     */
    private void handleSwitch() {
        updateSwitchView(mSwitchType = !mSwitchType);
        RxToolKit.post(new ViewEvent.SpeakViewEvent(1));
    }

    /**
     * Clicks are ignored once the room is destroyed. For protected actions tourists get a login
     * event with a fixed label instead of the action.
     */
    @Override
    public void onClick(View v) {
        if (mWolfGameContext.isDestroy()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.id_werewolf_game_send_message) {
            if (GlobalUserState.getGlobalState().isTourist()) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new TouristDestroyEvent.LoginRegisterEvent("\u53d1\u6d88\u606f"));
            } else {
                handleSendMessage();
            }
        } else if (id == R.id.id_werewolf_game_sendgift) {
            // Gifts are blocked at sunset for living seated players and during night discussion
            // for dead players; both cases show the same toast.
            if (mWolfGameContext.isSunSet() && !mWolfGameContext.isObserver() && !mWolfGameContext.isDead()) {
                ToastUtils.showToast(MessageUtils.getString(R.string.string_sunset_gift_button_text));
            } else if (mWolfGameContext.isCanSpeakInNight() && mWolfGameContext.isDead()) {
                ToastUtils.showToast(MessageUtils.getString(R.string.string_sunset_gift_button_text));
            } else {
                if (GlobalUserState.getGlobalState().isTourist()) {
                    ToastUtils.showResToast(R.string.gifts_preset_from_tourist);
                } else {
                    new WereWolfGamePresentGiftDialog(mWolfGameContext.getAndroidContext(),
                            mWolfGameContext.getAllGameMember()).showDialog(0);
                }
            }
        } else if (id == R.id.id_werewolf_game_switch) {
            if (GlobalUserState.getGlobalState().isTourist()) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new TouristDestroyEvent.LoginRegisterEvent("\u5207\u6362\u6309\u94ae"));
            } else {
                // Checks run in order: observers, sunset, observer channel, then whether chat
                // input is allowed when going to keyboard mode. Going back to voice is never
                // blocked by the chat rule.
                if (mWolfGameContext.isObserver()) {
                    return;
                }
                if (mWolfGameContext.isSunSet()) {
                    ToastUtils.showToast(MessageUtils.getString(R.string.string_sunset_switch_text));
                    return;
                }
                if (hasEnterObserverChannel) return;
                if (mSwitchType == SWITCH_TO_SPEAK && !mWolfGameContext.canInputMessage()) {
                    ToastUtils.showResMessage(R.string.str_werewolf_message_disable);
                    return;
                }
                handleSwitch();
                // Switching during one's own speech turn ends any held or locked speech.
                if (mWolfGameContext.isGaming() && (mWolfGameContext.getCurSpeechPosition() == mWolfGameContext.getPersonalPosition())) {
                    resetSpeakStatus();
                }
            }
        } else if (id == R.id.id_werewolf_lotty) {
            if (GlobalUserState.getGlobalState().isTourist()) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new TouristDestroyEvent.LoginRegisterEvent("\u8f6c\u76d8"));
            } else {
                if (!mWolfGameContext.isOpenLottery()) {
                    ToastUtils.showResToast(R.string.string_werewolf_lottery_closed);
                    return;
                }
                // The lottery opens only when the player is not actively playing: as an observer,
                // outside a game, or when dead. The config is fetched again afterwards; living
                // players mid-game get a toast.
                if (mWolfGameContext.isObserver() || !mWolfGameContext.isGaming() || mWolfGameContext.isDead()) {
                    if (mLotteryConfig.getConfig() != null && !TextUtils.isEmpty(mLotteryConfig.getConfig().url)) {
                        RoomLevelDialog.show(mWolfGameContext.getAndroidContext(), mWolfGameContext.getRoomId(), mLotteryConfig.getConfig().url);
                    }
                    getLotteryConfig();
                } else {
                    ToastUtils.showToast(MessageUtils.getString(R.string.str_spy_room_vote_no_op));
                }
            }
        } else if (id == R.id.iv_bg_speaking_lock) {
            resetSpeakStatus();
        } else if (id == R.id.id_werewolf_family_call || id == R.id.id_werewolf_family_call_1) {
            if (GlobalUserState.getGlobalState().isTourist()) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new TouristDestroyEvent.LoginRegisterEvent("\u5bb6\u65cf\u62db\u52df"));
            } else {
                // Opens the family page by the room's gid, read directly from the room config.
                FamilyInfoActivity.launchByShortId(mWolfGameContext.getAndroidContext(), mWolfGameContext.getRoomConfig().room_info.gid);
            }
        }
    }

    /**
     * Empty content is ignored. The input is cleared at once without waiting for the reply; only
     * failure gives feedback, by toasting the result.
     */
    private void sendMessage(String content) {
        if (!TextUtils.isEmpty(content)) {
            RoomSocketEngineHelper.sendChatMessage(content, false, (code, result) -> {

            }, (code, result) -> {
                ToastUtils.showToast(result);
            });
            mTypeWritingView.setText("");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * time is in milliseconds; handleSpeech multiplies the server's seconds by 1000.
     */
    private void showSpeechProgress(int time) {
        mSpeechProgressBar.startCountDown(time);
        mSpeechProgressBar.setVisibility(View.VISIBLE);
    }

    private void dismissSpeechProgress() {
        mSpeechProgressBar.setVisibility(View.GONE);
    }

    /**
     * Extra time is added only while the bar is visible, so an append outside the player's own
     * turn is ignored.
     */
    private void addSpeechProgress(int progress) {
        if (mSpeechProgressBar.getVisibility() == View.VISIBLE) {
            mSpeechProgressBar.addTime(progress);
        }
    }

    /**
     * Marks the long press, shows the continued-speak hint and starts the arrow frame animation
     * taken from the ImageView's drawable.
     */
    private void updateLongPressStatus() {
        mIsLongPress = true;
        mIvBgContinuedSpeak.setVisibility(View.VISIBLE);
        mIvSpeakArrowFrame.setVisibility(View.VISIBLE);
        mSpeakArrowAnim = (AnimationDrawable) mIvSpeakArrowFrame.getDrawable();
        if (mSpeakArrowAnim != null && !mSpeakArrowAnim.isRunning()) {
            mSpeakArrowAnim.start();
        }
    }

    /**
     * Hides the speak pop window and stops the arrows; the hint image stays until ACTION_UP calls
     * initSpeakIngLock.
     */
    private void updateSpeakLockStatus() {
        RxToolKit.post(new ViewEvent.HideSpeakPopWindowEvent(false));
        mContinuedSpeakLock = true;
        stopSpeakArrowAnim();
    }

    /**
     * Resets only when the two positions match; callers pass 1-based seats.
     */
    private void resetSpeakStatus(int position, int speechPosition) {
        if (position == speechPosition) {
            resetSpeakStatus();
        }
    }

    /**
     * Full teardown of a press: the mic closes and the server is told, the arrows stop, the hint
     * and lock images hide, and both gesture flags clear.
     */
    public void resetSpeakStatus() {
        endSpeak(1);
        stopSpeakArrowAnim();
        if (mIsLongPress) {
            mIvBgContinuedSpeak.setVisibility(View.GONE);
            mIsLongPress = false;
        }
        if (mContinuedSpeakLock) {
            mIvBgSpeakingLock.setVisibility(View.GONE);
            mContinuedSpeakLock = false;
        }
    }

    /**
     * Unregisters before registering, so only one of the two listeners stays active after a seat
     * change.
     */
    private void updatePersonalIdentity() {
        if (mWolfGameContext.isObserver()) {
            mWolfGameContext.unRegisterProcessListener(this);
            mWolfGameContext.registerProcessListener(mObserverProcess);
        } else {
            mWolfGameContext.unRegisterProcessListener(mObserverProcess);
            mWolfGameContext.registerProcessListener(this);
        }
    }

    private void updateRightAbleBtnVisibility(EnterRoomResult.RoomConfig roomConfig) {
        if (roomConfig != null && roomConfig.room_info != null && roomConfig.room_info.right != null) {
            EnterRoomResult.RoomRight right = roomConfig.room_info.right;
            if (right.canLottery()) {
                btnLottery.setVisibility(View.VISIBLE);
            } else {
                btnLottery.setVisibility(View.VISIBLE);
            }
            if (right.canSendRedPacket()) {
                btnRedPackage.setVisibility(View.VISIBLE);
            } else {
                btnRedPackage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 按住说话；自己发言时长按后向上滑动可锁定为持续发言
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true consumes the gesture so MOVE and UP arrive; the only false return is the
        // locked-down case, which ends that gesture at once.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch down while locked only ends the locked speech; this gesture receives no
                // MOVE or UP.
                if (mContinuedSpeakLock) {
                    resetSpeakStatus();
                    return false;
                }
                mFirstY = motionEvent.getY();
                if (GlobalUserState.getGlobalState().isTourist()) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new TouristDestroyEvent.LoginRegisterEvent("\u8bed\u97f3"));
                    return true;
                }
                if (mWolfGameContext.isObserver()) return true;
                // When cutting in is allowed, a press is refused only in a game with no current
                // speaker in a speech-mode room outside night discussion; otherwise
                // mSpeakEnableFilter decides.
                boolean cutSpeakEnable = mWolfGameContext.isCanCutSpeak();
                if (!cutSpeakEnable) {
                    boolean isAudioSpeak = mSpeakEnableFilter.check();
                    if (isAudioSpeak) {

                    } else {
                        return true;
                    }
                } else {
                    if (mWolfGameContext.isGaming()
                            && mWolfGameContext.getCurSpeechPosition() == -1
                            && mWolfGameContext.getRoomConfig().isSpeech()) {
                        if (mWolfGameContext.isCanSpeakInNight()) {

                        } else {
                            ToastUtils.showResToast(R.string.werewolf_process_can_not_speak);
                            return true;
                        }
                    }
                }

                // With audio or socket down no mic is opened, yet UP still runs resetSpeakStatus.
                if (mWolfGameContext.isAudioDisconnect() || mWolfGameContext.isSocketDisconnect()) {
                    //disconnect,it must can't speak,just enter silent
                } else {
                    if (mVibrator != null) {
                        mVibrator.vibrate(70);
                    }
                    mIsActionDown = true;
                    RoomSocketEngineHelper.startSpeak();
                    startSpeak(0);
                }

                if (mWolfGameContext.getRoomConfig().ai) {
                    if (mVibrator != null) {
                        mVibrator.vibrate(70);
                    }
                    mIsActionDown = true;
                    RoomSocketEngineHelper.startSpeak();
                    startSpeak(0);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float secondY = motionEvent.getY();
                if (!mWolfGameContext.isGaming()) {
                    break;
                }
                if (mWolfGameContext.getCurSpeechPosition() != mWolfGameContext.getPersonalPosition()) {
                    break;
                }
                // Long press needs at least 1000 ms since down: a move 1200 ms after the down
                // marks it.
                if (!mIsLongPress && (motionEvent.getEventTime() - motionEvent.getDownTime() >= 1000)) {
                    updateLongPressStatus();
                }
                float changeY = secondY - mFirstY;
                // Example: down at y=300, move to y=180, changeY is -120, below -100, so the lock
                // engages.
                if (mIsLongPress && !mContinuedSpeakLock && changeY < -100) {
                    updateSpeakLockStatus();
                }
                break;
            // Cancel ends speech and notifies the server, but leaves mIsLongPress and
            // mContinuedSpeakLock as they were.
            case MotionEvent.ACTION_CANCEL:
                mIsActionDown = false;
                endSpeak(1);
                break;
            case MotionEvent.ACTION_UP:
                if (mIsActionDown) {
                    mVibrator.vibrate(70);
                }
                // Without the lock, lifting ends speech. With it the mic stays open, the lock
                // image shows, and mIsLongPress is cleared so the next hold starts the animation
                // again.
                if (!mContinuedSpeakLock) {
                    resetSpeakStatus();
                } else {
                    initSpeakIngLock();
                    mIsLongPress = false;
                }
                mIsActionDown = false;
        }
        return true;
    }

    @Override
    public void destroy() {
        // Reverses the constructor's registrations; both process listeners are unregistered
        // because either may be active.
        if (debugDialog != null) {
            debugDialog.dismiss();
            debugDialog.destroy();
            debugDialog = null;
        }
        if (mViewGlobalObserver != null) {
            mViewGlobalObserver.removeListener();
            mViewGlobalObserver = null;
        }
        mCardView.destroy();
        mWereWolfSpeechDetector.destroy();
        stopSpeakCountDownTask();
        RxToolKit.release(this);
        mWolfGameContext.unRegisterProcessListener(this);
        mWolfGameContext.unRegisterProcessListener(mObserverProcess);
        mWolfGameContext.removeProcessLeftCycle(this);
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedPacketNewEvent(RedpacketEvent.RedPacketNewEvent event) {
        // Shows or hides the new-red-packet badge from the event status.
        mRootView.findViewById(R.id.red_packet_new).setVisibility(event.status ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedPacketCheck(RedpacketEvent.RedPacketCheck event) {
        String id = event.id;
        // The info dialog uses isAdmin for the manager flag, whereas the send dialog uses
        // isManager.
        RedPacketDialogFactory.setCheckId(id);
        RedPacketDialogFactory.setManager(mWolfGameContext.isAdmin());
        DialogFragment dialogFragment = RedPacketDialogFactory.createInfoDialog(mWolfGameContext.getAndroidContext(), id, event.cover_type, userId -> {
            redPacketInfoClick(userId);
        });
        if (dialogFragment != null && mWolfGameContext != null && mWolfGameContext.getActivity() instanceof WereWolfGameActivity) {
            dialogFragment.show(((WereWolfGameActivity) mWolfGameContext.getActivity()).getSupportFragmentManager(), "red_packet_info");
        }
    }

    /**
     * A member known to the room gets the normal detail dialog with their seat; anyone else gets
     * the red-packet variant with position -1.
     */
    private void redPacketInfoClick(String id) {
        WereWolfObserverMember member = mWolfGameContext.getMember(id);
        if (member != null) {
            new WereWolfUserDetailDialog(mWolfGameContext, id, member.memberPosition, true).showUserDetailDialog();
        } else {
            new WereWolfUserDetailRedPacketDialog(mWolfGameContext, id, -1).showUserDetailDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RedpacketEvent.PacketWordEvent event) {
        // The packet word is sent straight through sendMessage, skipping the canInputMessage check
        // of typed text.
        sendMessage(event.getPacketWord());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLotteryLaunch(ActivityEvent.LotteryLaunchEvent event) {
        // Opens the lottery only when a URL is configured, then fetches the config again.
        if (mLotteryConfig.getConfig() != null && !TextUtils.isEmpty(mLotteryConfig.getConfig().url)) {
            RoomLevelDialog.show(mWolfGameContext.getAndroidContext(), mWolfGameContext.getRoomId(), mLotteryConfig.getConfig().url);
        }
        getLotteryConfig();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void DrawerBoxEvent(ActivityEvent.DrawerBoxEvent event) {
        if (mLotteryConfig != null && mLotteryConfig.getConfig() != null) {
            RoomLevelDialog.show(mWolfGameContext.getAndroidContext(), mWolfGameContext.getRoomId(), mLotteryConfig.getConfig().url);
        }
    }

    /**
     * When another seat takes the turn, the progress bar and any held or locked speech are
     * cleared. Every change clears mIsMuteAll without restyling the button.
     */
    private void onSpeechPositionChange(int newPosition) {
        mWereWolfSpeechDetector.handleSpeechPositionChange(newPosition);
        if (!mWolfGameContext.isSelfPosition(newPosition)) {
            dismissSpeechProgress();
            resetSpeakStatus();
        }
        mIsMuteAll = false;
    }


    private void onGamingStateUpdate(boolean gaming) {
        // At game start the red-packet button hides and an AppGotoEvent is posted; afterwards it
        // returns only when the room right allows sending red packets.
        if (gaming) {
            btnRedPackage.setVisibility(View.GONE);
            RxToolKit.post(new AppGotoEvent());
        } else {
            if (mWolfGameContext.getRoomConfig() != null && mWolfGameContext.getRoomConfig().room_info != null
                    && mWolfGameContext.getRoomConfig().room_info.right != null && mWolfGameContext.getRoomConfig().room_info.right.canSendRedPacket()) {
                btnRedPackage.setVisibility(View.VISIBLE);
            } else {
                btnRedPackage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Leaving the channel only clears the flag; the bar keeps its layout until a later state
     * change.
     */
    private void onSelfIntoObserverChannel(boolean into) {
        hasEnterObserverChannel = into;
        if (into) {
            turnIntoDead();
        }
    }


    /**
     * duration is in milliseconds. Own turn: speech layout, append-time card and progress bar.
     * Another's turn: gaming layout, election buttons from mHasJoinElection, own mic closed, and
     * dead players get the check card and the dead layout.
     */
    private void handleSpeech(int position, int duration) {
        if (position == mWolfGameContext.getPersonalPosition()) {
            turnIntoSelfSpeech();
            tryShowDelayCard();
            tryDismissCheckCard();
            showSpeechProgress(duration);
        } else {
            turnIntoGaming();
            if (mHasJoinElection) {
                mWereWolfBtnManager.showGiveUpButton();
            } else {
                mWereWolfBtnManager.resetElectionButtons();
            }
            endSpeak(1);
            if (mWolfGameContext.isDead()) {
                tryDismissDelayCard();
                tryShowCheckCard();
                turnIntoDead();
            } else {
                tryShowDelayCard();
                tryDismissCheckCard();
            }
            dismissSpeechProgress();
        }
    }

    private WerewolfSummonedDialog summonedDialog;

    /**
     * Keyboard mode hides the speak button, closes any open mic, hides the gift and append-time
     * card and may raise the keyboard. Voice mode restores them and hides the keyboard; summon
     * buttons are recomputed for the new mode.
     */
    private void updateSwitchView(boolean switchType, boolean needToShowKeyboard) {
        if (switchType == SWITCH_TO_KEYBOARD) {
            mSwitchButton.setBackgroundResource(R.drawable.drawable_werewolf_selector_btn_switch_audio);
            mSwitchButton.setVisibility(View.VISIBLE);
            mSpeakView.setVisibility(View.GONE);
            endSpeak(1);
            mSendGift.setVisibility(View.GONE);
            mTypeWritingView.setVisibility(View.VISIBLE);
            mSendMessage.setVisibility(View.VISIBLE);
            tryDismissDelayCard();
            if (needToShowKeyboard) {
                showKeyboard();
            }
        } else {
            mSwitchButton.setBackgroundResource(R.drawable.drawable_werewolf_selector_btn_switch_send_message);
            mSwitchButton.setVisibility(View.VISIBLE);
            showSpeakView();
            mSendGift.setVisibility(View.VISIBLE);
            mTypeWritingView.setVisibility(View.GONE);
            mSendMessage.setVisibility(View.GONE);
            hideKeyboard();
            // The append-time card returns only while some seat holds the speech turn; -1 means
            // none.
            if (mWolfGameContext.getCurSpeechPosition() != -1) {
                tryShowDelayCard();
            }
        }
        tryShowSummoned();
    }

    private void updateSwitchView(boolean switchType) {
        updateSwitchView(switchType, true);
    }

    /// there is the listener for the observer process
    private final BaseRoomContext mObserverProcess = new BaseRoomContext() {

        @Override
        public boolean handleStart(StartResult result, JSONObject object) {
            super.handleStart(result, object);
            if (mWolfGameContext.isObserver()) {
                mWereWolfBtnManager.refreshObserverButtons();
            }
            tryShowSummoned();
            updateEmotion();
            return false;
        }

        @Override
        public boolean handleGameOver(GameOverResult result) {
            // Game over ends night discussion and removes all cards before the observer or
            // pre-game layout is rebuilt.
            mWolfGameContext.setCanSpeakInNight(false);
            tryDismissAllCard();
            if (mWolfGameContext.isObserver()) {
                turnIntoObserverMode();
            } else {
                turnIntoPreGameButton();
            }
            tryShowSummoned();
            updateEmotion();
            return false;
        }

        @Override
        public boolean handleRestoreRoom(RestoreResult result) {
            if (mWolfGameContext.isObserver()) {
                mWereWolfBtnManager.showObserverButtons();
            }
            tryShowSummoned();
            updateEmotion();
            return false;
        }

        @Override
        public boolean handleToObserve(WereWolfGameMember member, JSONObject object) {
            if (mWolfGameContext.isGaming()) {

            } else {
                // Outside a game, only the user's own move to observing changes this bar's layout;
                // others just refresh the observer buttons.
                if (member != null && TextUtils.equals(GlobalUserState.getGlobalState().getUserId(), member.memberId)) {
                    turnIntoObserverMode();
                }
                mWereWolfBtnManager.refreshObserverButtons();
            }
            return false;
        }

        @Override
        public boolean handleUpSeat(WereWolfObserverMember member, JSONObject object) {
            if (mWolfGameContext.isGaming()) {

            } else {
                // Outside a game, taking a seat oneself restores the pre-game layout.
                if (member != null && TextUtils.equals(GlobalUserState.getGlobalState().getUserId(), member.memberId)) {
                    turnIntoPreGameButton();
                }
                mWereWolfBtnManager.refreshObserverButtons();
            }
            return false;
        }

        @Override
        public boolean handleKickOut(int targetPosition, WereWolfGameMember member, JSONObject object) {
            if (mWolfGameContext.isObserver()) {
                mWereWolfBtnManager.refreshObserverButtons();
            }
            return false;
        }

        @Override
        public boolean handleLeave(int op, WereWolfGameMember leave, JSONObject object) {
            if (mWolfGameContext.isObserver()) {
                mWereWolfBtnManager.refreshObserverButtons();
            }
            return false;
        }

        @Override
        public boolean handleJoin(WereWolfGameMember join, ServerMessageEnterResult object) {
            if (mWolfGameContext.isObserver()) {
                mWereWolfBtnManager.refreshObserverButtons();
            }
            return false;
        }

        @Override
        public boolean handleLock(List<Integer> locks, JSONObject object) {
            if (mWolfGameContext.isObserver()) {
                mWereWolfBtnManager.refreshObserverButtons();
            }
            return false;
        }
    };

    /////////////////////////////////////////////////////////////////////////////
    // Process Implement
    /////////////////////////////////////////////////////////////////////////////

    @Override
    public boolean onProcessStart(String source, JSONObject args) {
        return false;
    }

    /**
     * Only seat moves are handled. dest_position is 0-based, so +1 gives the local seat:
     * dest_position 3 is seat 4, and a missing key reads as 0, which is seat 1.
     */
    private boolean shouldHandle(String source, JSONObject args) {
        if (TextUtils.equals(source, "up_seat") || TextUtils.equals(source, "down_seat")) {
            int dest_position = args.optInt("dest_position");
            return mWolfGameContext.isSelfPosition(dest_position + 1);
        }
        return false;
    }

    @Override
    public boolean onProcessEnd(String source, JSONObject args) {
        // 自己上座或下座时，切换游戏/观战的监听
        if (shouldHandle(source, args)) {
            updatePersonalIdentity();
        }
        return false;
    }

    @Override
    public boolean onProcessError(Exception e) {
        return false;
    }

    @Override
    public boolean handleCheckCardResult(String card, JSONObject object) {
        tryShowCheckCard();
        return false;
    }

    @Override
    public boolean handleAppendTimeResult(String card, JSONObject object) {
        tryShowDelayCard();
        return false;
    }

    @Override
    public boolean handleWolfCanSpeak(int duration, JSONObject object) {
        try {
            // Living players join night discussion, and so does a dead player whose seat equals
            // boomed+1; a missing boomed reads as -1, which gives 0.
            if (!mWolfGameContext.isDead() ||
                    mWolfGameContext.getPersonalPosition() == (object.optInt("boomed", -1) + 1)) {
                Logger.log(TAG, "handleWolfCanSpeak");
                mWolfGameContext.setCanSpeakInNight(true);// 开启讨论时间
                tryDismissCheckCard();
                turnIntoNormalForNightWolf();
                // Removing the pending task first means a repeated message restarts the timer; a
                // duration of 30 schedules it 30000 ms later.
                mWolfGameContext.check().remove(canSpeakDismissTask);
                mWolfGameContext.check().post(canSpeakDismissTask, duration * 1000L);
                startSpeakCountDownTask(duration);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean handleDemonCheck(WereWolfGameSurvivorsInfo info, JSONObject object) {
        // The scheduled dismissal is removed and run at once, ending discussion early.
        mWolfGameContext.check().remove(canSpeakDismissTask);
        canSpeakDismissTask.run();
        return false;
    }

    @Override
    public boolean handleApplyResult(ApplyResult result) {
        // Server positions are 0-based, so seat 5 is found as 4. can_give_up decides between the
        // give-up button and reset election buttons.
        if (result != null && result.positions != null && result.positions.contains(mWolfGameContext.getPersonalPosition() - 1)) {
            mHasJoinElection = true;
            if (result.can_give_up) {
                mWereWolfBtnManager.showGiveUpButton();
            } else {
                mWereWolfBtnManager.resetElectionButtons();
            }
        } else {
            mHasJoinElection = false;
            mWereWolfBtnManager.resetElectionButtons();
        }
        return false;
    }

    @Override
    public boolean handleVoteResult(VoteResultInfo info) {
        // Only an "apply" vote that needs a runoff re-reads the player's own isHandup; any other
        // vote type leaves the election.
        if (TextUtils.equals(info.type, "apply")) {
            if (info.need_pk) {
                WereWolfGameMember member = mWolfGameContext.getGameMember(mWolfGameContext.getPersonalPosition());
                if (member != null) {
                    if (member.isHandup) {
                        mHasJoinElection = true;
                    } else {
                        mHasJoinElection = false;
                    }
                }
            }
        } else {
            mHasJoinElection = false;
        }
        if (mWolfGameContext.isDead()) {

            turnIntoDead();
        }
        return false;
    }

    @Override
    public boolean handleTakeAwayResult(DeathInfo info) {
        if (mWolfGameContext.isDead()) {
            turnIntoDead();
        } else {

        }
        return false;
    }

    @Override
    public boolean handleGiveUpApply(int applyPosition, JSONObject object) {
        if (applyPosition == mWolfGameContext.getPersonalPosition()) {
            mHasJoinElection = false;
            mWereWolfBtnManager.resetElectionButtons();
        }
        return false;
    }

    @Override
    public boolean handleBoomAway(WereWolfGameSurvivorsInfo info) {
        if (mWolfGameContext.isDead()) {
            turnIntoDead();
        } else {

        }
        return false;
    }

    @Override
    public boolean handleSunUp(int i, JSONObject args) {
        mWolfGameContext.setCanSpeakInNight(false);
        turnIntoGaming();
        return false;
    }

    @Override
    public boolean handleSunSet(int deaded, int boomed, JSONObject args) {
        turnIntoSunSet();
        tryDismissDelayCard();
        // At sunset the mic view resets without sending end-speak to the server.
        endSpeak(1, false);
        return false;
    }

    @Override
    public boolean handleUpdateMaster(int ownPosition, boolean isMaster, JSONObject args) {
        if (mWolfGameContext.isGaming()) {

        } else {
            // Outside a game, becoming master rebuilds the pre-game layout; losing master changes
            // nothing here.
            if (isMaster) {
                turnIntoPreGameButton();
            }
        }
        return false;
    }

    @Override
    public boolean handleStart(StartResult result, JSONObject args) {
        // Seated players lose leftover cards before the gaming layout; observers get their own
        // mode.
        if (mWolfGameContext.isObserver()) {
            turnIntoObserverMode();
        } else {
            tryDismissAllCard();
            turnIntoGaming();
        }
        tryShowSummoned();
        updateEmotion();
        return false;
    }

    @Override
    public boolean handleBoom(int position, boolean messure, int role_id, JSONObject args) {
        // A boom leaves the election, removes the append-time card, resets boom buttons and closes
        // the mic view without notifying the server.
        mHasJoinElection = false;
        tryDismissDelayCard();
        mWereWolfBtnManager.resetBoomButtons();
        if (mWolfGameContext.isDead()) {
            turnIntoDead();
        }
        endSpeak(1, false);
        return false;
    }

    @Override
    public boolean handleDeathInfo(DeathInfo info) {
        if (mWolfGameContext.isDead()) {
            turnIntoDead();
        }
        return false;
    }

    @Override
    public boolean handleSheriffResult(int position, int result, JSONObject args) {
        // The sheriff result ends the election; living players lose the check card, dead ones the
        // append-time card.
        mHasJoinElection = false;
        mWereWolfBtnManager.resetElectionButtons();
        turnIntoGaming();
        endSpeak(1);
        if (!mWolfGameContext.isDead()) {
            tryDismissCheckCard();
        } else {
            tryDismissDelayCard();
        }
        return false;
    }

    @Override
    public boolean handleVote(int targetPosition, WereWolfGameSurvivorsInfo info, JSONObject object) {
        mHasJoinElection = false;
        mWereWolfBtnManager.resetElectionButtons();
        if (!mWolfGameContext.isDead()) {
            turnIntoGaming();
        } else {

        }
        tryDismissDelayCard();
        return false;
    }

    @Override
    public boolean handleUnMuteAll(int position, JSONObject object) {
        // 自己的状态改变影响到了 麦克风的状态
        if (position == mWolfGameContext.getPersonalPosition()) {
            mWereWolfBtnManager.showUnMuteAllState();
        } else {
            mIsMuteAll = false;
            turnSpeakButtonToUnMuteAll(true);
        }
        return false;
    }

    @Override
    public boolean handleSpeech(int position, int countdown, boolean canceled, String status, List<Integer> disableVotePositions, JSONObject args) {
        // cd_dur defaults to 20000 ms when absent; countdown is in seconds and converted for the
        // private handleSpeech.
        mWereWolfSpeechDetector.handleSpeech(position, args.optLong("cd_dur", 20 * 1000L));
        handleSpeech(position, countdown * 1000);
        return false;
    }

    @Override
    public boolean handleMuteAll(int position, JSONObject object) {
        // 自己的状态改变影响到了 麦克风的状态
        if (position == mWolfGameContext.getPersonalPosition()) {
            mWereWolfBtnManager.showMuteAllState();
        } else {
            mIsMuteAll = true;
            turnSpeakButtonToMuteAll();
        }
        return false;
    }

    @Override
    public boolean handleSpeak(int position, JSONObject args) {
        mWereWolfSpeechDetector.handleSpeak(position);
        return false;
    }

    @Override
    public boolean handleUnSpeak(int position, JSONObject object) {
        mWereWolfSpeechDetector.handleUnSpeak(position);
        return false;
    }

    @Override
    public boolean handlePrepare(int position, JSONObject object) {
        if (position == mWolfGameContext.getPersonalPosition()) {
            mWereWolfBtnManager.refreshPrepareState();
        }
        return false;
    }

    @Override
    public boolean handleUnPrepare(int position, JSONObject object) {
        if (position == mWolfGameContext.getPersonalPosition()) {
            mWereWolfBtnManager.refreshPrepareState();
        }
        return false;
    }

    @Override
    public boolean handleAppendTime(int position, int time, int countdown, JSONObject object) {
        // Only the player's own append counts; time is in seconds, so 15 adds 15000 ms to the
        // progress bar.
        if (position == mWolfGameContext.getPersonalPosition()) {
            mWereWolfSpeechDetector.handleAppendTime();
            addSpeechProgress(time * 1000);
        }
        return false;
    }

    @Override
    public boolean handleGameSocketDisconnect() {
        //语音收录关闭
        endSpeak(1);
        return false;
    }

    @Override
    public boolean handleServerActionUnSpeech(ServerActionUnSpeech action) {
        // action.position is 0-based, so +1 gives the seat; only the player's own seat resets the
        // speak button.
        mWereWolfSpeechDetector.handleUnSpeech(action.position + 1);
        resetSpeakStatus(mWolfGameContext.getPersonalPosition(), action.position + 1);
        return false;
    }

    @Override
    public boolean handleServerActionFightAwayResult(ServerActionFightAwayResult action) {
        if (mWolfGameContext.isDead()) {
            turnIntoDead();
        }
        // A fight-away result resets the mic view without notifying the server.
        endSpeak(1, false);
        return false;
    }

    @Override
    public boolean handleServerActionSyncState(ServerActionSyncState action) {
        if (mWolfGameContext.isDead()) {
            turnIntoDead();
        }
        return false;
    }

    @Override
    public void handleClientActionDisableBottom() {
        mBottomIntercept.setVisibility(View.VISIBLE);
    }

    @Override
    public void handleClientActionAbleBottom() {
        mBottomIntercept.setVisibility(View.GONE);
    }

    @Override
    public boolean handleRestoreRoom(RestoreResult result) {
        // Restore runs in order: election flag from isHandup, then the layout for the phase, then
        // the current speech turn from the restored info, its 0-based position made 1-based.
        WereWolfGameMember personalPlayer = mWolfGameContext.getGameMember(mWolfGameContext.getPersonalPosition());
        if (personalPlayer != null && personalPlayer.isHandup) {
            mHasJoinElection = true;
        }
        if (mWolfGameContext.isGaming()) {
            if (mWolfGameContext.isSunSet()) {
                turnIntoSunSet();
                tryDismissDelayCard();
                if (mWolfGameContext.isDead()) {
                    turnIntoDead();
                } else {
                }
            } else {
                mWolfGameContext.setCanSpeakInNight(false);
                if (mWolfGameContext.isDead()) {
                    turnIntoDead();
                } else {
                    turnIntoGaming();
                }
            }
            // In a game the restore result's game_info is read without a null check; a null
            // speech_info simply skips the speech layout.
            RestoreResult.SpeechInfo speechInfo = result.game_info.speech_info;
            if (speechInfo != null) {
                handleSpeech(speechInfo.current.position + 1, speechInfo.duration);
            }
        } else {
            tryDismissAllCard();
            turnIntoPreGameButton();
        }
        if (mWolfGameContext.isObserver()) {
            mWereWolfBtnManager.showObserverButtons();
        }
        tryShowSummoned();
        updateEmotion();
        return false;
    }

    @Override
    public boolean handleUpdateConfig(EnterRoomResult.RoomConfig config) {
        // Visibility rule for family call follows the constructor's: it depends on the emotion
        // button and on the new config.
        updateRightAbleBtnVisibility(config);
        if (config != null
                && config.isOpenFamilyCall()) {
            if (mSendEmotion.getVisibility() == View.VISIBLE) {
                mFamilyCall.setVisibility(View.VISIBLE);
                mFamilyCall1.setVisibility(View.INVISIBLE);
            } else {
                mFamilyCall.setVisibility(View.INVISIBLE);
                mFamilyCall1.setVisibility(View.VISIBLE);
            }
        } else {
            mFamilyCall.setVisibility(View.INVISIBLE);
            mFamilyCall1.setVisibility(View.INVISIBLE);
        }
        return false;
    }
}
