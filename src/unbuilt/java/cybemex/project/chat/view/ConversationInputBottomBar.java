/*
 * The chat input bar, which switches between a text box and a hold-to-record button. It also
 * offers a picture action sheet and a slot for extra action views. It sends nothing itself: text,
 * recorded audio and picture requests are all handed to the ConversationContext found from the
 * view's Context. A text watcher swaps the voice and send buttons as text appears and disappears.
 * The mode switches show or hide the soft keyboard. Feedback mode keeps the voice button hidden,
 * and the voice click handler also refuses voice input when the launch is a feedback one.
 */
package cybemex.project.chat.view;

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

import com.R;
import com.garteria.HandlerUtils;
import com.garteria.ToastUtils;

import java.io.File;

import cybemex.project.AppState;
import app.chat.ChatLogger;
import cybemex.project.chat.ConversationContext;
import cybemex.project.chat.bean.ConversationLaunch;
import cybemex.project.chat.utils.ChatShareUtils;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.view.ActionSheetDialog;

public class ConversationInputBottomBar extends LinearLayout {

    private final int inputLimit = 1000;
    private View actionButton;
    private EditText editText;
    private View sendTextButton;
    private View voiceButton;
    private View keyboardButton;
    private ConversationRecordButton recordButton;
    private LinearLayout actionLayout;
    private View pictureButton;

    /**
     * Created on the first picture tap and reused afterwards.
     */
    private ActionSheetDialog actionSheet = null;

    /**
     * Set through setFeedBack and read when returning to text mode, to decide whether the voice
     * button shows.
     */
    private boolean feedBack = false;

    public ConversationInputBottomBar(Context context) {
        super(context);
        initView(context);
    }

    public ConversationInputBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * These accessors look up the view by id on every call, so callers should not assume a cached
     * instance.
     */
    public View getGameView() {
        return findViewById(R.ViewIds.input_bar_btn_game);
    }

    public View getInviteView() {
        return findViewById(R.ViewIds.input_bar_btn_house);
    }

    public View getPostLoveBtnView() {
        return findViewById(R.ViewIds.input_bar_btn_camera);
    }

    public View getSendGiftView() {
        return findViewById(R.ViewIds.input_bar_btn_gift);
    }


    private void initView(Context context) {
        inflate(context, R.layout.layout_conversation_chat_input_bottom_bar_layout, this);
        actionButton = findViewById(R.ViewIds.input_bar_btn_action);
        editText = findViewById(R.ViewIds.input_bar_et_content);
        // Caps typed or pasted text at 200 characters. A 250-character paste is cut to its first
        // 200.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        sendTextButton = findViewById(R.ViewIds.input_bar_btn_send_text);
        voiceButton = findViewById(R.ViewIds.input_bar_btn_voice);
        keyboardButton = findViewById(R.ViewIds.input_bar_btn_keyboard);
        recordButton = findViewById(R.ViewIds.input_bar_btn_record);
        actionLayout = findViewById(R.ViewIds.input_bar_layout_action);
        pictureButton = findViewById(R.ViewIds.input_bar_btn_picture);

        // The listeners are wired after every findViewById, because each handler touches several
        // of the looked-up views.
        addInputWatcher();
        setupRecordListener();
        actionButton.setOnClickListener((v) -> onActionButtonClick(context, v));
        editText.setOnClickListener((v) -> onEditTextClick(context, v));
        keyboardButton.setOnClickListener((v) -> onKeyboardButtonClick(v));
        voiceButton.setOnClickListener((v) -> onVoiceButtonClick(context, v));
        sendTextButton.setOnClickListener((v) -> onSendClick(v));
        pictureButton.setOnClickListener((v) -> showPictureSheet(v));

    }

    /**
     * When recording finishes, the file path, name and duration go straight to the context. The
     * file length is only logged.
     */
    private void setupRecordListener() {
        recordButton.setRecordEventListener(new ConversationRecordButton.RecordEventListener() {
            @Override
            public void onRecordFinish(final String filePath, final String fileName, final long duration) {
                File mAudioFile = new File(filePath);
                ChatLogger.log("audioPath:" + filePath);
                ChatLogger.log("audioPath:" + mAudioFile.length());
                ConversationContext.withContext(ConversationInputBottomBar.this.getContext(), (x) -> {
                    x.notifySendAudio(filePath, fileName, duration);
                });
            }


            @Override
            public void onRecordCancel() {
                //Not used
            }
        });
    }

    /**
     * The sheet is built once with camera and album items. The isShowing check keeps a fast second
     * tap from showing it twice.
     */
    private void showPictureSheet(View view) {
        if (actionSheet == null) {
            actionSheet = new ActionSheetDialog(getContext()).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                    .addSheetItem(MessageUtils.getString(R.string.string_image_pick_from_camera), ActionSheetDialog.SheetItemColor.Blue, this::openCamera)
                    .addSheetItem(MessageUtils.getString(R.string.string_image_pick_from_phone), ActionSheetDialog.SheetItemColor.Blue, this::openAlbum);
        }
        if (!actionSheet.isShowing()) {
            actionSheet.show();
        }
    }

    /**
     * Returns true and shows a toast while AppState reports gaming, and false otherwise.
     */
    private boolean rejectIfGaming() {
        if (AppState.instance.isGaming()) {
            ToastUtils.show(R.string.string_permission_is_gaming);
            return true;
        } else {
            return false;
        }
    }

    /**
     * The emptiness check is not trimmed, so a message of just spaces is still sent. The text is
     * captured before the field is cleared, and the send button stays disabled for 1500 ms so that
     * quick repeat taps cannot send twice.
     */
    private void onSendClick(View v) {
        String val = editText.getText().toString();
        if (TextUtils.isEmpty(val)) {
            ToastUtils.show(R.string.lcim_message_is_null);
        } else {
            editText.setText("");
            sendTextButton.setEnabled(false);
            HandlerUtils.postDelayed(this::enableSendButton, 1500);
            ConversationContext.withContext(this.sendTextButton.getContext(), (c) -> {
                sendInputText(val, c);
            });
        }
    }

    private static void sendInputText(String val, ConversationContext c) {
        c.notifySendText(val);
    }

    private void enableSendButton() {
        sendTextButton.setEnabled(true);
    }

    /**
     * A feedback launch ignores the voice button entirely. Otherwise the audio permission is
     * requested through the hosting Activity, and voice mode opens only if it is granted.
     */
    private void onVoiceButtonClick(Context context, View view) {
        ConversationContext conversationContext = ConversationContext.fromContext(voiceButton.getContext());
        if (conversationContext != null) {
            ConversationLaunch launchObject = conversationContext.getLaunch();
            if (launchObject != null && launchObject.isFeedBack) {
                return;
            }
        }

        ConversationContext.withActivity(context, (x) -> {
            checkAudioPermission(x);
        });
    }

    private void checkAudioPermission(Activity x) {
        ChatShareUtils.requestAudioPermission(x, (value) -> {
            onAudioPermissionResult(value);
        });
    }

    private void onAudioPermissionResult(Boolean value) {
        if (value) {
            showVoiceInput();
        } else {
            ToastUtils.show(R.string.string_permission_audio_error);
        }
    }


    /**
     * Typing the first character hides the voice button and shows send. Clearing the field
     * reverses this.
     */
    private void addInputWatcher() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //Not Used
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean hasInput = s.length() > 0;
                voiceButton.setVisibility(hasInput ? GONE : VISIBLE);
                sendTextButton.setVisibility(hasInput ? VISIBLE : GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                //Not Used
            }
        });
    }

    private void onEditTextClick(Context context, View view) {
        if (editText != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
        }
    }

    private void onKeyboardButtonClick(View view) {
        showTextInput();
    }

    /**
     * Switches to record mode and hides the soft keyboard, since the text field is gone.
     */
    private void showVoiceInput() {
        editText.setVisibility(GONE);
        recordButton.setVisibility(VISIBLE);
        voiceButton.setVisibility(GONE);
        keyboardButton.setVisibility(VISIBLE);
        if (editText != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Returns to text mode. The send button depends on whether text remains, and focus and the
     * keyboard come back to the field.
     */
    private void showTextInput() {
        editText.setVisibility(VISIBLE);
        recordButton.setVisibility(GONE);
        voiceButton.setVisibility(editText.getText().length() > 0 ? GONE : VISIBLE);
        if (editText.getText().length() == 0) {
            voiceButton.setVisibility(feedBack ? INVISIBLE : VISIBLE);
        }
        sendTextButton.setVisibility(editText.getText().length() > 0 ? VISIBLE : GONE);
        keyboardButton.setVisibility(GONE);
        editText.requestFocus();
        if (editText != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
        }
    }

    /**
     * This click handler only hides the soft keyboard.
     */
    private void onActionButtonClick(Context context, View view) {
        if (editText != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }


    /**
     * Views are appended in call order to the action row.
     */
    public void addActionView(View action) {
        actionLayout.addView(action);
    }

    /**
     * The sheet's item index is ignored. The camera and album handlers only ask the context to
     * start the matching picture flow.
     */
    private void openCamera(int which) {
        ConversationContext.withContext(pictureButton.getContext(), (x) -> {
            x.notifySendPictureFromCamera();
        });
    }

    private void openAlbum(int which) {
        ConversationContext.withContext(pictureButton.getContext(), (x) -> {
            x.notifySendPictureFromStorage();
        });
    }

    /**
     * Restores saved text with the caret at its end and forces text mode with the keyboard open.
     * The voice button is hidden last, after setText has run the watcher, so it stays hidden even
     * for an empty draft.
     */
    public void showDraft(String draft) {
        editText.setText(draft);
        sendTextButton.setEnabled(true);
        editText.setSelection(editText.getText().length());
        editText.setVisibility(VISIBLE);
        recordButton.setVisibility(GONE);
        keyboardButton.setVisibility(GONE);
        editText.requestFocus();
        if (editText != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
        }
        voiceButton.setVisibility(GONE);
    }

    /**
     * Sends the given text rather than the field's contents, but still clears the field and
     * applies the same 1500 ms send-button lock. The text is not checked for emptiness.
     */
    public void sendText(String text) {
        editText.setText("");
        sendTextButton.setEnabled(false);
        HandlerUtils.postDelayed(this::enableSendButtonDelayed, 1500);
        ConversationContext.withContext(sendTextButton.getContext(), (c) -> {
            sendGivenText(text, c);
        });
    }

    private void enableSendButtonDelayed() {
        sendTextButton.setEnabled(true);
    }

    private static void sendGivenText(String val, ConversationContext c) {
        c.notifySendText(val);
    }

    /**
     * Returns the trimmed text, so "  hi " comes back as "hi", and whitespace alone comes back
     * empty.
     */
    public String getCurrentDraft() {
        return editText.getText().toString().trim();
    }

    /**
     * Sets the text without changing modes. The watcher still updates the voice and send buttons.
     */
    public void setCurrentDraft(String draft) {
        editText.setText(draft);
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space in the layout, so the other controls do
     * not shift when feedback mode changes.
     */
    public void setFeedBack(boolean feedBack) {
        this.feedBack = feedBack;
        this.voiceButton.setVisibility(feedBack ? INVISIBLE : VISIBLE);
    }
}
