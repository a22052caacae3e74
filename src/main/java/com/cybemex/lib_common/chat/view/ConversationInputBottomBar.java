/*
 * A chat input bar that switches between typing text and a hold-to-record button, and forwards
 * every send action to the ConversationContext found from its context. Text, picture, camera and
 * finished recordings all go out through ConversationContext.withContext; the bar keeps no message
 * state beyond what is in the text field. Entering voice mode needs the record-audio permission
 * through RxPermissions, which init creates via withActivity. Voice mode is refused while a room
 * game is running or while the launch bans the mic. init must run before anything else, because
 * every other method uses the views it looks up.
 */
package com.cybemex.lib_common.chat.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.chat.ChatLogger;
import app.config2.RoomGameChecker;
import app.permission.PermissionUtils;
import app.toolkit.ToastUtils;
import app.toolkit.UiThread2;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.chat.ConversationContext;
import com.cybemex.lib_common.chat.bean.ConversationLaunch;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;

public class ConversationInputBottomBar extends LinearLayout {

    public EditText inputEditText;
    public View sendButton;
    public View voiceButton;
    public View keyboardButton;
    public ConversationRecordButton recordButton;
    public View cameraButton;
    public View pictureButton;
    //Tools
    public RxPermissions permissions;
    public View leftLayout;
    public final int maxLength = 1000;
    /**
     * Stores the feedback flag that setFeedBack also applies to the left layout.
     */
    public boolean feedBack = false;

    public ConversationInputBottomBar(Context context) {
        super(context);
        init(context);
    }

    public ConversationInputBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void initPermissions(Activity activity) {
        permissions = new RxPermissions(activity);
    }

    /**
     * Asks the input method to show the keyboard for the text field when the field is tapped.
     */
    private void showKeyboard(Context context, View v) {
        if (inputEditText != null) {
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(inputEditText, 0);
        }
    }

    private void onKeyboardClick(View v) {
        showTextMode();
    }


    /**
     * On a granted permission the bar switches to record mode; a refusal shows a toast instead.
     */
    private void onPermissionResult(Boolean result) {
        if (result) {
            showRecordMode();
        } else {
            ToastUtils.enqueueResId(R.string.string_permission_audio_error);
        }
    }

    private void onVoiceClick(View v) {
        // Checks run in order: a running game (shows a toast), a launch with micBanned (silent),
        // then the permission request. If permissions was never created, the tap does nothing.
        if (isGamingBlocked()) {
            return;
        }
        //ban mic
        ConversationContext context = ConversationContext.fromContext(voiceButton.getContext());
        if (context != null) {
            ConversationLaunch launch = context.getLaunch();
            if (launch != null && launch.micBanned) {
                return;
            }
        }
        if (permissions != null) {
            PermissionUtils.requestRecordAudioWith(permissions, this::onPermissionResult);
        }
    }

    private void enableSendButton() {
        sendButton.setEnabled(true);
    }

    public static void sendText(String text, ConversationContext context) {
        context.notifySendText(text);
    }

    private void onSendClick(View v) {
        String text = inputEditText.getText().toString();
        if (TextUtils.isEmpty(text)) {
            ToastUtils.enqueueResId(R.string.lcim_message_is_null);
            return;
        }
        // Clearing the field fires the watcher, which hides the send button; the button is also
        // disabled and re-enabled after 1500 ms through postDelayedSafely.
        inputEditText.setText("");
        //Send Text Message.
        sendButton.setEnabled(false);
        UiThread2.postDelayedSafely(this::enableSendButton, 1500L);
        // text was captured before the field was cleared, so the lambda sends the typed value.
        ConversationContext.withContext(sendButton.getContext(), (context -> sendText(text, context)));
    }

    private void onPictureClick(View v) {
        ConversationContext.withContext(sendButton.getContext(), ConversationContext::notifySendStorage);
    }

    private void onCameraClick(View v) {
        ConversationContext.withContext(sendButton.getContext(), ConversationContext::notifySendCamera);
    }

    /**
     * Check if EditText has Content to chose Button State.
     */
    public final void addTextWatcher() {
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text change, including the clearing after a send, restores the text-mode
                // buttons; send shows only while there is text.
                boolean hasInput = s.length() > 0;
                sendButton.setVisibility(hasInput ? VISIBLE : GONE);
                keyboardButton.setVisibility(GONE);
                voiceButton.setVisibility(VISIBLE);
                showVoiceWord(true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Record mode hides the text field but keeps its text, which showTextMode checks when deciding
     * whether to show send again.
     */
    public final void showRecordMode() {
        inputEditText.setVisibility(View.GONE);
        recordButton.setVisibility(View.VISIBLE);
        voiceButton.setVisibility(View.GONE);
        keyboardButton.setVisibility(View.VISIBLE);
        showVoiceWord(false);
        sendButton.setVisibility(View.GONE);
        if (inputEditText != null) {
            InputMethodManager mInputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);//强制隐藏键盘
            mInputManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
        }
    }

    public final void showTextMode() {
        inputEditText.setVisibility(View.VISIBLE);
        recordButton.setVisibility(View.GONE);
        voiceButton.setVisibility(View.VISIBLE);
        keyboardButton.setVisibility(View.GONE);
        showVoiceWord(true);
        boolean hasContent = inputEditText.getText().length() > 0;
        sendButton.setVisibility(hasContent ? View.VISIBLE : View.GONE);
        // The field takes focus before the keyboard is requested, so the input method opens on it.
        inputEditText.requestFocus();
        if (inputEditText != null) {
            InputMethodManager mInputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputManager.showSoftInput(inputEditText, 0);
        }
    }

    /**
     * The words laid over the voice and keyboard buttons follow the button that shows.
     */
    private void showVoiceWord(boolean voice) {
        findViewById(R.id.input_bar_word_voice).setVisibility(voice ? VISIBLE : GONE);
        findViewById(R.id.input_bar_word_keyboard).setVisibility(voice ? GONE : VISIBLE);
    }

    /**
     * Each finished recording is forwarded to the context with its path, id and duration; the file
     * size is only logged.
     */
    public final void setupRecordListener() {
        recordButton.setRecordEventListener(new ConversationRecordButton.RecordListener() {

            public static void sendRecord(String audioPath, String id, long duration, ConversationContext context) {
                context.notifySendAudio(audioPath, id, duration);
            }

            @Override
            public void onRecordFinished(String audioPath, String id, long duration) {
                File mAudioFile = new File(audioPath);
                ChatLogger.logDebug("audioPath:" + audioPath);
                ChatLogger.logDebug("audioPath:" + mAudioFile.length());
                ConversationContext.withContext(getContext(), ((context) -> sendRecord(audioPath, id, duration, context)));
            }

            @Override
            public void onRecordStarted() {

            }
        });
    }

    public final void init(Context context) {
        // Runs before inflation; if withActivity does not call back, permissions stays null and
        // the voice button does nothing.
        ConversationContext.withActivity(context, this::initPermissions);
        inflate(context, R.layout.layout_conversation_chat_input_bottom_bar_layout, this);
        inputEditText = findViewById(R.id.input_bar_et_content);
        // The filter caps typed input at 200 characters.
        inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        sendButton = findViewById(R.id.input_bar_btn_send_text);
        leftLayout = findViewById(R.id.left_layout);
        voiceButton = findViewById(R.id.input_bar_btn_voice);
        keyboardButton = findViewById(R.id.input_bar_btn_keyboard);
        recordButton = findViewById(R.id.input_bar_btn_record);
        cameraButton = findViewById(R.id.input_bar_btn_camera);
        pictureButton = findViewById(R.id.input_bar_btn_picture);
        // The watcher and listeners are attached only after every view is found, since they use
        // those views.
        addTextWatcher();
        setupRecordListener();
        inputEditText.setOnClickListener(v -> showKeyboard(context, v));
        keyboardButton.setOnClickListener(this::onKeyboardClick);
        voiceButton.setOnClickListener(this::onVoiceClick);
        sendButton.setOnClickListener(this::onSendClick);
        pictureButton.setOnClickListener(this::onPictureClick);
        cameraButton.setOnClickListener(this::onCameraClick);
    }

    /**
     * Shows its own toast when blocked, so callers only need to return.
     */
    public final boolean isGamingBlocked() {
        if (RoomGameChecker.INSTANCE.hasGameType()) {
            ToastUtils.enqueueResId(R.string.string_permission_is_gaming);
            return true;
        }
        return false;
    }

    /**
     * Hides the left layout in feedback mode and shows it otherwise; leftLayout comes from init,
     * so this can only run after construction.
     */
    public void setFeedBack(boolean feedBack) {
        this.feedBack = feedBack;
        leftLayout.setVisibility(feedBack ? GONE : VISIBLE);
    }
}
