/*
 * Runs the bottom bar of a voice room: a press-to-talk control, a free-style mic toggle, a chat
 * input with a send button, and a bullet-message switch. The constructor looks up the views inside
 * the given container, attaches the click and touch listeners, subscribes to keyboard height
 * changes and registers with VoiceServerMessageHandler, so server events (seat changes, config
 * updates, spy game start, speech and over, room restore) lead back to updateSpeakView and the
 * mic-insert helpers. mCanSpeak gates press-to-talk and is recomputed from room data on every
 * updateSpeakView call. Starting and ending speech go through RoomSocketEngineHelper and post
 * CounterValue events through RxToolKit. destroy undoes the registrations made during
 * construction.
 */
package cybemex.project.hig.view;

import android.content.Context;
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

import com.R;
import com.garteria.view.keyboard.KeyboardHeightManager;
import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.PersonalData;
import com.cybemex.lib_common.old.model.RestoreResult;
import com.cybemex.lib_common.old.model.voice.model.VoiceSpySpeech;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;
import com.cybemex.lib_datasource.GlobalUserState;

import app.event.RequestEvents;
import app.event.States;
import app.event.Types;

import app.toolkit.LogUtils;
import app.toolkit.RxToolKit;
import app.toolkit.ToastUtils;

import cybemex.project.common.PersonalDataHolder;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.voice.component.VoiceBulletSwitchListener;
import cybemex.project.voice.component.LantaRenViewContext;
import cybemex.project.voice.component.VoiceSpeakViewComponent;
import cybemex.project.voice.component.VoiceSpeakViewUtils;
import cybemex.project.voice.handler.AbstractSocketMessageHandler;
import cybemex.project.voice.handler.VoiceServerMessageHandler;
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;
import cybemex.project.voice.manager.socketmanager.LantaRenAudioSocketManager;
import cybemex.project.voice.utils.PositionHelper;
import cybemex.project.voice.view.LikeViewForHig;

import app.util4.JsonUtils;

/**
 * Acts both as a server message handler, through its base class, and as the touch listener of the
 * press-to-talk view.
 */
public class HigFragmentBottomView extends AbstractSocketMessageHandler implements VoiceSpeakViewComponent, VoiceBulletSwitchListener, View.OnTouchListener {

    private static final String TAG = "HigFragmentBottomView";
    /**
     * The registration, bullet toggle, destroy and touch-status calls check this for null before
     * using it.
     */
    private final LantaRenViewContext mRoomViewContext;
    /**
     * Root for every view lookup and for keyboard relayout; its children are removed in destroy.
     */
    private final ViewGroup mContainer;

    /**
     * Shown while the soft keyboard is hidden; the keyboard listener swaps it with
     * mKeyboardShowGroupContainer.
     */
    private ViewGroup mKeyboardDismissGroupContainer;
    private KeyboardHeightManager.OnKeyboardHeightListener mKeyboardHeightListener;
    private View mSpeakContainer;
    private HigSpeakStatusView mSpeakStatus;
    private ImageView mMicCtrl;
    private LikeViewForHig mLikeView;
    private ViewGroup mKeyboardShowGroupContainer;
    private ImageView mBulletSetting;
    private EditText mEditText;
    private ImageView mSendMsg;

    /**
     * Written by speak, unSpeak and handleRestoreRoom from the personal speaking flag.
     */
    private boolean mIsSpeak = false;
    /**
     * Only true after updateUpSeat for a user without a mic ban; judgeCanSpeak also requires an
     * up-seat position.
     */
    private boolean mCanSpeak = false;

    /**
     * Fields must be assigned before initBaseView, because it reads mContainer. initListener must
     * come after, because it attaches listeners to the views that initBaseView finds.
     */
    public HigFragmentBottomView(ViewGroup container, LantaRenViewContext mRoomViewContext) {
        this.mRoomViewContext = mRoomViewContext;
        this.mContainer = container;
        initBaseView(container);
        initListener();
    }

    private void initListener() {
        if (mRoomViewContext != null) {
            mRoomViewContext.registerBulletSwitchListener(this);
        }
        mSpeakStatus.setOnTouchListener(this);
        // The container click is the free-style toggle and does nothing unless the user's item
        // exists and is free-style. It ends speech if either the room item or the personal data
        // says the user is speaking, and starts it otherwise. The visual speak state is set even
        // when sendStartSpeak skips the request because the socket is down.
        mSpeakContainer.setOnClickListener(v -> {
            EnterRoomResult.EnterRoomUserItem item = LantaRenDataSourceManager.getInstance().findUserById(GlobalUserState.getGlobalState().getUserId());
            PersonalData data = PersonalDataHolder.getPersonalData();
            if (item != null && item.isFreeStyle()) {
                if (item.speaking || (data != null && data.isSpeaking())) {
                    sendEndSpeak();
                    unSpeak();
                } else {
                    sendStartSpeak();
                    speak();
                }
            }
        });

        // The keyboard opens only when the configured right allows chat for the current master,
        // admin, guest and seat flags.
        mMicCtrl.setOnClickListener(v -> {
            if (LantaRenConfig.getRight() != null && LantaRenConfig.getRight()
                    .canChat(PositionHelper.isMaster(), PositionHelper.isAdmin(), PositionHelper.isGuest(), PositionHelper.isUpSeat())) {
                showKeyboard();
            } else {
                ToastUtils.enqueue(MessageUtils.getString(R.string.str_no_permission));
            }
        });

        // Only users allowed to manage bullets can flip the context's open flag.
        mBulletSetting.setOnClickListener(v -> {
            if (mRoomViewContext != null
                    && mRoomViewContext.canManageBullet()) {
                mRoomViewContext.setMBulletOpen(!mRoomViewContext.getBulletOpen());
            }
        });

        // The permission check runs first and returns early on denial, so nothing is sent and the
        // keyboard stays open.
        mSendMsg.setOnClickListener(v -> {
            if (LantaRenConfig.getRight() != null && LantaRenConfig.getRight()
                    .canChat(PositionHelper.isMaster(), PositionHelper.isAdmin(), PositionHelper.isGuest(), PositionHelper.isUpSeat())) {
                handleSendMessage();
                hideKeyboard();
            } else {
                ToastUtils.enqueue(MessageUtils.getString(R.string.str_no_permission));
                return;
            }

            // During a running spy game, non-master users without insert-mic permission send their
            // chat but skip the speak view refresh.
            if (LantaRenConfig.isSpyRoom() && LantaRenConfig.isIsPlaying()) {
                if (!LantaRenConfig.SpyConfig.isCanInsertMic() && !PositionHelper.isMaster()) {
                    return;
                }
            }

            PersonalData data = PersonalDataHolder.getPersonalData();
            // Players who are out, or who have no personal data, also skip the refresh.
            if (data == null || data.isOut()) {
                return;
            }

            updateSpeakView();
        });

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send icon switches between an empty-input image and a non-empty one on every
                // edit.
                if (s.toString().equals("")) {
                    mSendMsg.setImageResource(R.drawable.ico_send_message);
                } else {
                    mSendMsg.setImageResource(R.drawable.ico_send_messages);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Keyboard-dismiss events and keyboard height tracking are set up before server messages
        // start arriving through the registered handler.
        initHideKeyboardEvent();
        initKeyboardListener();
        VoiceServerMessageHandler.getInstance().registerUIHandler(this);

    }

    private void initBaseView(View view) {
        mKeyboardDismissGroupContainer = (ViewGroup) view.findViewById(R.ViewIds.keyboard_dismiss_container);
        mSpeakContainer = view.findViewById(R.ViewIds.speak_by_mouth_container);
        mSpeakStatus = (HigSpeakStatusView) view.findViewById(R.ViewIds.speak_by_mouth);
        mMicCtrl = (ImageView) view.findViewById(R.ViewIds.mic_ctrl);
        mLikeView = (LikeViewForHig) view.findViewById(R.ViewIds.praise_view);

        mKeyboardShowGroupContainer = (ViewGroup) view.findViewById(R.ViewIds.keyboard_show_container);
        mBulletSetting = (ImageView) mContainer.findViewById(R.ViewIds.msg_bullet);
        mEditText = (EditText) mContainer.findViewById(R.ViewIds.msg_input);
        mSendMsg = (ImageView) mContainer.findViewById(R.ViewIds.msg_send);
        // The input shows a send action on the IME and is capped at 500 characters by the length
        // filter.
        mEditText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        mEditText.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(500)
        });
        // Applies the closed bullet icon at start; the bullet button is visible only in
        // multi-screen rooms.
        onBulletSwitchChanged(false);
    }

    private void initHideKeyboardEvent() {
        // Any NackEvent posted through RxToolKit hides the keyboard; the subscription is created
        // with this view as its owner.
        RxToolKit.createFromObject(this, RequestEvents.NackEvent.class)
                .subscribe(event -> {
                    hideKeyboard();
                }).start();
    }

    private void initKeyboardListener() {
        mKeyboardHeightListener = new KeyboardHeightManager.OnKeyboardHeightListener() {
            @Override
            public void onDismiss() {
                mKeyboardShowGroupContainer.setVisibility(View.GONE);
                mKeyboardDismissGroupContainer.setVisibility(View.VISIBLE);
                // Resets the bottom margin so the input group does not stay lifted after the
                // keyboard closes.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mKeyboardShowGroupContainer.getLayoutParams();
                params.bottomMargin = 0;
                mKeyboardShowGroupContainer.setLayoutParams(params);
                mContainer.requestLayout();
            }

            @Override
            public void onShow(int keyboardHeight) {
                mKeyboardDismissGroupContainer.setVisibility(View.GONE);
                mKeyboardShowGroupContainer.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mKeyboardShowGroupContainer.getLayoutParams();
                // The margin lifts the input group to just below the keyboard top, overlapping it
                // by 10dp. Example: an 800px keyboard at a density where dp(10f) is 30px gives a
                // bottom margin of 770px.
                params.bottomMargin = keyboardHeight - DensityUtils.dp(10f);
                mKeyboardShowGroupContainer.setLayoutParams(params);
                mContainer.requestLayout();
            }

        };
        // Must be paired with the unregister call in destroy, which uses the stored listener
        // reference.
        KeyboardHeightManager.INSTANCE.addListener(mKeyboardHeightListener);
    }

    @Override
    public void addExclusionView(View view) {
        VoiceSpeakViewUtils.bindView(this, view);
    }

    @Override
    public void destroy() {
        // Releases RxToolKit work tied to this object, then the like view, listeners, child views,
        // server handler and keyboard listener.
        RxToolKit.publish(this);
        mLikeView.destroy();
        if (mRoomViewContext != null) {
            mRoomViewContext.unregisterBulletSwitchListener(this);
        }
        if (mContainer != null) {
            mContainer.removeAllViews();
        }
        VoiceServerMessageHandler.getInstance().unRegisterUIHandler(this);
        if (mKeyboardHeightListener != null) {
            KeyboardHeightManager.INSTANCE.unregister(mKeyboardHeightListener);
        }
    }

    private void showKeyboard() {
        if (mEditText != null && mEditText.getContext() != null) {
            InputMethodManager imm = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // SHOW_FORCED requests the keyboard even without a user tap on the field; focus is
                // requested afterwards so typing goes to the input.
                imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
            }
            mEditText.requestFocus();
        }
    }

    /**
     * Clearing focus after hiding keeps the keyboard from reappearing when the field regains
     * window focus.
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
     * Empty input is ignored. Two fixed command strings switch LogUtils on or off and post a
     * TeamType event without sending anything. Any other text is sent as chat with the current
     * bullet flag, and the input is then cleared.
     */
    private void sendMessage(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            if (TextUtils.equals("/openDebug1727", msg)) {
                LogUtils.enabled = true;
                RxToolKit.register(new Types.TeamType());
            } else if (TextUtils.equals("/closeDebug1727", msg)) {
                LogUtils.enabled = false;
                RxToolKit.register(new Types.TeamType());
            } else {
                RoomSocketEngineHelper.sendChatMessage(msg, mRoomViewContext.getBulletOpen());
                mEditText.setText("");
            }
        }
    }

    /**
     * Release visuals: status 1 on the status view and the normal mic background.
     */
    private void onTouchUpEndSpeak() {
        mSpeakStatus.updateSpeakStatus(1);
        mSpeakContainer.setBackgroundResource(R.drawable.drawable_hig_mic_bg);
    }

    /**
     * Pressed visuals: status 2 and the pressed mic background.
     */
    private void onTouchDownSpeaking() {
        mSpeakStatus.updateSpeakStatus(2);
        mSpeakContainer.setBackgroundResource(R.drawable.drawable_hig_mic_press_bg);
    }

    /**
     * Both conditions must hold. A seated user whose mic is banned has mCanSpeak false, and a user
     * who lost the seat fails isUpSeat.
     */
    private boolean judgeCanSpeak() {
        return mCanSpeak && PositionHelper.isUpSeat();
    }

    /**
     * The start request goes out only while the audio socket is connected. sendEndSpeak sends its
     * request regardless and only logs the connection state.
     */
    private void sendStartSpeak() {
        boolean isConnected = LantaRenAudioSocketManager.getInstance().isConnected();
        LogUtils.info(TAG, "sendStartSpeak: " + isConnected);
        if (isConnected) {
            startSpeak();
        }
    }

    private void sendEndSpeak() {
        LogUtils.info(TAG, "sendEndSpeak: " + LantaRenAudioSocketManager.getInstance().isConnected());
        endSpeak();
    }

    /**
     * The data source's up-seat state picks which branch rebuilds the speak controls.
     */
    private void updateSpeakView() {
        if (LantaRenDataSourceManager.getInstance().selfIsUpSeat()) {
            updateUpSeat();
        } else {
            updateDownSeat();
        }
    }

    /**
     * Starts from the default of an enabled press-to-talk at status 1 with speech allowed, then
     * lets the user's room item override it. A mic ban disables the control, sets status 0 and
     * forbids speech. Free-style disables press-to-talk, because the container click toggles
     * speech instead, and shows status 3 with counter 0 when speaking, or status 4 with counter 1
     * otherwise.
     */
    private void updateUpSeat() {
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
            } else if (item.isFreeStyle()) {
                mSpeakStatus.setEnabled(false);
                if (item.speaking || (data != null && data.isSpeaking())) {
                    mSpeakStatus.updateSpeakStatus(3);
                    RxToolKit.register(new RequestEvents.CounterValue(0));
                } else {
                    mSpeakStatus.updateSpeakStatus(4);
                    RxToolKit.register(new RequestEvents.CounterValue(1));
                }
                mCanSpeak = true;
            }
        }
    }

    /**
     * Leaving the seat always ends speech through the engine directly, hides the speak container
     * and forbids speaking.
     */
    private void updateDownSeat() {
        RxToolKit.register(new RequestEvents.CounterValue(1));
        RoomSocketEngineHelper.endSpeak();
        mSpeakContainer.setVisibility(View.GONE);
        mCanSpeak = false;
    }

    private void speak() {
        mIsSpeak = true;
        mSpeakStatus.updateSpeakStatus(3);
    }

    private void unSpeak() {
        mIsSpeak = false;
        mSpeakStatus.updateSpeakStatus(4);
    }

    private void startSpeak() {
        RxToolKit.register(new RequestEvents.CounterValue(0));
        RoomSocketEngineHelper.startSpeak();
    }

    private void endSpeak() {
        RxToolKit.register(new RequestEvents.CounterValue(1));
        RoomSocketEngineHelper.endSpeak();
    }


    /**
     * The content is trimmed first, so "  hi " is sent as "hi" and whitespace-only input becomes
     * empty and is dropped by sendMessage. Three fixed command strings trigger log or debug
     * actions and return without sending or clearing the input.
     */
    private void handleSendMessage() {
        String content = mEditText.getText().toString().trim();
        if (TextUtils.equals(content, "/1727")) {
            RxToolKit.register(new Types.TeamType());
            return;
        } else if (TextUtils.equals(content, "/I want see log 741/")) {
            LogUtils.makeLogVisibleAsync();
            return;
        } else if (TextUtils.equals(content, "/I want read log 250/")) {
            LogUtils.makeLogReadableAsync();
            return;
        }
        sendMessage(content);
    }


    @Override
    public void onBulletSwitchChanged(boolean b) {
        if (LantaRenDataSourceManager.getInstance().isMultiScreen()) {
            mBulletSetting.setVisibility(View.VISIBLE);
        } else {
            mBulletSetting.setVisibility(View.GONE);
        }

        if (b) {
            mBulletSetting.setBackgroundResource(R.drawable.ico_bullet_open);
        } else {
            mBulletSetting.setBackgroundResource(R.drawable.ico_bullet_close);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true for every action, refused presses included, consumes the gesture so UP
        // and CANCEL still reach this listener.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // A refused press changes no visuals and sends nothing.
                if (!judgeCanSpeak()) {
                    return true;
                }
                // In a silenced room with silence enabled in config, the user gets a toast instead
                // of starting speech.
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
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // End is always sent on release or cancel, even when the matching DOWN was
                // refused.
                onTouchUpEndSpeak();
                sendEndSpeak();
                if (mRoomViewContext != null) {
                    mRoomViewContext.updateTouchSpeakingStatus(false);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Stops parent views from intercepting the drag, which would otherwise turn it
                // into a CANCEL during a scroll.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // If speaking rights are lost mid-press, speech ends now, while the pressed
                // visuals remain until release.
                if (!judgeCanSpeak()) {
                    sendEndSpeak();
                }
                break;
            }
        }
        return true;
    }

    @Override
    public void handleServerEvent(VoiceMessageBean event) {
        // Every event is logged at error level, then handed to the inherited handleMessageEvent.
        LogUtils.error(TAG, "event:" + event);
        handleMessageEvent(event);
    }

    @Override
    public void handleChangeRoomOwner(VoiceMessageBean event) {
        // The master's controls are left alone; other users refresh only when the payload position
        // is their own.
        if (PositionHelper.isMaster()) {
            return;
        }
        int position = RoomSocketEngineHelper.getPositionFromJSON(event.payload);
        if (position == PersonalDataHolder.getPersonalData().getSelfPosition()) {
            updateSpeakView();
        }
    }

    @Override
    public void handleMultiJoin(VoiceMessageBean event) {

    }

    @Override
    public void handleChangeState(VoiceMessageBean event) {
        // For a state change on the user's own seat, the controls are refreshed and speech is
        // ended unless the user is free-style.
        int position = RoomSocketEngineHelper.getPositionFromJSON(event.payload);
        if (LantaRenDataSourceManager.getInstance().isSelfPosition(position)) {
            updateSpeakView();
            EnterRoomResult.EnterRoomUserItem item = LantaRenDataSourceManager.getInstance().findUserById(GlobalUserState.getGlobalState().getUserId());
            if (item != null && !item.isFreeStyle()) {
                RoomSocketEngineHelper.endSpeak();
            }
        }
    }

    @Override
    public void handleUpdateConfig(VoiceMessageBean event) {
        updateSpeakView();
    }

    @Override
    public void handleDownSeat(VoiceMessageBean event) {
        // Clearing the ban-mic and free-style flags keeps them from carrying over to the user's
        // next seat.
        if (PositionHelper.isSelf(event.payload.optString("user_id"))) {
            PersonalDataHolder.getPersonalData().setBanMic(false);
            PersonalDataHolder.getPersonalData().setFreeStyle(false);
            updateSpeakView();
            RxToolKit.register(new RequestEvents.CounterValue(1));
        }
    }

    @Override
    public void handleForceSeat(VoiceMessageBean event) {
        handleUpSeat(event);
    }

    @Override
    public void handleUpSeat(VoiceMessageBean event) {
        if (PositionHelper.isSelf(event.payload.optString("user_id"))) {
            restoreFormSmallWindow();
        }
    }

    @Override
    public void handleJoin(VoiceMessageBean event) {
        EnterRoomResult.EnterRoomUserItem item = event.userItem;
        if (item != null && TextUtils.equals(item.id, GlobalUserState.getGlobalState().getUserId())) {
            updateSpeakView();
        }
    }

    @Override
    public void handleDeathInfo(VoiceMessageBean event) {
        if (PositionHelper.isMaster()) {
            return;
        }
        updateSpeakView();
        if (PersonalDataHolder.getPersonalData().isOut()) {
            noInsertMic();
        }
    }

    @Override
    public void restoreFormSmallWindow() {
        updateSpeakView();

        if (!LantaRenConfig.isIsPlaying()) {
            return;
        }


        if (LantaRenConfig.SpyConfig.isCanInsertMic() || PositionHelper.isMaster()) {
            return;
        }
        sendEndSpeak();
    }


    @Override
    public void displayData() {
        updateSpeakView();
    }

    @Override
    public void handleRestoreRoom(VoiceMessageBean event) {
        // The local speaking flag is resynced from personal data. A non-speaking user gets an end
        // request. A speaking free-style user gets state 1 posted and startSpeak called directly,
        // which skips the connection check in sendStartSpeak.
        updateSpeakView();
        PersonalData data = PersonalDataHolder.getPersonalData();
        if (data != null) {
            mIsSpeak = data.isSpeaking();
            if (!mIsSpeak) {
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

        // During a running spy game, the payload is parsed as a RestoreResult. Players who are out
        // are forced off the mic after the permission decision; everyone else is re-enabled if
        // they are the current speaker.
        if (LantaRenConfig.isSpyRoom() && LantaRenConfig.isIsPlaying()) {
            RestoreResult result = JsonUtils.
                    getGson().
                    fromJson(event.payload.toString(), RestoreResult.class);
            if (LantaRenConfig.SpyConfig.isCanInsertMic() || PositionHelper.isMaster()) {
                canInsertMic();
            } else {
                noInsertMic();
            }
            if (data != null && data.isOut()) {
                noInsertMic();
            } else {
                restoreSpeech(result.game_info);
            }
        }
    }

    @Override
    public void handleSpeak(boolean canSpeak) {
        LogUtils.info(TAG, "mCanSpeak:" + canSpeak);
        updateSpeakView();
        this.mCanSpeak = canSpeak && mCanSpeak;
    }

    @Override
    public void handleBeforeVote(VoiceMessageBean event) {
        updateSpeakView();

        if (!LantaRenConfig.SpyConfig.isCanInsertMic() && !PositionHelper.isMaster()) {
            noInsertMic();
        }
    }

    @Override
    public void handleSpyGameStart(VoiceMessageBean event) {
        if (!LantaRenConfig.isIsPlaying())
            return;

        updateSpeakView();
        if (PositionHelper.isMaster() || LantaRenConfig.SpyConfig.isCanInsertMic()) {
            return;
        }

        noInsertMic();

    }

    @Override
    public void handleSpyGameOver(VoiceMessageBean messageBean) {
        // The playing flag is cleared before the refresh so later checks see the game as over.
        LantaRenConfig.setIsPlaying(false);
        updateSpeakView();

    }

    @Override
    public void handleSpyGameSpeech(VoiceMessageBean event) {
        updateSpeakView();

        VoiceSpySpeech speech = JsonUtils.
                fromJson(event.payload.toString(), VoiceSpySpeech.class);

        if (PositionHelper.isSelfPosition(speech.position)) {
            if (!speech.dead) {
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
     * 恢复间谍的发言
     */
    private void restoreSpeech(RestoreResult.RestoreRoleMessage game_info) {
        if (game_info != null && game_info.speech_info != null &&
                game_info.speech_info.current != null) {
            if (PositionHelper.isSelfPosition(game_info.speech_info.current.
                    position)) {
                canInsertMic();
            }
        }
    }

    /**
     * Speech always ends, but the mic button is disabled only for seated users.
     */
    private void noInsertMic() {
        sendEndSpeak();
        if (PositionHelper.isUpSeat()) {
            mMicCtrl.setEnabled(false);
        }
    }

    /**
     * Only a seated user who is not out gets the mic button enabled; every other case falls
     * through to noInsertMic.
     */
    private void canInsertMic() {
        if (PositionHelper.isUpSeat()) {
            if (PersonalDataHolder.getPersonalData().isOut()) {
                noInsertMic();
            } else {
                mMicCtrl.setEnabled(true);
            }
        } else {
            noInsertMic();
        }
    }
}
