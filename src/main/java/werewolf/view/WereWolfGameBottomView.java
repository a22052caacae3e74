/*
 * Drives the bottom control bar of a werewolf game room: a hold-to-talk button, a text field with
 * a send button, a switch between the two, gift, lottery, red packet and summon buttons, and the
 * skill cards shown above the bar. It is built from a room context, finds its widgets under the
 * bottom container, and registers either itself or the inner observer handler as process listener,
 * depending on whether the user is an observer. Game events arrive through the handle* overrides
 * and the room callback adapter, and each one recomputes visibility and speak-button state from
 * the context's flags (gaming, dead, sunset, night speech). The fields mSwitchType, mIsMuteAll,
 * mHasJoinElection and hasEnterObserverChannl carry state from one callback to the next. destroy
 * must be called to detach the layout watcher, stop timers and unregister the listeners and the
 * EventBus subscription.
 */
package werewolf.view;

import android.content.Context;
import android.graphics.PointF;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.garteria.ImageUtils;
import com.cybemex.game.R;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.lottery.LotteryConfig;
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
import com.cybemex.lib_common.old.utils.ActionsDetector;
import com.cybemex.lib_common.old.utils.CountDownTaskManager2;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_common.old.utils.ToastRunnables;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_share.analytics.ReportRobot;

import api.ApiManager;

import lifecycle.Destroyable;
import app.card.CardEvents;
import app.callback2.Readiness;
import app.event.Payloads;
import app.event.RefreshEvent;
import app.toolkit.AndroidUtils;
import app.toolkit.LogUtils;
import app.toolkit.RxToolKit;
import app.toolkit.ToastUtils;
import app.util2.ClickProtector;
import app.werewolf.ProcessListener;
import app.werewolf.RoomCallbackAdapter;
import app.werewolf.WereWolfGameHandler;
import app.werewolf.WereWolfNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import json.GsonParser;

import tourist.guard.ActionListener;

import game.dialog.PresentGiftDialog;
import game.dialog.WereWolfSummonedDialog;

import utils.RedPacketServiceHelper;

import java.util.List;

import werewolf.WereWolfGameActivity;
import werewolf.WereWolfRoomContext;
import werewolf.model.WereWolfGameMember;
import werewolf.model.WereWolfGameSurvivorsInfo;
import werewolf.model.WereWolfObserverMember;
import werewolf.utils.WereWolfSpeechDetector;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Extends WereWolfGameHandler so its handle* overrides receive game events while the user is
 * seated. It also serves as touch listener for push-to-talk, click listener for the bar buttons
 * and text watcher for the input field.
 */
public class WereWolfGameBottomView extends WereWolfGameHandler implements Destroyable, View.OnClickListener, View.OnTouchListener, TextWatcher, ProcessListener {

    private static final String TAG = "WereWolfConsoleView";
    /**
     * mSwitchType holds one of these two values: true means text-input mode, false means the speak
     * button is shown. updateSwitchView(true) shows the text field and hides the speak view.
     */
    private static final boolean SWITCH_TO_KEYBOARD = true;
    private static final boolean SWITCH_TO_SPEAK = false;
    private View mRootView;
    private WereWolfRoomContext mWolfGameContext;
    private WereWolfButtonManager mWereWolfBtnManager;
    private WereWolfGameBottomCardView mCardView;
    private ImageView mSendGift;
    private Button mSendMessage;
    private ImageView mSwitchButton;
    private EditText mTypeWritingView;
    private View mSpeakView;
    private View mSpeakViewShadow;
    private TextView mSpeakViewText;
    private TextView mSpeakViewCountDown;
    private View mSummoned;
    private View mSummoned2;
    private WereWolfSummonedDialog summonedDialog;
    private ImageView mSpeakViewIco;
    private ImageView btnLottery;
    private View btnRedPackage;
    private Vibrator mVibrator;
    private GlobalLayoutWatcher mViewGlobalObserver;
    /**
     * Non-null only while a night-speech countdown is running; stopSpeakCountDownTask releases it
     * and sets it back to null.
     */
    private CountDownTaskManager2.CountDownTask mSpeakViewCountDownTask = null;
    private CountColorsProgressBarView mSpeechProgressBar;
    private View mBottomIntercept;
    private WereWolfSpeechDetector mWereWolfSpeechDetector;

    /**
     * Starts as a default-constructed config and is replaced when the server reply parses. The
     * parse result may be null, so every reader checks for null first.
     */
    private LotteryConfig mLotteryConfig = new LotteryConfig();

    private boolean mSwitchType = false;
    /**
     * Set only when a press actually opened the mic, so ACTION_UP vibrates only for presses that
     * started speaking.
     */
    private boolean mIsActionDown = false;
    /**
     * Set when another position mutes everyone; endSpeak reads it to choose the muted or the
     * unpressed look. Cleared on unmute-all and whenever the speech position changes.
     */
    private boolean mIsMuteAll = false;

    /**
     * Consulted by onTouch only when cutting into speech is not allowed. Before the game with no
     * current speaker, and during night speech, speaking is allowed. While gaming it is allowed
     * only if the current speech position equals the user's own position. For example, with
     * speaker 3 and self 5 it posts an error toast and returns false. Any other state allows
     * speaking.
     */
    private final Readiness mSpeakEnableFilter = () -> {
        if (mWolfGameContext.getCurSpeechPosition() == -1 && !mWolfGameContext.isGaming()) {
            // 准备;
            return true;
        } else if (mWolfGameContext.isCanSpeakInNight()) {
            // 夜晚可以说话
            return true;
        } else if (mWolfGameContext.isGaming()) {
            if (mWolfGameContext.getCurSpeechPosition() == mWolfGameContext.getPersonalPosition()) {
                return true;
            } else {
                // check() may throw; the exception is swallowed so that the filter still returns
                // false.
                try {
                    // 不是我的发言
                    mWolfGameContext.check().post(ToastRunnables.createErrorRunnable(OnlineStatusFormatter.getLocalizedString(R.string.can_cut_speaker_txt)));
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
     * Order matters here: the root view must be found before the button manager and card view are
     * built on it. The listener registration and the initial mode both depend on isObserver at
     * construction time. mVibrator, mSpeechProgressBar and mBottomIntercept are assigned after the
     * mode setup calls, so code reached from turnIntoPreGameButton or turnIntoObserverMode must
     * not touch them.
     */
    public WereWolfGameBottomView(WereWolfRoomContext context) {
        this.mWolfGameContext = context;
        this.mWolfGameContext.addProcessLifeCycle(this);
        this.mWolfGameContext.addProcessObserver(mProcessAdapter);
        mWereWolfSpeechDetector = new WereWolfSpeechDetector(mWolfGameContext);
        mRootView = mWolfGameContext.getGameRootView().findViewById(R.id.id_werewolf_game_bottom_container);
        mWereWolfBtnManager = new WereWolfButtonManager(mWolfGameContext, mRootView);
        mCardView = new WereWolfGameBottomCardView(mWolfGameContext, mRootView);
        mSendGift = mRootView.findViewById(R.id.id_werewolf_game_sendgift);
        mSendGift.setOnClickListener(this);
        mSummoned = mRootView.findViewById(R.id.id_werewolf_game_summoned);
        mSummoned2 = mRootView.findViewById(R.id.id_werewolf_game_summoned2);
        // Both summon buttons share one protector. A new dialog is created only when none exists
        // or the previous one is no longer showing, so repeated taps do not stack dialogs.
        ClickProtector clickProtector = new ClickProtector() {
            @Override
            public void onClickWithProtector(View v) {
                if (summonedDialog == null || !summonedDialog.isShowing()) {
                    summonedDialog = new WereWolfSummonedDialog(mWolfGameContext);
                    summonedDialog.show();
                }
            }
        };
        clickProtector.addIntercept(new ClickProtector.TimeIntercept(500));

        mSummoned.setOnClickListener(clickProtector);
        mSummoned2.setOnClickListener(clickProtector);
        mSendMessage = mRootView.findViewById(R.id.id_werewolf_game_send_message);
        mSendMessage.setOnClickListener(this);
        mSwitchButton = mRootView.findViewById(R.id.id_werewolf_game_switch);
        mSwitchButton.setOnClickListener(this);
        mTypeWritingView = mRootView.findViewById(R.id.id_werewolf_game_tiping);
        mTypeWritingView.addTextChangedListener(this);
        btnLottery = mRootView.findViewById(R.id.id_werewolf_lotty);
        btnLottery.setOnClickListener(this);
        btnRedPackage = mRootView.findViewById(R.id.id_werewolf_game_redpacket);
        btnRedPackage.setOnClickListener(this);
        mSpeakView = mRootView.findViewById(R.id.id_werewolf_game_speak);
        mSpeakView.setOnTouchListener(this);
        mSpeakViewShadow = mRootView.findViewById(R.id.id_werewolf_game_speak_shadow);
        mSpeakViewText = mRootView.findViewById(R.id.id_werewolf_game_speak_text);
        mSpeakViewCountDown = mRootView.findViewById(R.id.id_werewolf_game_speak_text_countdown);
        mSpeakViewIco = mRootView.findViewById(R.id.id_werewolf_game_speak_ico);
        // Tracks the switch button's screen position; a layout shift republishes the bar's
        // location for the card views.
        mViewGlobalObserver = new GlobalLayoutWatcher(mSwitchButton);
        mViewGlobalObserver.attach();
        // Observers get the inner observer handler and the observer layout. Seated users register
        // this object, start in pre-game voice mode and subscribe to card idle events.
        if (this.mWolfGameContext.isObserver()) {
            this.mWolfGameContext.registerProcessListener(mObserverProcess);
            turnIntoObserverMode();
        } else {
            this.mWolfGameContext.registerProcessListener(this);
            turnIntoPreGameButton();
            initListener();
        }
        updateRightAbleBtnVisibility(mWolfGameContext.getRoomConfig());
        EventBus.getDefault().register(this);


        // Asynchronous fetch. On error nothing changes and mLotteryConfig keeps its default. On
        // success the icon update is posted through the context so that the widget is touched on
        // its thread.
        ApiManager.getLotteryConfig(mWolfGameContext.getRoomId(), (t, e) -> {
            if (e == null) {
                mLotteryConfig = GsonParser.fromJson2(t, LotteryConfig.class);

                mWolfGameContext.post(() -> {
                    // The golden-egg icon is used only when that feature is open; otherwise, or
                    // when loading fails, the bundled lottery drawable is shown.
                    if (mLotteryConfig != null && mLotteryConfig.smash_golden_egg != null && mLotteryConfig.smash_golden_egg.open) {
                        ImageUtils.loadThumbnailWithFallback(null, mLotteryConfig.smash_golden_egg.icons.werewolf, btnLottery, R.drawable.drawable_werewolf_lottery);
                    } else {
                        btnLottery.setImageResource(R.drawable.drawable_werewolf_lottery);
                    }
                });
            }
        });
        mVibrator = (Vibrator) mWolfGameContext.getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        mSpeechProgressBar = mRootView.findViewById(R.id.id_countdown_progress);
        // Asks the context for the "append_time" card when the bar is created, so the delay card
        // can be shown later.
        mWolfGameContext.requestGameCard("append_time");
        mBottomIntercept = mWolfGameContext.getGameRootView().findViewById(R.id.id_werewolf_game_bottom_container_intercept);
        tryShowSummoned();
    }

    /**
     * Sets the mode without giving focus, so the soft keyboard is not raised. Entering keyboard
     * mode also closes the mic.
     */
    private void forceSwitch(boolean switchType) {
        mSwitchType = switchType;
        updateSwitchView(mSwitchType, false);
        if (mSwitchType) {
            mWolfGameContext.closeMic();
        }
    }

    /**
     * Disables the speak view so it cannot receive presses while everyone is muted.
     */
    private void speakButtonTurnIntoMute() {
        mSpeakView.setEnabled(false);
        mSpeakViewShadow.setVisibility(View.GONE);
        mSpeakView.setBackgroundResource(R.drawable.ico_werewolf_speak_mute);
        mSpeakViewText.setText(OnlineStatusFormatter.getLocalizedString(R.string.has_been_mute));
        mSpeakViewText.setTextColor(mRootView.getResources().getColor(R.color.color_game_base_txt));
        mSpeakViewCountDown.setTextColor(mRootView.getResources().getColor(R.color.color_game_base_txt));
        mSpeakViewIco.setImageResource(R.drawable.ico_werewolf_speak_mic_mute);
    }

    private void updateSwitchView(boolean audioMode) {
        updateSwitchView(audioMode, true);
    }

    /**
     * With audioMode true, the text field and send button appear, and endSpeak(1) stops any active
     * talk and sends end-speak. The gift button and delay card are hidden, and the keyboard opens
     * only when needFoucs is true. With false, the speak view returns, the keyboard hides, and the
     * delay card is offered only while a speech position is active (not -1). tryShowSummoned reads
     * mSwitchType rather than the argument, so callers set mSwitchType before calling.
     */
    private void updateSwitchView(boolean audioMode, boolean needFoucs) {
        if (audioMode) {
            mSwitchButton.setBackgroundResource(R.drawable.drawable_werewolf_selector_btn_switch_audio);
            ((TextView) mRootView.findViewById(R.id.id_werewolf_game_switch_word)).setText(R.string.str_werewolf_bottom_button_talk);
            mSwitchButton.setVisibility(View.VISIBLE);
            mSpeakView.setVisibility(View.GONE);
            endSpeak(1);
            mSendGift.setVisibility(View.GONE);
            mRootView.findViewById(R.id.id_werewolf_game_sendgift_word).setVisibility(View.GONE);
            mTypeWritingView.setVisibility(View.VISIBLE);
            mSendMessage.setVisibility(View.VISIBLE);
            tryDismissDelayCard();
            if (needFoucs) {
                showKeyboard();
            }
        } else {
            mSwitchButton.setBackgroundResource(R.drawable.drawable_werewolf_selector_btn_switch_send_message);
            ((TextView) mRootView.findViewById(R.id.id_werewolf_game_switch_word)).setText(R.string.str_werewolf_bottom_button_type);
            mSwitchButton.setVisibility(View.VISIBLE);
            showSpeakView();
            mSendGift.setVisibility(View.VISIBLE);
            mRootView.findViewById(R.id.id_werewolf_game_sendgift_word).setVisibility(View.VISIBLE);
            mTypeWritingView.setVisibility(View.GONE);
            mSendMessage.setVisibility(View.GONE);
            hideKeyboard();
            if (mWolfGameContext.getCurSpeechPosition() != -1) {
                tryShowDelayCard();
            }
        }
        tryShowSummoned();
    }

    private void speakButtonTurnIntoUnPress() {
        mSpeakView.setEnabled(true);
        mSpeakViewShadow.setVisibility(View.GONE);
        mSpeakView.setBackgroundResource(R.drawable.ico_werewolf_speak_unpress);
        mSpeakViewText.setText(OnlineStatusFormatter.getLocalizedString(R.string.action_down));
        mSpeakViewText.setTextColor(mRootView.getResources().getColor(R.color.color_werewolf_speak_text_unpress));
        mSpeakViewCountDown.setTextColor(mRootView.getResources().getColor(R.color.color_werewolf_speak_text_unpress));
        mSpeakViewIco.setImageResource(R.drawable.ico_werewolf_speak_mic_unpress);
    }

    private void speakButtonTurnIntoPress() {
        mSpeakView.setEnabled(true);
        mSpeakViewShadow.setVisibility(View.VISIBLE);
        mSpeakView.setBackgroundResource(R.drawable.ico_werewolf_speak_press);
        mSpeakViewText.setText(OnlineStatusFormatter.getLocalizedString(R.string.room_up_to_end));
        mSpeakViewText.setTextColor(mRootView.getResources().getColor(R.color.color_werewolf_speak_text_press));
        mSpeakViewCountDown.setTextColor(mRootView.getResources().getColor(R.color.color_werewolf_speak_text_press));
        mSpeakViewIco.setImageResource(R.drawable.ico_werewolf_speak_mic_unpress);
    }

    /**
     * Ends any talk in progress before switching to the muted look, so the mic cannot stay open
     * under the mute.
     */
    private void turnSpeakButtonToMuteAll() {
        endSpeak(1);
        speakButtonTurnIntoMute();
    }

    /**
     * Only the unmute-all event from another position passes true; internal resets pass false and
     * stay silent.
     */
    private void turnSpeakButtonToUnMuteAll(boolean showToast) {
        if (showToast) {
            ToastUtils.enqueueResId(R.string.ummute_all);
        }
        speakButtonTurnIntoUnPress();
    }

    private boolean canShowSpeakView() {
        return !mWolfGameContext.isObserver();
    }

    private void hideKeyboard() {
        if (mTypeWritingView != null && mTypeWritingView.getContext() != null) {
            InputMethodManager imm = (InputMethodManager) mTypeWritingView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mTypeWritingView.getWindowToken(), 0);
        }
    }

    /**
     * SHOW_FORCED raises the keyboard even when the field did not get focus from a user tap.
     */
    private void showKeyboard() {
        if (mTypeWritingView != null && mTypeWritingView.getContext() != null) {
            InputMethodManager imm = (InputMethodManager) mTypeWritingView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mTypeWritingView, InputMethodManager.SHOW_FORCED);
        }
    }

    public WereWolfStartGameButton getStartBtn() {
        return mWereWolfBtnManager.getStartButton();
    }

    /**
     * Ties the subscription to this object: whenever a card reports idle, the check card is
     * offered, and it is shown only if the user is dead.
     */
    private void initListener() {
        RxToolKit.createFromObject(WereWolfGameBottomView.this, CardEvents.IdleEvent.class).action(v -> {
            tryShowCheckCard();
        }).build();
    }

    /**
     * Dead users are sent to the dead layout instead. Living users see the bar with the gaming
     * buttons and an unpressed speak button, and the check card is removed. mSwitchType is left as
     * it was.
     */
    private void turnIntoGaming() {
        if (mWolfGameContext.isDead()) {
            turnIntoDead();
        } else {
            mRootView.setVisibility(View.VISIBLE);
            mWereWolfBtnManager.turnIntoGaming();
            turnSpeakButtonToUnMuteAll(SWITCH_TO_SPEAK);
            tryDismissCheckCard();
        }
    }

    /**
     * A dead user sees the bar only after joining the observer channel, and then it is forced into
     * keyboard mode. Otherwise the bar is made invisible. The delay card is dismissed in both
     * cases.
     */
    private void turnIntoDead() {
        if (hasEnterObserverChannl) {
            mWereWolfBtnManager.turnIntoDead();
            mRootView.setVisibility(View.VISIBLE);
            forceSwitch(SWITCH_TO_KEYBOARD);
        } else {
            mRootView.setVisibility(View.INVISIBLE);
        }
        tryDismissDelayCard();
    }

    /**
     * Only seated users who have not joined the observer channel lose the bar at sunset.
     */
    private void turnIntoSunSet() {
        if (mWolfGameContext.isObserver()) {
            return;
        }
        if (hasEnterObserverChannl) {
            return;
        }
        mRootView.setVisibility(View.INVISIBLE);
    }

    /**
     * Resets to voice mode; updateSwitchView runs with focus, which hides the keyboard in this
     * mode.
     */
    private void turnIntoPreGameButton() {
        mRootView.setVisibility(View.VISIBLE);
        mSwitchType = SWITCH_TO_SPEAK;
        updateSwitchView(SWITCH_TO_SPEAK);
        mWereWolfBtnManager.turnIntoPreGame();
    }

    /**
     * Detaches the layout watcher first and nulls it, then stops the detector, the countdown and
     * the pending speech check, and finally unregisters both process listeners and the EventBus
     * subscription.
     */
    @Override
    public void destroy() {
        if (mViewGlobalObserver != null) {
            mViewGlobalObserver.detach();
            mViewGlobalObserver = null;
        }
        mCardView.destroy();
        mWereWolfSpeechDetector.destroy();
        stopSpeakCountDownTask();
        ActionsDetector.cancel("action_speech_check");
        RxToolKit.publish(this);
        mWolfGameContext.unRegisterProcessListener(this);
        mWolfGameContext.unRegisterProcessListener(mObserverProcess);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive after the room context is destroyed are ignored.
        if (mWolfGameContext.isDestroy()) return;
        int id = v.getId();
        if (id == R.id.id_werewolf_game_send_message) {
            ActionsDetector.cancel("action_speech_check");
            handleSendMessage();
        } else if (id == R.id.id_werewolf_game_switch) {
            if (mWolfGameContext.isObserver()) {
                return;
            } else if (mWolfGameContext.isSunSet()) {
                ToastRunnables.createErrorRunnable(OnlineStatusFormatter.getLocalizedString(R.string.string_sunset_switch_text)).run();
                return;
            } else if (hasEnterObserverChannl) {
                return;
            } else if ((!mSwitchType) && !mWolfGameContext.canInputMessage()) {
                ToastUtils.showLongResId(R.string.str_werewolf_message_disable);
                return;
            }
            handleSwitch();
        } else if (id == R.id.id_werewolf_game_sendgift) {
            // At sunset only a living seated player is blocked. During night speech only a dead
            // player is blocked. Tourists get a login toast instead of the gift dialog.
            if (mWolfGameContext.isSunSet() && !mWolfGameContext.isObserver() && !mWolfGameContext.isDead()) {
                ToastRunnables.createErrorRunnable(OnlineStatusFormatter.getLocalizedString(R.string.string_sunset_gift_button_text)).run();
            } else if (mWolfGameContext.isCanSpeakInNight() && mWolfGameContext.isDead()) {
                ToastRunnables.createErrorRunnable(OnlineStatusFormatter.getLocalizedString(R.string.string_sunset_gift_button_text)).run();
            } else if (GlobalUserState.getGlobalState().isTourist()) {
                ToastUtils.enqueueResId(R.string.gifts_preset_from_tourist);
            } else {
                PresentGiftDialog dialog = new PresentGiftDialog(mWolfGameContext.getAndroidContext(), mWolfGameContext.getAllGameMember());
                dialog.showDialog(0);
            }
        } else if (id == R.id.id_werewolf_lotty) {
            if (GlobalUserState.getGlobalState().isTourist()) {
                ToastUtils.enqueueResId(R.string.str_not_login_in);
            } else {
                // The lottery opens for observers, outside a game, or for dead players; a living
                // player in a game only gets a toast. The open flag is passed so the lottery
                // screen knows whether the golden egg is enabled.
                if (mWolfGameContext.isObserver() || !mWolfGameContext.isGaming() || mWolfGameContext.isDead()) {
                    boolean lotteryOpen = mLotteryConfig != null && mLotteryConfig.smash_golden_egg != null
                            && mLotteryConfig.smash_golden_egg.open;
                    WereWolfNavigator.openLottery(mWolfGameContext.getAndroidContext(), mWolfGameContext.getRoomId(), lotteryOpen);
                } else {
                    ToastUtils.enqueueIfNotEmpty(OnlineStatusFormatter.getLocalizedString(R.string.str_spy_room_vote_no_op));
                }
            }
        } else if (id == R.id.id_werewolf_game_redpacket) {
            // Reported before the tourist check, so every tap is counted.
            ReportRobot.robot.reportWolfRedPacket();
            if (GlobalUserState.getGlobalState().isTourist()) {
                ToastUtils.enqueueResId(R.string.str_not_login_in);
            } else {
                // The helper may return null, in which case nothing is shown. The cast assumes the
                // context's activity is the game activity.
                DialogFragment dlg = RedPacketServiceHelper.showSendRedPacket(mWolfGameContext.getAndroidContext(), null, new ActionListener() {
                    @Override
                    public boolean onAction() {
                        return false;
                    }

                });
                if (dlg != null) {
                    dlg.show(((WereWolfGameActivity) mWolfGameContext.getActivity()).getSupportFragmentManager(), "send_red_packet");
                }
            }
        }
    }

    /**
     * Observers never get the speak view; for them, any talk is ended instead.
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

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Typing cancels the pending "action_speech_check" action, as does each speak press and
        // sending a message.
        ActionsDetector.cancel("action_speech_check");
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Always returns true so that the speak view consumes the whole gesture, including presses
     * that were refused.
     */
    @Override
    public boolean onTouch(View vx, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ActionsDetector.cancel("action_speech_check");
                if (mWolfGameContext.isObserver()) {
                    return true;
                }
                // When cutting into speech is not allowed, the enable filter decides. When it is
                // allowed, speaking is refused only in a game with no current speaker, speech
                // enabled in the config and no night speech. For example, with cut-speak on,
                // gaming, speaker -1 and speech configured, the press shows a toast.
                if (!mWolfGameContext.isCanCutSpeak()) {
                    if (!mSpeakEnableFilter.isReady()) {
                        return true;
                    }
                } else if (mWolfGameContext.isGaming() && mWolfGameContext.getCurSpeechPosition() == -1 && mWolfGameContext.getRoomConfig().isSpeech() && !mWolfGameContext.isCanSpeakInNight()) {
                    ToastUtils.enqueueResId(R.string.werewolf_process_can_not_speak);
                    return true;
                }
                // The mic opens and the server is told only while both the audio and the socket
                // connections are up; otherwise the press does nothing visible.
                if (!mWolfGameContext.isAudioDisconnect() && !mWolfGameContext.isSocketDisconnect()) {
                    if (mVibrator != null) {
                        mVibrator.vibrate(70);
                    }
                    mIsActionDown = true;
                    RoomSocketEngineHelper.startSpeak();
                    startSpeak(0);
                }
                break;
            // A cancelled gesture ends speech without the release vibration.
            case MotionEvent.ACTION_CANCEL:
                mIsActionDown = false;
                endSpeak(1);
                break;
            case MotionEvent.ACTION_UP:
                if (mIsActionDown) {
                    // mIsActionDown is true only when ACTION_DOWN started speaking, which is also
                    // when the vibrator was checked.
                    mVibrator.vibrate(70);
                }
                mIsActionDown = false;
                endSpeak(1);
                break;
        }
        return true;
    }

    /**
     * Updated through the room callback adapter; while true, the dead and sunset handlers keep the
     * bar visible and the switch button does nothing.
     */
    private boolean hasEnterObserverChannl = false;

    private void onSelfIntoObserverChannel(boolean enter) {
        Log.i(TAG, "onSelfIntoObserverChannel: " + enter);
        hasEnterObserverChannl = enter;
        // Only entering the channel changes the layout; leaving it just clears the flag.
        if (hasEnterObserverChannl) {
            turnIntoDead();
        }
    }


    /**
     * Ends night speech: clears the night flag, restores the gaming or dead layout, hides the bar
     * again at sunset, offers the check card to dead users, closes the mic and stops the
     * countdown. It is posted with a delay by handleWolfCanSpeak and run at once by
     * handleDemonCheck.
     */
    private Runnable canSpeakDismissTask = new Runnable() {
        @Override
        public void run() {
            mWolfGameContext.setCanSpeakInNight(false);
            turnIntoGaming();
            if (mWolfGameContext.isSunSet()) {
                turnIntoSunSet();
            }
            if (mWolfGameContext.isDead()) {
                tryShowCheckCard();
            }
            endSpeak(1);
            stopSpeakCountDownTask();
        }
    };

    private void handleSendMessage() {
        String message = mTypeWritingView.getText().toString().trim();
        // These three exact texts are consumed locally and never sent. Two of them switch LogUtils
        // logging on or off.
        if (TextUtils.equals(message, "/1727")) {
            return;
        } else if (TextUtils.equals(message, "/openDebug1727")) {
            LogUtils.enabled = true;
            return;
        } else if (TextUtils.equals(message, "/closeDebug1727")) {
            LogUtils.enabled = false;
            return;
        } else if (!mWolfGameContext.canInputMessage()) {
            ToastUtils.showLongResId(R.string.str_werewolf_message_disable);
            return;
        }
        sendMessage(message);
    }

    /**
     * Toggles between voice and keyboard mode and closes the mic in both directions.
     */
    private void handleSwitch() {
        mSwitchType = !mSwitchType;
        updateSwitchView(mSwitchType);
        mWolfGameContext.closeMic();
    }

    private void sendMessage(String message) {
        // Empty text, including text that was only whitespace before trimming, is dropped. The
        // field is cleared only after a send.
        if (!TextUtils.isEmpty(message)) {
            RoomSocketEngineHelper.sendChatMessage(message);
            mTypeWritingView.setText("");
        }
    }

    /**
     * Opens the mic through the context and shows the pressed look; telling the server is left to
     * the caller.
     */
    private void startSpeak(int second) {
        mWolfGameContext.openMic();
        speakButtonTurnIntoPress();
    }

    /**
     * Any earlier countdown is stopped first so that only one runs. The total is sec*1000 + 500 ms
     * with 1000 ms ticks; for sec = 10 the task runs 10500 ms, and a tick with 9500 ms left shows
     * "(9s)" by integer division. Tick and finish callbacks are posted through the context to
     * update the label.
     */
    private void startSpeakCountDownTask(int sec) {
        stopSpeakCountDownTask();
        mSpeakViewCountDownTask = new CountDownTaskManager2.CountDownTask(sec * 1000 + 500, 1000, sec, new CountDownTaskManager2.CountDownCallback() {

            @Override
            public void onStart(int totalMillis) {

            }

            @Override
            public void onTick(int remainMilliseconds) {
                mWolfGameContext.post(() -> updateCountdownText(remainMilliseconds));
            }

            @Override
            public void onFinish() {
                mWolfGameContext.post(() -> hideCountdownText());
            }

            private void updateCountdownText(int millis) {
                mSpeakViewCountDown.setText("(" + millis / 1000 + "s)");
            }

            private void hideCountdownText() {
                mSpeakViewCountDown.setVisibility(View.GONE);
            }
        });
        mSpeakViewCountDown.setVisibility(View.VISIBLE);
        mSpeakViewCountDownTask.startTimer();
    }

    private void stopSpeakCountDownTask() {
        if (mSpeakViewCountDownTask != null) {
            mSpeakViewCountDownTask.stopTimer();
            mSpeakViewCountDownTask.release();
            mSpeakViewCountDownTask = null;
            // The label is hidden only when a task existed; with no task, the visibility is left
            // alone.
            mSpeakViewCountDown.setVisibility(View.GONE);
        }
    }

    private void tryShowDelayCard() {
        tryShowCard("append_time");
    }

    private void tryDismissDelayCard() {
        tryDismissCard("append_time");
    }

    /**
     * The check card applies to dead players only.
     */
    private void tryShowCheckCard() {
        if (mWolfGameContext.isDead()) {
            tryShowCard("check");
        }
    }

    private void tryDismissCheckCard() {
        tryDismissCard("check");
    }

    /**
     * Cards are shown only during a game; null, empty or unknown types are ignored.
     */
    private void tryShowCard(String type) {
        if (TextUtils.isEmpty(type)) return;
        if (!mWolfGameContext.isGaming()) return;
        switch (type) {
            case "append_time":
                mCardView.showDelayCard();
                break;
            case "check":
                mCardView.showCheckCard();
                break;
        }
    }

    /**
     * Unlike tryShowCard this is not limited to gaming, so cards can be cleared after game over.
     * "ALL_CARD" dismisses both kinds.
     */
    private void tryDismissCard(String type) {
        if (TextUtils.isEmpty(type)) return;
        switch (type) {
            case "ALL_CARD":
                mCardView.dismissDelayCard();
                mCardView.dismissCheckCard();
                break;
            case "check":
                mCardView.dismissCheckCard();
                break;
            case "append_time":
                mCardView.dismissDelayCard();
                break;
        }
    }

    private void tryDismissAllCard() {
        tryDismissCard("ALL_CARD");
    }

    /**
     * During a game, or when the context disallows summoning, both summon buttons and their labels
     * are hidden and an open dialog is dismissed. Observers always get the second variant. Seated
     * users get the first one in voice mode and the second one in keyboard mode.
     */
    private void tryShowSummoned() {
        if (this.mWolfGameContext.isGaming() || !this.mWolfGameContext.canShowSummoned()) {
            mSummoned.setVisibility(View.GONE);
            mRootView.findViewById(R.id.id_werewolf_game_summoned_word).setVisibility(View.GONE);
            mSummoned2.setVisibility(View.GONE);
            mRootView.findViewById(R.id.id_werewolf_game_summoned2_word).setVisibility(View.GONE);
            if (summonedDialog != null && summonedDialog.isShowing()) {
                summonedDialog.dismiss();
            }
        } else {
            if (this.mWolfGameContext.isObserver()) {
                mSummoned.setVisibility(View.GONE);
                mRootView.findViewById(R.id.id_werewolf_game_summoned_word).setVisibility(View.GONE);
                mSummoned2.setVisibility(View.VISIBLE);
                mRootView.findViewById(R.id.id_werewolf_game_summoned2_word).setVisibility(View.VISIBLE);
            } else {
                mSummoned.setVisibility(mSwitchType ? View.GONE : View.VISIBLE);
                mRootView.findViewById(R.id.id_werewolf_game_summoned_word).setVisibility(mSwitchType ? View.GONE : View.VISIBLE);
                mSummoned2.setVisibility(mSwitchType ? View.VISIBLE : View.GONE);
                mRootView.findViewById(R.id.id_werewolf_game_summoned2_word).setVisibility(mSwitchType ? View.VISIBLE : View.GONE);
            }
        }
    }

    private void dismissSpeechProgress() {
        mSpeechProgressBar.setVisibility(View.GONE);
    }

    /**
     * The countdown starts before the bar is shown; addSpeechProgress relies on that visibility to
     * know a countdown is running.
     */
    private void showSpeechProgress(int countTime) {
        mSpeechProgressBar.startCountdown(countTime);
        mSpeechProgressBar.setVisibility(View.VISIBLE);
    }

    ////////////////////////////////////游戏状态////////////////////////////


    private boolean shouldHandle(String process, JSONObject payload) {
        // Only seat changes count. dest_position in the payload is zero-based while positions here
        // are one-based, so dest_position 2 is compared with position 3. Any other process returns
        // false.
        if (TextUtils.equals(process, "up_seat") || TextUtils.equals(process, "down_seat")) {
            int targetPosition = payload.optInt("dest_position") + 1;
            return !mWolfGameContext.isSelfPosition(targetPosition) ? false : true;
        }
        return false;
    }

    /**
     * Swaps the listener so that exactly one of the two handlers is registered for the current
     * role.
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


    /**
     * Receives game events while the user is an observer; every handler returns false, as this
     * class's handlers do. It mostly refreshes the observer buttons, and switches layouts when the
     * user moves between seat and observer before a game.
     */
    private final WereWolfGameHandler mObserverProcess = new WereWolfGameHandler() {
        @Override
        public boolean handleStart(StartResult result, JSONObject payload) {
            if (mWolfGameContext.isObserver()) {
                turnIntoObserverMode();
                mWereWolfBtnManager.turnIntoGaming();
            } else {
                tryDismissAllCard();
                turnIntoGaming();
            }
            tryShowSummoned();
            return false;
        }

        @Override
        public boolean handleToObserve(WereWolfGameMember result, JSONObject payload) {
            // Role changes are applied only outside a game.
            if (!mWolfGameContext.isGaming()) {
                if (null != result && TextUtils.equals(GlobalUserState.getGlobalState().getUserId(), result.memberId)) {
                    // 自己转为观察者
                    turnIntoObserverMode();
                }
                mWereWolfBtnManager.updateObserverButton();
            }
            return false;
        }

        @Override
        public boolean handleUpSeat(WereWolfObserverMember result, JSONObject payload) {
            if (!mWolfGameContext.isGaming()) {
                if (null != result && TextUtils.equals(GlobalUserState.getGlobalState().getUserId(), result.memberId)) {
                    turnIntoPreGameButton();
                }
                mWereWolfBtnManager.updateObserverButton();
            }
            return false;
        }

        @Override
        public boolean handleJoin(WereWolfGameMember member, ServerMessageEnterResult result) {
            if (mWolfGameContext.isObserver()) {
                mWereWolfBtnManager.updateObserverButton();
            }
            return false;
        }


        @Override
        public boolean handleLock(List<Integer> tartget, JSONObject payload) {
            if (mWolfGameContext.isObserver()) {
                mWereWolfBtnManager.updateObserverButton();
            }
            return false;
        }

        @Override
        public boolean handleGameOver(GameOverResult result) {
            mWolfGameContext.setCanSpeakInNight(false);
            tryDismissAllCard();
            if (mWolfGameContext.isObserver()) {
                turnIntoObserverMode();
            } else {
                turnIntoPreGameButton();
            }
            tryShowSummoned();
            return false;
        }

        @Override
        public boolean handleKickOut(int position, WereWolfGameMember kickPlayer, JSONObject payload) {
            if (mWolfGameContext.isObserver()) {
                mWereWolfBtnManager.updateObserverButton();
            }
            return false;
        }

        @Override
        public boolean handleLeave(int position, WereWolfGameMember leavePlayer, JSONObject payload) {
            if (mWolfGameContext.isObserver()) {
                mWereWolfBtnManager.updateObserverButton();
            }
            return false;
        }

        @Override
        public boolean handleRestoreRoom(RestoreResult result) {
            if (mWolfGameContext.isObserver()) {
                mWereWolfBtnManager.turnIntoObserver();
            }
            tryShowSummoned();
            return false;
        }
    };

    private boolean mHasJoinElection = false;

    /**
     * Maps three room callbacks to this bar: setEnabled reports observer-channel entry,
     * setAutoPlay reports the gaming state, and setMode reports the current speech position.
     */
    private final RoomCallbackAdapter mProcessAdapter = new RoomCallbackAdapter() {
        @Override
        public void setEnabled(boolean enabled) {
            WereWolfGameBottomView.this.onSelfIntoObserverChannel(enabled);
        }

        @Override
        public void setAutoPlay(boolean autoPlay) {
            WereWolfGameBottomView.this.onGamingStateUpdate(autoPlay);
        }

        @Override
        public void setMode(int currentSpeech) {
            WereWolfGameBottomView.this.onSpeechPositionChange(currentSpeech);
        }
    };

    /**
     * The red packet button is hidden during a game and a RefreshEvent is published. Outside a
     * game it appears only when the room rights allow sending red packets; any missing level of
     * the config hides it.
     */
    private void onGamingStateUpdate(boolean gaming) {
        if (gaming) {
            btnRedPackage.setVisibility(View.GONE);
            RxToolKit.register(new RefreshEvent());
        } else {
            if (mWolfGameContext.getRoomConfig() != null && mWolfGameContext.getRoomConfig().room_info != null
                    && mWolfGameContext.getRoomConfig().room_info.right != null
                    && mWolfGameContext.getRoomConfig().room_info.right.canSendRedPacket()) {
                btnRedPackage.setVisibility(View.VISIBLE);
            } else {
                btnRedPackage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A name delivered by this event is sent straight to chat on the main thread, with the same
     * empty-text rule as typed messages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Payloads.NameEvent event) {
        sendMessage(event.getName());
    }

    /**
     * The speech progress bar is hidden unless the new speaker is the user. Any mute-all state is
     * dropped with the speaker change.
     */
    private void onSpeechPositionChange(int currentSpeechPosition) {
        mWereWolfSpeechDetector.handleSpeechPositionChange(currentSpeechPosition);
        if (!mWolfGameContext.isSelfPosition(currentSpeechPosition)) {
            dismissSpeechProgress();
        }
        mIsMuteAll = false;
    }

    @Override
    public boolean onProcessStart(String processName, JSONObject payload) {
        return false;
    }

    @Override
    public boolean onProcessEnd(String processName, JSONObject payload) {
        // After the user's own seat changes, the registered handler is swapped to match the new
        // role.
        if (shouldHandle(processName, payload)) {
            updatePersonalIdentity();
        }
        return false;
    }

    @Override
    public boolean onProcessError(Exception e) {
        return false;
    }
    ////////////////////////////////////游戏状态////////////////////////////

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedPacketNewEvent(Payloads.FlagHolder holder) {
        // Shows or hides the new-red-packet badge from the event flag.
        mRootView.findViewById(R.id.red_packet_new).setVisibility(holder.flag ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedPacketCheck(Payloads.NamePair payload) {
        RedPacketServiceHelper.setRedPacketText(payload.first);
        RedPacketServiceHelper.setRedPacketEnabled(mWolfGameContext.isAdmin());
        DialogFragment dlg = RedPacketServiceHelper.showRedPacketDialog(mWolfGameContext.getAndroidContext(), payload.first, payload.second, null);
        if (dlg != null && mWolfGameContext != null && mWolfGameContext.getActivity() instanceof WereWolfGameActivity) {
            dlg.show(((WereWolfGameActivity) mWolfGameContext.getActivity()).getSupportFragmentManager(), "red_packet_info");
        }
    }

    /**
     * A null config, or one without room info or rights, leaves the current visibility unchanged.
     */
    private void updateRightAbleBtnVisibility(EnterRoomResult.RoomConfig config) {
        if (config != null && config.room_info != null && config.room_info.right != null) {
            EnterRoomResult.RoomRight right = config.room_info.right;
            if (right.canLottery()) {
                btnLottery.setVisibility(View.VISIBLE);
                mRootView.findViewById(R.id.id_werewolf_lotty_word).setVisibility(View.VISIBLE);
            } else {
                btnLottery.setVisibility(View.GONE);
                mRootView.findViewById(R.id.id_werewolf_lotty_word).setVisibility(View.GONE);
            }
            if (right.canSendRedPacket()) {
                btnRedPackage.setVisibility(View.VISIBLE);
            } else {
                btnRedPackage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only time added to the user's own speech matters. The seconds are converted to milliseconds,
     * and the progress bar extends only if it is visible.
     */
    @Override
    public boolean handleAppendTime(int beDelayPosition, int time, int type, JSONObject payload) {
        if (beDelayPosition == mWolfGameContext.getPersonalPosition()) {
            mWereWolfSpeechDetector.handleAppendTime();
            addSpeechProgress(time * 1000);
        }
        return false;
    }

    @Override
    public boolean handleCheckCardResult(String cardName, JSONObject payload) {
        tryShowCheckCard();
        return false;
    }

    @Override
    public boolean handleAppendTimeResult(String cardName, JSONObject payload) {
        tryShowDelayCard();
        return false;
    }

    @Override
    public boolean handleSunSet(int sunSetShowtime, int duration, JSONObject payload) {
        turnIntoSunSet();
        tryDismissDelayCard();
        // Speech ends locally at sunset without sending end-speak to the server.
        endSpeak(1, false);
        return false;
    }

    @Override
    public boolean handleSunUp(int sunSetShowtime, JSONObject payload) {
        // Daybreak clears night speech and restores the gaming or dead layout.
        mWolfGameContext.setCanSpeakInNight(false);
        turnIntoGaming();
        return false;
    }

    @Override
    public boolean handleWolfCanSpeak(int showTime, JSONObject payload) {
        try {
            // Night speech is given to living players, and to a dead player whose position is the
            // zero-based "boomed" index plus one (boomed 4 means position 5). Any pending dismiss
            // task is removed before posting, so only one runs, after showTime seconds. The
            // countdown label uses the same length.
            if (!mWolfGameContext.isDead() || mWolfGameContext.getPersonalPosition() == payload.optInt("boomed", -1) + 1) {
                LogUtils.info(TAG, "handleWolfCanSpeak");
                mWolfGameContext.setCanSpeakInNight(true);
                tryDismissCheckCard();
                turnIntoNormalForNightWolf();
                mWolfGameContext.check().remove(canSpeakDismissTask);
                mWolfGameContext.check().post(canSpeakDismissTask, showTime * 1000);
                startSpeakCountDownTask(showTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void handleClientActionAbleBottom() {
        // The intercept view covers the bar while it is visible; hiding it re-enables the bar.
        mBottomIntercept.setVisibility(View.GONE);
    }

    @Override
    public void handleClientActionDisableBottom() {
        mBottomIntercept.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean handleServerActionSyncState(ServerActionSyncState state) {
        if (mWolfGameContext.isDead()) {
            turnIntoDead();
        }
        return false;
    }

    /**
     * Rebuilds the bar after a reconnect. A raised hand restores the election flag. During a game
     * the sunset or day layout is chosen with the dead state applied over it. The current speech,
     * with its zero-based position turned one-based, is replayed through the private handleSpeech
     * with its duration passed unchanged. Outside a game it resets to pre-game. The observer
     * buttons and summon state are reapplied last.
     */
    @Override
    public boolean handleRestoreRoom(RestoreResult result) {
        WereWolfGameMember personalInfo = mWolfGameContext.getGameMember(mWolfGameContext.getPersonalPosition());
        if (null != personalInfo) {
            if (personalInfo.isHandup) {
                mHasJoinElection = true;
            }
        }
        if (mWolfGameContext.isGaming()) {
            if (mWolfGameContext.isSunSet()) {
                turnIntoSunSet();
                tryDismissDelayCard();
                if (mWolfGameContext.isDead()) {
                    turnIntoDead();
                }
            } else {
                mWolfGameContext.setCanSpeakInNight(false);
                if (mWolfGameContext.isDead()) {
                    turnIntoDead();
                } else {
                    turnIntoGaming();
                }
            }
            RestoreResult.SpeechInfo speechInfo = result.game_info.speech_info;
            if (null != speechInfo) {
                handleSpeech(speechInfo.current.position + 1, speechInfo.duration);
            }
        } else {
            tryDismissAllCard();
            turnIntoPreGameButton();
        }
        if (mWolfGameContext.isObserver()) {
            mWereWolfBtnManager.turnIntoObserver();
        }
        tryShowSummoned();
        return false;
    }

    private void addSpeechProgress(int time) {
        // Extra time applies only to a countdown that is already running.
        if (mSpeechProgressBar.getVisibility() == View.VISIBLE) {
            // 进行中才可延时;
            mSpeechProgressBar.runCountdown(time);
        }
    }

    @Override
    public boolean handlePrepare(int position, JSONObject payload) {
        if (position == mWolfGameContext.getPersonalPosition()) {
            mWereWolfBtnManager.updatePrepareState();
        }
        return false;
    }

    @Override
    public boolean handleUnPrepare(int position, JSONObject payload) {
        if (position == mWolfGameContext.getPersonalPosition()) {
            mWereWolfBtnManager.updatePrepareState();
        }
        return false;
    }

    @Override
    public boolean handleUpdateMaster(int position, JSONObject payload) {
        // The master change is ignored during a game; outside one, the pre-game buttons are
        // redrawn for every position.
        if (mWolfGameContext.isGaming()) {
            return false;
        } else if (position == mWolfGameContext.getPersonalPosition()) {
            if (!mWolfGameContext.isGaming()) {
                turnIntoPreGameButton();
            }
        } else {
            turnIntoPreGameButton();
        }

        return false;
    }

    @Override
    public boolean handleApplyResult(ApplyResult result) {
        // result.positions is zero-based, so a user in seat 3 is found by looking for 2. Being
        // listed marks the user as a candidate, and the give-up button follows can_give_up.
        if (result != null && result.positions != null && result.positions.contains(mWolfGameContext.getPersonalPosition() - 1)) {
            mHasJoinElection = true;
            if (result.can_give_up) {
                mWereWolfBtnManager.showGiveUpApply();
            } else {
                mWereWolfBtnManager.hideGiveUpApply();
            }
        } else {
            mHasJoinElection = false;
            mWereWolfBtnManager.hideGiveUpApply();
        }
        return false;
    }

    @Override
    public boolean handleSheriffResult(int sheriffPosition, int charge, JSONObject payload) {
        // The sheriff is decided, so the election state is cleared and speech ends. Living players
        // lose the check card and dead ones the delay card.
        mHasJoinElection = false;
        mWereWolfBtnManager.hideGiveUpApply();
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
    public boolean handleVote(int position, WereWolfGameSurvivorsInfo info, JSONObject payload) {
        mHasJoinElection = false;
        mWereWolfBtnManager.hideGiveUpApply();
        if (!mWolfGameContext.isDead()) {
            turnIntoGaming();
        }
        tryDismissDelayCard();
        return false;
    }

    @Override
    public boolean handleVoteResult(VoteResultInfo info) {
        // Only an "apply" vote that goes to a runoff keeps the election flag, taken from the
        // user's raised hand; every other vote type clears it.
        if (TextUtils.equals(info.type, "apply")) {
            if (info.need_pk) {
                WereWolfGameMember personalInfo = mWolfGameContext.getGameMember(mWolfGameContext.getPersonalPosition());
                if (null != personalInfo) {
                    mHasJoinElection = personalInfo.isHandup;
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
    public boolean handleSpeak(int position, JSONObject payload) {
        mWereWolfSpeechDetector.handleSpeak(position);
        return false;
    }

    @Override
    public boolean handleSpeech(int position, int time, boolean inCd, String speechRaw, List<Integer> curSpeech, JSONObject payload) {
        // The cool-down defaults to 20000 ms when "cd_dur" is missing. The speech time arrives in
        // seconds and is passed on in milliseconds.
        long curCdTime = payload.optLong("cd_dur", 20 * 1000);
        mWereWolfSpeechDetector.handleSpeech(position, curCdTime);
        handleSpeech(position, time * 1000);
        return false;
    }

    /**
     * When the user is the speaker, the bar switches to voice mode with the delay card and the
     * progress bar. For anyone else speech is ended locally, the give-up button follows
     * mHasJoinElection, living users get the delay card, and dead users get the check card and the
     * dead layout.
     */
    private void handleSpeech(int position, int time) {
        if (position == mWolfGameContext.getPersonalPosition()) {
            // 说话的位置是自己;
            turnIntoSelfSpeech();
            tryShowDelayCard();
            tryDismissCheckCard();
            showSpeechProgress(time);
        } else {
            // 其他人说话;
            ActionsDetector.cancel("action_speech_check");
            turnIntoGaming();
            if (mHasJoinElection) {
                mWereWolfBtnManager.showGiveUpApply();
            } else {
                mWereWolfBtnManager.hideGiveUpApply();
            }
            endSpeak(1);
            if (!mWolfGameContext.isDead()) {
                tryShowDelayCard();
                tryDismissCheckCard();
            } else {
                tryDismissDelayCard();
                tryShowCheckCard();
                turnIntoDead();
            }
            dismissSpeechProgress();
        }
    }

    /**
     * Night wolves get voice mode and the night buttons, with an unpressed speak button.
     */
    private void turnIntoNormalForNightWolf() {
        mSwitchType = false;
        updateSwitchView(mSwitchType);
        mRootView.setVisibility(View.VISIBLE);
        mWereWolfBtnManager.turnIntoNightWolf();
        turnSpeakButtonToUnMuteAll(SWITCH_TO_SPEAK);
    }

    /**
     * The switch and gift buttons are forced visible and voice mode is set before the speak button
     * is reset to unpressed.
     */
    private void turnIntoSelfSpeech() {
        mRootView.setVisibility(View.VISIBLE);
        mWereWolfBtnManager.turnIntoSelfSpeech();

        mSwitchButton.setVisibility(View.VISIBLE);
        mSwitchType = false;
        updateSwitchView(mSwitchType);
        mSendGift.setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.id_werewolf_game_sendgift_word).setVisibility(View.VISIBLE);

        turnSpeakButtonToUnMuteAll(SWITCH_TO_SPEAK);
    }

    private void endSpeak(int mode) {
        endSpeak(mode, true);
    }

    /**
     * Clears the press flag and closes the mic on every call. Sunset, fight-away and boom pass
     * false, so no end-speak message is sent to the server from them. The final look follows
     * mIsMuteAll.
     */
    private void endSpeak(int mode, boolean sendSocket) {
        mIsActionDown = false;
        mWolfGameContext.closeMic();
        if (sendSocket) {
            RoomSocketEngineHelper.endSpeak();
        }
        if (mIsMuteAll) {
            speakButtonTurnIntoMute();
        } else {
            speakButtonTurnIntoUnPress();
        }
    }

    /**
     * Observers are held in keyboard mode without raising the keyboard, and the gift button is
     * hidden.
     */
    private void turnIntoObserverMode() {
        mWereWolfBtnManager.turnIntoObserver();
        mSwitchType = SWITCH_TO_KEYBOARD;
        updateSwitchView(mSwitchType, false);
        mSendGift.setVisibility(View.GONE);
        mRootView.findViewById(R.id.id_werewolf_game_sendgift_word).setVisibility(View.GONE);
    }

    @Override
    public boolean handleGiveUpApply(int position, JSONObject payload) {
        // Only the user's own withdrawal clears the election state.
        if (position == mWolfGameContext.getPersonalPosition()) {
            mHasJoinElection = false;
            mWereWolfBtnManager.hideGiveUpApply();
        }
        return false;
    }

    @Override
    public boolean handleServerActionFightAwayResult(ServerActionFightAwayResult result) {
        if (mWolfGameContext.isDead()) {
            turnIntoDead();
        }
        endSpeak(1, false);
        return false;
    }

    @Override
    public boolean handleServerActionUnSpeech(ServerActionUnSpeech result) {
        // The server position is zero-based; it is converted to one-based for the detector.
        mWereWolfSpeechDetector.handleUnSpeech(result.position + 1);
        return false;
    }

    @Override
    public boolean handleUpdateConfig(EnterRoomResult.RoomConfig config) {
        updateRightAbleBtnVisibility(config);
        return false;
    }

    @Override
    public boolean handleGameSocketDisconnect() {
        // A dropped socket ends any talk and closes the mic.
        endSpeak(1);
        return false;
    }

    @Override
    public boolean handleGameOver(GameOverResult result) {
        // Night speech is cleared and all cards dismissed before the layout is reset, so nothing
        // from the finished game remains. The same steps run in the observer handler's game-over
        // callback.
        mWolfGameContext.setCanSpeakInNight(false);
        tryDismissAllCard();
        if (mWolfGameContext.isObserver()) {
            turnIntoObserverMode();
        } else {
            turnIntoPreGameButton();
        }
        tryShowSummoned();
        return false;
    }

    @Override
    public boolean handleUnSpeak(int position, JSONObject payload) {
        mWereWolfSpeechDetector.handleUnSpeak(position);
        return false;
    }

    @Override
    public boolean handleStart(StartResult result, JSONObject payload) {
        // A seated player's bar leaves the pre-game buttons when the game starts.
        tryDismissAllCard();
        turnIntoGaming();
        tryShowSummoned();
        return false;
    }

    @Override
    public boolean handleBoom(int position, boolean inSpeech, int dead, JSONObject payload) {
        // A boom ends the election, removes the delay card and ends speech locally without
        // notifying the server.
        mHasJoinElection = false;
        tryDismissDelayCard();
        mWereWolfBtnManager.turnIntoBoom();
        if (mWolfGameContext.isDead()) {
            turnIntoDead();
        }
        endSpeak(1, false);
        return false;
    }

    @Override
    public boolean handleBoomAway(WereWolfGameSurvivorsInfo info) {
        if (mWolfGameContext.isDead()) {
            turnIntoDead();
        }
        return false;
    }

    @Override
    public boolean handleDeathInfo(DeathInfo deathInfo) {
        if (mWolfGameContext.isDead()) {
            turnIntoDead();
        }
        return false;
    }

    @Override
    public boolean handleTakeAwayResult(DeathInfo deathInfo) {
        if (mWolfGameContext.isDead()) {
            turnIntoDead();
        }
        return false;
    }


    @Override
    public boolean handleMuteAll(int eventPosition, JSONObject payload) {
        // When the user triggers mute-all, only the button manager updates. When someone else
        // does, the flag is set and the speak button is muted.
        if (eventPosition == mWolfGameContext.getPersonalPosition()) {
            mWereWolfBtnManager.onMuteAllBySelf();
        } else {
            mIsMuteAll = true;
            turnSpeakButtonToMuteAll();
        }
        return false;
    }

    @Override
    public boolean handleUnMuteAll(int eventPosition, JSONObject payload) {
        if (eventPosition == mWolfGameContext.getPersonalPosition()) {
            mWereWolfBtnManager.onUnMuteAllBySelf();
        } else {
            mIsMuteAll = false;
            turnSpeakButtonToUnMuteAll(true);
        }
        return false;
    }

    @Override
    public boolean handleDemonCheck(WereWolfGameSurvivorsInfo info, JSONObject payload) {
        // The delayed task is removed and then run immediately, which ends night speech at once.
        mWolfGameContext.check().remove(canSpeakDismissTask);
        if (canSpeakDismissTask != null) {
            canSpeakDismissTask.run();
        }
        return false;
    }

    public WereWolfPrepareButton getPrepareBtn() {
        return mWereWolfBtnManager.getPrepareButton();
    }

    /**
     * On every global layout pass it compares the watched view's screen position with the last
     * one. When the position changed, it publishes a PointEvent carrying the bar root's location.
     * lastPosition is updated only when a position could be read.
     */
    public class GlobalLayoutWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
        public final View watchedView;
        public PointF lastPosition;

        public GlobalLayoutWatcher(View watchedView) {
            this.watchedView = watchedView;
            lastPosition = AndroidUtils.getScreenLocation(watchedView);
        }

        public void detach() {
            if (watchedView != null) {
                watchedView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        }

        public void attach() {
            if (watchedView != null) {
                watchedView.getViewTreeObserver().addOnGlobalLayoutListener(this);
            }
        }

        @Override
        public void onGlobalLayout() {
            PointF currentPosition = AndroidUtils.getScreenLocation(watchedView);
            if (currentPosition != null) {
                if (currentPosition.equals(lastPosition)) {
                    LogUtils.info(TAG, "point is equals");
                } else {
                    LogUtils.info(TAG, "point is not equals");
                    RxToolKit.register(new CardEvents.PointEvent(AndroidUtils.getScreenLocation(mRootView)));
                }
                lastPosition = currentPosition;
            }
        }
    }
}
