/*
 * Runs the bottom speaking and chat bar of a voice room: push-to-talk, free-style speaking, the
 * silence toggle, text and image sending, likes, bullet switch and temporary-message badge. The
 * constructor finds the views and then wires listeners. Room socket callbacks inherited from
 * AbstractSocketMessageHandler mostly funnel into updateSpeakView, which reads the seat, ban and
 * free-style state from LantaRenDataSourceManager and sets visibility and mCanSpeak. The touch
 * handler reads mCanSpeak before starting or ending speech through RoomSocketEngineHelper, and
 * each start or end posts a CounterValue event through RxToolKit. Registrations made in
 * initListener stay live until destroy() is called.
 */
package cybemex.project.voice.component;

import android.content.Context;
import android.graphics.PointF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

import com.R;
import com.garteria.view.DensityUtils;
import com.garteria.view.keyboard.KeyboardHeightManager;
import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_common.old.effect.RoomLevelEffect;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.PersonalData;
import com.cybemex.lib_common.old.model.RestoreResult;
import com.cybemex.lib_common.old.model.action.ServerActionChat;
import com.cybemex.lib_common.old.model.voice.model.VoiceSpySpeech;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;
import com.cybemex.lib_datasource.GlobalUserState;

import app.event.Lifecycle2;
import app.event.RequestEvents;
import app.event.States;
import app.event.Types;

import app.util2.ClickProtector;
import app.util4.JsonUtils;

import app.toolkit.LogUtils;
import app.toolkit.RxToolKit;
import app.toolkit.ToastUtils;

import app.room2.ChatManager;

import app.chat.listener.ChatMessageListener;
import app.chat.listener.ChatRepository;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import cybemex.project.common.PersonalDataHolder;
import cybemex.project.common.activity.TemporaryConversationActivity;
import cybemex.project.common.functionbox.VoiceFunctionBoxView;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.voice.activity.VoiceSendGiftActivity;
import cybemex.project.voice.api.VoiceSocketHelper;
import cybemex.project.voice.dialog.TemporaryMsgDialog;
import cybemex.project.voice.dialog.TipsDialog;
import cybemex.project.voice.handler.AbstractSocketMessageHandler;
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;
import cybemex.project.voice.manager.socketmanager.LantaRenAudioSocketManager;
import cybemex.project.voice.utils.PositionHelper;
import cybemex.project.voice.utils.LantaRenDecorate;
import cybemex.project.voice.view.LikeViewNew;
import cybemex.project.voice.view.VoiceSpeakStatusView;

import interceptor.ClickInterceptor;
import interceptor.DefaultClickInterceptor;

/**
 * Acts as a socket message handler, a touch listener for the talk button, a bullet-switch listener
 * and a chat repository listener all at once, so one instance receives server events, gestures and
 * chat callbacks on the same fields.
 */
public class VoiceSpeakViewNew extends AbstractSocketMessageHandler implements VoiceSpeakViewComponent, View.OnTouchListener, VoiceBulletSwitchListener, ChatMessageListener {

    private static final String TAG = "VoiceSpeakViewNew";

    /**
     * Room-level context used for the bullet state and the touch-speaking status; most uses
     * null-check it before calling.
     */
    private final LantaRenViewContext mRoomViewContext;
    /**
     * Root of the bar; the input, bullet and send views are looked up from it, and destroy()
     * removes all of its children.
     */
    private final ViewGroup mContainer;

    /**
     * Shown while the keyboard is hidden; the keyboard listener swaps it with
     * mKeyboardShowGroupContainer.
     */
    private ViewGroup mKeyboardDismissGroupContainer;
    private ViewGroup mKeyboardShowGroupContainer;
    private ImageView mIvVoiceSwitch;
    private VoiceFunctionBoxView functionBoxView;
    private View mSpeakContainer;
    private VoiceSpeakStatusView mSpeakStatus;
    private ImageView mMicCtrl;
    private ImageView mSendGift;
    private TextView mLikeCount;
    private LikeViewNew mLikeView;
    private ImageView mTool;
    private ImageView mEmotion;
    private View mPrivateMsg;
    private ImageView mBulletSetting;
    private EditText mEditText;
    private ImageView mSendImage;
    private ImageView mSendMsg;
    private TextView mMsgCount;

    /**
     * initBaseView must run before initListener, because every listener is attached to a view
     * field that initBaseView fills in.
     */
    public VoiceSpeakViewNew(ViewGroup container, LantaRenViewContext context) {
        this.mRoomViewContext = context;
        this.mContainer = container;
        initBaseView(container);
        initListener();
    }


    /**
     * Local speaking flag: set by speak/unSpeak and resynced from PersonalData on room restore.
     */
    private boolean mIsSpeak = false;
    /**
     * Set by updateUpSeat/updateDownSeat, narrowed by handleSpeak, and read by judgeCanSpeak on
     * every press and move of the talk button.
     */
    private boolean mCanSpeak = false;

    /**
     * Posts CounterValue(1) before telling the engine to stop; startSpeak is the mirror with
     * CounterValue(0), and updateDownSeat repeats the same pair inline.
     */
    private void endSpeak() {
        RxToolKit.register(new RequestEvents.CounterValue(1));
        RoomSocketEngineHelper.endSpeak();
    }

    /**
     * Only updates the local flag and the status icon; the network start is a separate
     * sendStartSpeak call, and the free-style click makes both calls.
     */
    private void speak() {
        mIsSpeak = true;
        mSpeakStatus.updateSpeakStatus(3);
    }

    private void unSpeak() {
        mIsSpeak = false;
        mSpeakStatus.updateSpeakStatus(4);
    }

    /**
     * Acts only when the whole speech_info.current chain is present and its position is the user's
     * own seat; in every other case the mic state is left as it is.
     */
    private void restoreSpeech(RestoreResult.RestoreRoleMessage roleMessage) {
        if (roleMessage != null && roleMessage.speech_info != null && roleMessage.speech_info.current != null) {//一个正常流程
            int position = roleMessage.speech_info.current.position;
            if (PositionHelper.isSelfPosition(position)) {//当前，一定在我的回合可以说话
                canInsertMic();
            }
        }
    }

    /**
     * The input method manager is fetched through mMicCtrl's context, and SHOW_FORCED asks it to
     * show the keyboard even when it would not open on its own.
     */
    private void showKeyboard() {
        mEditText.requestFocus();
        if (mEditText != null && mEditText.getContext() != null) {
            InputMethodManager imm = (InputMethodManager) (mMicCtrl.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
            if (imm != null) {
                imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
            }
        }
    }

    /**
     * Hides the keyboard through the edit text's window token, then clears focus so the input no
     * longer holds the cursor once the keyboard is gone.
     */
    private void hideKeyboard() {
        if (mEditText != null && mEditText.getContext() != null) {
            InputMethodManager imm = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
            }
            mEditText.clearFocus();
        }
    }


    /**
     * Always ends speech first; the mic button, which opens the keyboard, is disabled only for
     * users who are on a seat.
     */
    private void noInsertMic() {
        sendEndSpeak();
        if (PositionHelper.isUpSeat()) {
            mMicCtrl.setEnabled(false);
        }
    }

    /**
     * Requires being on a seat and not eliminated; otherwise it falls through to noInsertMic, so
     * calling this can also end speech.
     */
    private void canInsertMic() {
        if (PositionHelper.isUpSeat() && (!PersonalDataHolder.getPersonalData().isOut())) {
            mMicCtrl.setEnabled(true);
        } else {
            noInsertMic();
        }
    }


    /**
     * Chooses both the icon and the click behaviour of the voice switch from the data source's
     * current silence flag.
     */
    private void refreshSilenceBtn() {
        if (LantaRenDataSourceManager.getInstance().isSilence()) {
            turnToSilence();
        } else {
            turnToNormal();
        }
    }

    /**
     * Consulted only when turning silence on; a true result drops the click, while turning silence
     * off bypasses it.
     */
    private final ClickInterceptor silenceInterceptor = new DefaultClickInterceptor();

    /**
     * Each state rebinds the button's click listener to switch to the other state, so the toggle
     * works by replacing its own listener every time.
     */
    private void turnToNormal() {
        mIvVoiceSwitch.setImageResource(R.drawable.ic_voice_nor);
        mIvVoiceSwitch.setOnClickListener(v -> {
            if (silenceInterceptor.intercept())
                return;
            // Clears any pending silence runnable, marks the room silent, stops the chat manager's
            // media players and music as well as the data source's music, tells the server, and
            // then flips the button to the silent state.
            Runnable turn = () -> {
                LantaRenAudioSocketManager.getInstance().clearSilenceRunnable();
                LantaRenDataSourceManager.getInstance().silence(true);
                ChatManager.Companion chatManager = ChatManager.Companion;
                chatManager.getInstance().stopAllMediaPlayers();
                chatManager.getInstance().stopMusic();
                LantaRenDataSourceManager.getInstance().stopMusic();
                VoiceSocketHelper.sendSilence(true);
                turnToSilence();
            };
            // The first time the tips flag is set, a confirm dialog runs the switch;
            // setShownSilence(true) is recorded as soon as the dialog shows, whether the user
            // confirms or cancels. Only the direct path shows the "silencing" toast.
            if (LantaRenDataSourceManager.getInstance().showSilenceTips()) {
                TipsDialog dialog = new TipsDialog(mIvVoiceSwitch.getContext());
                dialog
                        .setTitles(R.string.dialog_hint)
                        .setTips(R.string.str_silence_tips)
                        .setConfirm(R.string.str_confirm, () -> {
                            turn.run();
                            dialog.dismiss();
                        })
                        .setCancel(R.string.str_cancel, () -> {
                            dialog.dismiss();
                        }).show();
                LantaRenDataSourceManager.getInstance().setShownSilence(true);
            } else {
                turn.run();
                ToastUtils.enqueueResId(R.string.str_silence_ing);
            }
        });
    }

    /**
     * The reverse switch has no interceptor and no dialog: it clears the pending runnable,
     * unsilences, notifies the server and rebinds to the normal state.
     */
    private void turnToSilence() {
        mIvVoiceSwitch.setImageResource(R.drawable.ic_voice_sel);
        mIvVoiceSwitch.setOnClickListener(v -> {
            LantaRenAudioSocketManager.getInstance().clearSilenceRunnable();
            LantaRenDataSourceManager.getInstance().silence(false);
            VoiceSocketHelper.sendSilence(false);
            turnToNormal();
            ToastUtils.enqueueResId(R.string.str_silence_closed);
        });
    }

    /**
     * The first group is looked up from the parameter and the last four from mContainer; the
     * constructor passes the same container for both.
     */
    private void initBaseView(View container) {
        mKeyboardDismissGroupContainer = container.findViewById(R.ViewIds.keyboard_dismiss_container);
        mIvVoiceSwitch = container.findViewById(R.ViewIds.iv_voice_switch);
        functionBoxView = container.findViewById(R.ViewIds.function_box);
        mSpeakContainer = container.findViewById(R.ViewIds.speak_by_mouth_container);
        mSpeakStatus = container.findViewById(R.ViewIds.speak_by_mouth);
        mMicCtrl = container.findViewById(R.ViewIds.mic_ctrl);
        mEmotion = container.findViewById(R.ViewIds.send_emotion);
        mTool = container.findViewById(R.ViewIds.tool);
        mSendGift = container.findViewById(R.ViewIds.gift_button);
        mLikeView = container.findViewById(R.ViewIds.praise_view);
        mLikeCount = container.findViewById(R.ViewIds.praise_view_count);
        mPrivateMsg = container.findViewById(R.ViewIds.private_msg);
        mMsgCount = container.findViewById(R.ViewIds.msg_count);
        mKeyboardShowGroupContainer = container.findViewById(R.ViewIds.keyboard_show_container);

        mBulletSetting = mContainer.findViewById(R.ViewIds.msg_bullet);
        mEditText = mContainer.findViewById(R.ViewIds.msg_input);
        mSendImage = mContainer.findViewById(R.ViewIds.image_input);
        mSendMsg = mContainer.findViewById(R.ViewIds.msg_send);

        mEditText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        // Caps typed or pasted input at 500 characters.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
        // Sets the initial bullet icon to closed and applies the multi-screen visibility rule
        // before any real bullet state arrives.
        onBulletSwitchChanged(false);

        // The voice switch joins the exclusion list, so it stops taking clicks while the talk
        // button is held.
        addExclusionView(mIvVoiceSwitch);
    }

    // Views whose clicks are blocked while the speak button is held down
    private final List<View> exclusionViews = new ArrayList<>();

    /**
     * Ignores null and views that are already registered, so each view is toggled only once per
     * press.
     */
    @Override
    public void addExclusionView(View view) {
        if (view == null) {
            return;
        }
        if (!exclusionViews.contains(view)) {
            exclusionViews.add(view);
        }
    }

    /**
     * Sets every registered view unclickable; called on ACTION_DOWN and undone by canExclusionView
     * on ACTION_UP or ACTION_CANCEL.
     */
    private void banExclusionView() {
        for (View view :
                exclusionViews) {
            LogUtils.error(TAG, "ban click: " + view);
            view.setClickable(false);
        }
    }

    private void canExclusionView() {
        for (View view :
                exclusionViews) {
            LogUtils.error(TAG, "can: " + view);
            view.setClickable(true);
        }
    }

    /**
     * Starts speech only when the audio socket reports connected; otherwise the press just logs.
     */
    private void sendStartSpeak() {
        // 判断麦位行为/状态
        boolean isConnected = LantaRenAudioSocketManager.getInstance().isConnected();
        LogUtils.info(TAG, "sendStartSpeak: " + isConnected);
        if (isConnected) {
            startSpeak();
        }
    }

    /**
     * Logs the connection state but ends speech regardless, so releasing the button always reaches
     * endSpeak.
     */
    private void sendEndSpeak() {
        // 判断麦位行为/状态
        boolean isConnected = LantaRenAudioSocketManager.getInstance().isConnected();
        LogUtils.info(TAG, "sendEndSpeak: " + isConnected);
        endSpeak();
    }

    /**
     * Full refresh of the speak area, the silence button and the image button, in that order.
     */
    @Override
    public void displayData() {
        updateSpeakView();
        refreshSilenceBtn();
        refreshSendImageBtn();
    }

    /**
     * Central refresh called by most socket handlers; it branches only on whether the user sits on
     * a seat.
     */
    private void updateSpeakView() {
        if (LantaRenDataSourceManager.getInstance().selfIsUpSeat()) {
            updateUpSeat();
        } else {
            updateDownSeat();
        }
    }

    /**
     * Off seat: stops speech, hides the emoji, tool and speak controls, and blocks push-to-talk.
     */
    private void updateDownSeat() {
        RxToolKit.register(new RequestEvents.CounterValue(1));
        RoomSocketEngineHelper.endSpeak();
        mEmotion.setVisibility(View.GONE);
        mTool.setVisibility(View.GONE);
        mSpeakContainer.setVisibility(View.GONE);
        mCanSpeak = false;
    }

    /**
     * First resets to the enabled default (status 1, mCanSpeak true), then lets the user's room
     * item override it. A banned user gets status 0, a disabled view, CounterValue(1) and no
     * speaking. A free-style user gets a disabled touch view, because the container click toggles
     * instead. A null item keeps the default.
     */
    private void updateUpSeat() {
        mEmotion.setVisibility(View.VISIBLE);
        mTool.setVisibility(View.VISIBLE);
        mSpeakContainer.setVisibility(View.VISIBLE);
        mSpeakStatus.setEnabled(true);
        mSpeakStatus.updateSpeakStatus(1);
        mCanSpeak = true;
        EnterRoomResult.EnterRoomUserItem item = LantaRenDataSourceManager.getInstance().findUserById(GlobalUserState.getGlobalState().getUserId());
        PersonalData data = PersonalDataHolder.getPersonalData();
        if (item != null) {
            if (item.isBanMic()) {
                mSpeakStatus.updateSpeakStatus(0);
                mSpeakStatus.setEnabled(false);
                RxToolKit.register(new RequestEvents.CounterValue(1));
                mCanSpeak = false;
            } else {
                if (item.isFreeStyle()) {
                    mSpeakStatus.setEnabled(false);
                    // Counts as not speaking only if neither the room item nor PersonalData says
                    // speaking; for example, item.speaking false with data.isSpeaking() true gives
                    // status 3 and CounterValue(0).
                    if (!item.speaking && (data == null || !data.isSpeaking())) {
                        mSpeakStatus.updateSpeakStatus(4);
                        RxToolKit.register(new RequestEvents.CounterValue(1));
                    } else {
                        mSpeakStatus.updateSpeakStatus(3);
                        RxToolKit.register(new RequestEvents.CounterValue(0));
                    }
                    mCanSpeak = true;
                }
            }
        }
    }

    /**
     * Hides the keyboard whenever a NackEvent arrives; the subscription is keyed to this instance.
     */
    private void initHideKeyboardEvent() {
        RxToolKit.createFromObject(this, RequestEvents.NackEvent.class).onEvent(feedback -> {
            hideKeyboard();
        }).subscribe();
    }

    /**
     * onShow lifts the keyboard-visible group by the keyboard height minus 10 dp; for example, an
     * 800 px keyboard at density 3 gives a bottom margin of 800 - 30 = 770 px. The cast requires
     * the group's parent to be a FrameLayout.
     */
    private KeyboardHeightManager.OnKeyboardHeightListener keyBorad = new KeyboardHeightManager.OnKeyboardHeightListener() {
        @Override
        public void onDismiss() {
            // Resets the margin to 0 so the group is not left floating when it next shows.
            mKeyboardShowGroupContainer.setVisibility(View.GONE);
            mKeyboardDismissGroupContainer.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mKeyboardShowGroupContainer.getLayoutParams();
            layoutParams.bottomMargin = 0;
            mKeyboardShowGroupContainer.setLayoutParams(layoutParams);
            mContainer.requestLayout();
        }

        @Override
        public void onShow(int i) {
            mKeyboardDismissGroupContainer.setVisibility(View.GONE);
            mKeyboardShowGroupContainer.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mKeyboardShowGroupContainer.getLayoutParams();
            layoutParams.bottomMargin = i - DensityUtils.dpToPx(10.0F);
            mKeyboardShowGroupContainer.setLayoutParams(layoutParams);
            mContainer.requestLayout();
        }
    };

    private void initKeyboardListener() {
        KeyboardHeightManager.INSTANCE.addListener(keyBorad);
    }

    /**
     * Registers this instance with ChatRepository and binds the repository to the current room id
     * and user id before any chat callback can arrive.
     */
    private void initListener() {
        ChatRepository.INSTANCE.addListener(VoiceSpeakViewNew.this);
        ChatRepository.INSTANCE.bindRoom(LantaRenConfig.getRoomId(), GlobalUserState.getGlobalState().getUserId());
        if (mRoomViewContext != null) {
            mRoomViewContext.registerBulletSwitchListener(this);
        }
        mSpeakStatus.setOnTouchListener(this);

        // Works only for a free-style user and uses the same "not speaking" test as updateUpSeat,
        // so the action always matches the icon shown; each tap sends the start or end and updates
        // the local state.
        mSpeakContainer.setOnClickListener(v -> {
            EnterRoomResult.EnterRoomUserItem item = LantaRenDataSourceManager.getInstance().findUserById(GlobalUserState.getGlobalState().getUserId());
            PersonalData data = PersonalDataHolder.getPersonalData();
            if (item != null && item.isFreeStyle()) {
                if (!item.speaking && (data == null || !data.isSpeaking())) {
                    sendStartSpeak();
                    speak();
                } else {
                    sendEndSpeak();
                    unSpeak();
                }
            }
        });

        // Opens the keyboard only if the room rights allow chat for the user's current roles and
        // seat; missing rights count as no permission.
        mMicCtrl.setOnClickListener(v -> {
            if (LantaRenConfig.getRight() != null && LantaRenConfig.getRight().canChat(PositionHelper.isMaster(), PositionHelper.isAdmin(), PositionHelper.isGuest(), PositionHelper.isUpSeat())) {
                showKeyboard();
            } else {
                ToastUtils.enqueueIfNotEmpty(MessageUtils.getString(R.string.str_no_permission));
            }
        });

        // The emoji button gets a 500 ms time intercept on its protector; the tool button right
        // after it has none.
        ClickProtector cp1 = new ClickProtector() {
            @Override
            public void onClickWithProtector(View v) {
                RoomLevelEffect.postTextEffect("show_emoji_magic");
            }
        };
        cp1.addIntercept(new ClickProtector.TimeIntercept(500L));
        mEmotion.setOnClickListener(cp1);
        mTool.setOnClickListener(v -> RoomLevelEffect.postTextEffect("show_game_emoticon"));
        // Tourists get a toast instead of the gift screen.
        mSendGift.setOnClickListener(v -> {
            if (GlobalUserState.getGlobalState().isTourist()) {
                ToastUtils.enqueueResId(R.string.gifts_preset_from_tourist);
            } else {
                VoiceSendGiftActivity.Launch(mContainer.getContext());
            }
        });

        // Flips the bullet flag on the context only for users who may manage it; the icon is
        // updated through onBulletSwitchChanged, not here.
        mBulletSetting.setOnClickListener(v -> {
            if (mRoomViewContext != null && mRoomViewContext.canManageBullet()) {
                mRoomViewContext.setMBulletOpen(!mRoomViewContext.getBulletOpen());
            }
        });
        // Posts a SendPicture event on the default EventBus and hides the keyboard; the picture
        // flow itself runs elsewhere.
        mSendImage.setOnClickListener(view -> {
            if (LantaRenConfig.getRight() != null && LantaRenConfig.getRight().canSendImage(PositionHelper.isUpSeat(), PositionHelper.isMaster())) {
                EventBus.getDefault().post(new Lifecycle2.SendPicture());
                hideKeyboard();
            } else {
                ToastUtils.enqueueIfNotEmpty(MessageUtils.getString(R.string.str_no_permission));
            }
        });

        // After sending and hiding the keyboard, the speak view is refreshed unless a running spy
        // game forbids mic insertion for a non-master, or the user is eliminated or has no
        // personal data.
        mSendMsg.setOnClickListener(v -> {
            if (LantaRenConfig.getRight() != null && LantaRenConfig.getRight().canChat(PositionHelper.isMaster(), PositionHelper.isAdmin(), PositionHelper.isGuest(), PositionHelper.isUpSeat())) {
                handleSendMessage();
                hideKeyboard();
                // For example, in a spy room with a game running, insertion off and the user not
                // the master, all four tests are false and no refresh happens.
                if (!LantaRenConfig.isSpyRoom() || !LantaRenConfig.isIsPlaying() || LantaRenConfig.SpyConfig.isCanInsertMic() || PositionHelper.isMaster()) {
                    PersonalData data = PersonalDataHolder.getPersonalData();
                    if (data == null || data.isOut()) {
                        //你已经被淘汰
                    } else {
                        updateSpeakView();
                    }
                }
            } else {
                ToastUtils.enqueueIfNotEmpty(MessageUtils.getString(R.string.str_no_permission));
            }
        });

        mPrivateMsg.setOnClickListener(view -> {
            TemporaryConversationActivity.Launcher.start(mContainer.getContext(), null);
        });

        // Swaps the send icon between the empty and non-empty drawables on every edit.
        mEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().equals("")) {
                    mSendMsg.setImageResource(R.drawable.ico_send_message);
                } else {
                    mSendMsg.setImageResource(R.drawable.ico_send_messages);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The observer uses the data source manager as its lifecycle owner. An animation plays
        // only when the new count differs from the shown text, is non-zero and the text view
        // already had content, so the first emission just fills in the count. Example: shown "12",
        // new 13 → animate; shown empty → no animation.
        LantaRenDataSourceManager.getInstance().getRoomLike().observe(LantaRenDataSourceManager.getInstance(), timedMessage -> {
            if (!TextUtils.equals(mLikeCount.getText().toString().trim(), String.valueOf(timedMessage.timestamp)) &&
                    timedMessage.timestamp != 0L && mLikeCount.length() != 0) {
                likeRoom(timedMessage.label);
            }
            mLikeCount.setText(String.valueOf(timedMessage.timestamp));
        });
        initHideKeyboardEvent();
        initKeyboardListener();
    }

    /**
     * Three exact trimmed inputs run local actions instead of being sent; any other text goes to
     * sendMessage.
     */
    private void handleSendMessage() {
        String message = mEditText.getText().toString().trim();
        if (TextUtils.equals(message, "/1727")) {   //TODO DEBUG 输入日志开关
            RxToolKit.register(new Types.TeamType());
        } else if (TextUtils.equals(message, "/I want see log 741/")) {
            LogUtils.makeLogVisibleAsync();
        } else if (TextUtils.equals(message, "/I want read log 250/")) {
            LogUtils.makeLogReadableAsync();
        } else {
            sendMessage(message);
        }
    }

    /**
     * The screen position passes through LantaRenDecorate, then x is wrapped into the screen
     * width. With width 1080, x = 1200 becomes 120 and x = -50 becomes 1030. The animation runs
     * from the view straight up to y = 0 at that x.
     */
    public void likeRoom(String codeEffect) {
        int[] location = new int[2];
        mLikeView.getLocationOnScreen(location);
        LantaRenDecorate.decorateAnimRoomViewPosition(mLikeView.getContext(), location);
        int locationX = location[0];
        if (locationX > DensityUtils.getScreenWidth()) {
            locationX -= DensityUtils.getScreenWidth();
        } else if (locationX < 0) {
            locationX += DensityUtils.getScreenWidth();
        }
        PointF point = new PointF(locationX, location[1]);
        PointF pointYEnd = new PointF(locationX, 0);
        EffectsManager.DispatchPraiseAnimEvent(mLikeView.getContext(), point, pointYEnd, mLikeView.getLikeWidth(), mLikeView.getLikeHeight(), codeEffect);
    }


    /**
     * Uses the same wrapped x as likeRoom, then adds half the like width to return the thumb's
     * horizontal centre at the view's top.
     */
    public PointF getThumbPosition() {
        int[] location = new int[2];
        mLikeView.getLocationOnScreen(location);
        LantaRenDecorate.decorateAnimRoomViewPosition(mLikeView.getContext(), location);
        int locationX = location[0];
        if (locationX > DensityUtils.getScreenWidth()) {
            locationX -= DensityUtils.getScreenWidth();
        } else if (locationX < 0) {
            locationX += DensityUtils.getScreenWidth();
        }
        return new PointF(locationX + mLikeView.getLikeWidth() / 2f, location[1]);
    }


    /**
     * Undoes the registrations made by initListener and the constructor, and also empties the
     * container and the exclusion list, so the instance cannot be reused afterwards.
     */
    @Override
    public void destroy() {
        exclusionViews.clear();
        RxToolKit.publish(this);
        ChatRepository.INSTANCE.removeListener(VoiceSpeakViewNew.this);
        mLikeView.destroy();
        if (mRoomViewContext != null) {
            mRoomViewContext.unregisterBulletSwitchListener(this);
        }

        if (mContainer != null) {
            mContainer.removeAllViews();
        }
        KeyboardHeightManager.INSTANCE.unregister(keyBorad);
        LantaRenDataSourceManager.getInstance().getRoomLike().removeObservers(LantaRenDataSourceManager.getInstance());
    }

    /**
     * Refreshes only when the joining user is the current user.
     */
    @Override
    public void handleJoin(VoiceMessageBean message) {
        EnterRoomResult.EnterRoomUserItem userItem = message.userItem;
        if (userItem != null && TextUtils.equals(userItem.id, GlobalUserState.getGlobalState().getUserId())) {
            updateSpeakView();
        }
    }

    /**
     * The master skips this; others refresh only when the payload's position equals their own seat
     * position.
     */
    @Override
    public void handleChangeRoomOwner(VoiceMessageBean message) {
        if (PositionHelper.isMaster()) return;
        if (RoomSocketEngineHelper.getPositionFromJSON(message.payload) == PersonalDataHolder.getPersonalData().getSelfPosition()) {
            updateSpeakView();
        }
    }

    /**
     * Resyncs mIsSpeak from PersonalData. A non-free-style user's speech is ended; a free-style
     * user resumes speech (posting StateHolder(1)) or ends it to match the restored flag. During a
     * spy game the mic is allowed or blocked by rule, then blocked for the eliminated or handed to
     * restoreSpeech, which can re-enable it for the current speaker.
     */
    @Override
    public void handleRestoreRoom(VoiceMessageBean message) {
        updateSpeakView();
        refreshSendImageBtn();
        PersonalData data = PersonalDataHolder.getPersonalData();
        if (data != null) {
            this.mIsSpeak = data.isSpeaking();
            if (!data.isFreeStyle()) {
                endSpeak();
            }
            if (data.isFreeStyle()) {
                if (mIsSpeak) {
                    RxToolKit.register(new States.StateHolder(1));
                    startSpeak();
                } else {
                    endSpeak();
                }
            }
        }
        if (LantaRenConfig.isSpyRoom() && LantaRenConfig.isIsPlaying()) {
            RestoreResult restoreResult = JsonUtils.getGson().fromJson(message.payload.toString(), RestoreResult.class);
            if (LantaRenConfig.SpyConfig.isCanInsertMic() || PositionHelper.isMaster()) {
                canInsertMic();
            } else {
                noInsertMic();
            }
            if (data != null && data.isOut()) {
                //你已经被淘汰
                noInsertMic();
            } else {
                restoreSpeech(restoreResult.game_info);
            }
        }
    }

    private void startSpeak() {
        RxToolKit.register(new RequestEvents.CounterValue(0));
        RoomSocketEngineHelper.startSpeak();
    }

    /**
     * The master skips this; after the refresh, an eliminated user also loses mic insertion.
     */
    @Override
    public void handleDeathInfo(VoiceMessageBean message) {
        if (PositionHelper.isMaster()) return;
        updateSpeakView();
        if (PersonalDataHolder.getPersonalData().isOut()) {
            noInsertMic();
        }
    }

    /**
     * Only the current user's own seat-up triggers the small-window restore path and the image
     * button refresh.
     */
    @Override
    public void handleUpSeat(VoiceMessageBean message) {
        String userId = message.payload.optString("user_id");
        if (PositionHelper.isSelf(userId)) {
            restoreFormSmallWindow();
            refreshSendImageBtn();
        }
    }

    @Override
    public void handleMultiJoin(VoiceMessageBean message) {
    }

    /**
     * Also used by handleUpSeat. While a game is playing, speech is ended unless insertion is
     * allowed or the user is the master.
     */
    @Override
    public void restoreFormSmallWindow() {
        updateSpeakView();
        if (LantaRenConfig.isIsPlaying()) {
            if (LantaRenConfig.SpyConfig.isCanInsertMic() || PositionHelper.isMaster()) {
            } else {
                sendEndSpeak();
            }
        }
    }


    /**
     * Logs the message and hands it to the base class's handleMessageEvent.
     */
    @Override
    public void handleServerEvent(VoiceMessageBean message) {
        LogUtils.error(TAG, "event:" + message);
        handleMessageEvent(message);
    }

    /**
     * Acts only on the user's own position; leaving free style ends speech through the engine
     * directly, without posting a CounterValue.
     */
    @Override
    public void handleChangeState(VoiceMessageBean message) {
        int position = RoomSocketEngineHelper.getPositionFromJSON(message.payload);
        if (LantaRenDataSourceManager.getInstance().isSelfPosition(position)) {
            updateSpeakView();
            EnterRoomResult.EnterRoomUserItem item = LantaRenDataSourceManager.getInstance().findUserById(GlobalUserState.getGlobalState().getUserId());
            if (item != null) {
                if (!item.isFreeStyle()) {//非自由状态不听不说
                    RoomSocketEngineHelper.endSpeak();
                }
            }
        }
    }

    /**
     * Clears the local ban and free-style flags so a later seat-up does not inherit them, then
     * refreshes; updateDownSeat has already posted CounterValue(1) before the extra one here.
     */
    @Override
    public void handleDownSeat(VoiceMessageBean message) {
        String userId = message.payload.optString("user_id");
        if (PositionHelper.isSelf(userId)) {
            PersonalData personalData = PersonalDataHolder.getPersonalData();
            personalData.setBanMic(false);
            personalData.setFreeStyle(false);
            updateSpeakView();
            refreshSendImageBtn();
            RxToolKit.register(new RequestEvents.CounterValue(1));
        }
    }

    /**
     * Forced seating is handled exactly like a normal seat-up.
     */
    @Override
    public void handleForceSeat(VoiceMessageBean message) {
        handleUpSeat(message);
    }

    @Override
    public void handleUpdateConfig(VoiceMessageBean message) {
        updateSpeakView();
        refreshSendImageBtn();
    }

    /**
     * The playing flag must be cleared before the refresh so later game checks see the game as
     * over.
     */
    @Override
    public void handleSpyGameOver(VoiceMessageBean message) {
        LantaRenConfig.setIsPlaying(false);
        updateSpeakView();
    }

    /**
     * Acts only if the game is flagged as playing; only users other than the master and without
     * insertion rights lose the mic.
     */
    @Override
    public void handleSpyGameStart(VoiceMessageBean message) {
        if (LantaRenConfig.isIsPlaying()) {
            updateSpeakView();
            if (PositionHelper.isMaster() || LantaRenConfig.SpyConfig.isCanInsertMic()) {
            } else {
                noInsertMic();
            }
        }
    }

    /**
     * On the user's own turn the mic is enabled unless the payload marks them dead. On others'
     * turns, insertion rights enable it, a non-master is blocked, and the master is left
     * unchanged.
     */
    @Override
    public void handleSpyGameSpeech(VoiceMessageBean message) {
        updateSpeakView();
        VoiceSpySpeech data = JsonUtils.fromJson3(message.payload.toString(), VoiceSpySpeech.class);
        if (PositionHelper.isSelfPosition(data.position)) {//当前，一定在我的回合可以说话
            if (!data.dead) {
                canInsertMic();
            }
        } else {
            if (LantaRenConfig.SpyConfig.isCanInsertMic()) {
                canInsertMic();
            } else {
                if (!PositionHelper.isMaster()) {
                    noInsertMic();
                }
            }
        }
    }

    /**
     * Same rule as game start, but applied without checking the playing flag.
     */
    @Override
    public void handleBeforeVote(VoiceMessageBean message) {
        updateSpeakView();
        if (LantaRenConfig.SpyConfig.isCanInsertMic() || PositionHelper.isMaster()) {
        } else {
            noInsertMic();
        }
    }

    /**
     * updateSpeakView recomputes mCanSpeak first, then the server value is ANDed in, so false
     * always wins and true cannot lift a ban; for example, a seated free-style user with canSpeak
     * false ends with false.
     */
    @Override
    public void handleSpeak(boolean canSpeak) {
        LogUtils.info(TAG, "mCanSpeak:" + canSpeak);
        updateSpeakView();
        mCanSpeak = mCanSpeak && canSpeak;
    }

    /**
     * Rechecks the seat as well, since mCanSpeak can be left over from an earlier refresh.
     */
    private boolean judgeCanSpeak() {
        return mCanSpeak && PositionHelper.isUpSeat();
    }

    /**
     * Pressed look: status 2 plus a translucent background; onTouchUpEndSpeak restores status 1
     * and the normal background.
     */
    private void onTouchDownSpeaking() {
        mSpeakStatus.updateSpeakStatus(2);
        mSpeakContainer.setBackgroundResource(R.drawable.drawable_common_80ffffff);
    }

    private void onTouchUpEndSpeak() {
        mSpeakStatus.updateSpeakStatus(1);
        mSpeakContainer.setBackgroundResource(R.drawable.drawable_main_speak_view_bg);
    }

    /**
     * Ignores empty input. Two exact commands toggle LogUtils.enabled and post TeamType; anything
     * else goes out with the current bullet flag, and only then is the input cleared.
     */
    private void sendMessage(String content) {
        if (!TextUtils.isEmpty(content)) {
            if (TextUtils.equals("/openDebug1727", content)) {
                LogUtils.enabled = true;
                RxToolKit.register(new Types.TeamType());
            } else if (TextUtils.equals("/closeDebug1727", content)) {
                LogUtils.enabled = false;
                RxToolKit.register(new Types.TeamType());
            } else {
                RoomSocketEngineHelper.sendChatMessage(content, mRoomViewContext.getBulletOpen());
                mEditText.setText("");
            }
        }
    }

    /**
     * Visibility depends only on multi-screen mode, and the icon only on the open flag, so the two
     * are set independently.
     */
    @Override
    public void onBulletSwitchChanged(boolean open) {
        if (LantaRenDataSourceManager.getInstance().isMultiScreen()) {
            mBulletSetting.setVisibility(View.VISIBLE);
            mContainer.findViewById(R.ViewIds.msg_bullet_word).setVisibility(View.VISIBLE);
        } else {
            mBulletSetting.setVisibility(View.GONE);
            mContainer.findViewById(R.ViewIds.msg_bullet_word).setVisibility(View.GONE);
        }
        if (open) {
            mBulletSetting.setBackgroundResource(R.drawable.ico_bullet_open);
        } else {
            mBulletSetting.setBackgroundResource(R.drawable.ico_bullet_close);
        }
    }


    /**
     * ACTION_DOWN blocks the exclusion views before checking the permission, and the matching UP
     * or CANCEL unblocks them. Silence stops a press only when the config flag and the data
     * source's flag are both set. MOVE keeps the parent from stealing the gesture and ends speech
     * on every move once speaking is no longer allowed. Returning true keeps the whole gesture on
     * this view.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                banExclusionView();
                if (!judgeCanSpeak()) {
                    return true;
                }
                if (LantaRenConfig.Silence && LantaRenDataSourceManager.getInstance().isSilence()) {
                    ToastUtils.enqueueResId(R.string.str_silence_press_speak);
                    return true;
                }
                onTouchDownSpeaking();
                sendStartSpeak();
                if (mRoomViewContext != null) {
                    mRoomViewContext.updateTouchSpeakingStatus(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                canExclusionView();
                onTouchUpEndSpeak();
                sendEndSpeak();
                if (mRoomViewContext != null) {
                    mRoomViewContext.updateTouchSpeakingStatus(false);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (!judgeCanSpeak()) {
                    sendEndSpeak();
                }
                break;
        }
        return true;
    }

    /**
     * Send-image detail 2 shows the button to seated users and 1 shows it to the master; for
     * example, an unseated master with detail 2 sees no button.
     */
    public void refreshSendImageBtn() {
        if (LantaRenConfig.getRight() != null) {
            if (PositionHelper.isUpSeat() && LantaRenConfig.getRight().getSendImageDetail() == 2) {
                mSendImage.setVisibility(View.VISIBLE);
            } else if (PositionHelper.isMaster() && LantaRenConfig.getRight().getSendImageDetail() == 1) {
                mSendImage.setVisibility(View.VISIBLE);
            } else {
                mSendImage.setVisibility(View.GONE);
            }
        } else {
            mSendImage.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the count badge for positive counts and hides it for zero or negative.
     */
    @Override
    public void onReceiveTempMsgForBox(int count) {
        if (count > 0) {
            mMsgCount.setVisibility(View.VISIBLE);
            mMsgCount.setText(String.valueOf(count));
        } else {
            mMsgCount.setVisibility(View.GONE);
        }
    }

    /**
     * Opens a temporary-message dialog built from the user's own info and the chat action.
     */
    @Override
    public void onReceiveTempMsgForDialog(@NonNull EnterRoomResult.EnterRoomUserItem user, @NonNull EnterRoomResult.EnterRoomUserItem selfInfo, @NonNull ServerActionChat serverActionChat) {
        ChatRepository.INSTANCE.setCurrentState(ChatRepository.INSTANCE.getCurrentState());
        new TemporaryMsgDialog(mContainer.getContext(), selfInfo, serverActionChat).show();
    }

    /**
     * These three chat callbacks do nothing in this bar.
     */
    @Override
    public void onReceiveTempMsgForConversion(@Nullable String realChat, @Nullable String translateChat, @Nullable String originLanguage, @Nullable String translateLanguage) {

    }

    @Override
    public void onReceiveApplySeatForBox(int count) {

    }

    @Override
    public void onReceiveTempMsgForConversionList(@NonNull EnterRoomResult.EnterRoomUserItem userItemReceiver, @NonNull EnterRoomResult.EnterRoomUserItem userItemSender, @NonNull String type, @NonNull Date message, boolean isReal, boolean isMeSend) {

    }
}
