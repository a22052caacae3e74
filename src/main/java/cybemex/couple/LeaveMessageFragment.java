/*
 * Provides one fragment for two edit modes, chosen by the "edit_type" argument: a leave-message
 * mode capped at 200 characters that adds a comment for the couple, and a motto mode capped at 30
 * that updates the oath. onCreateView reads the arguments, wires the save button to the matching
 * submit method, and installs a TextWatcher that calls updateLimit on every change to refresh the
 * counter and toggle the button. A submit blocks further clicks and calls CoupleApi. Its callback
 * goes through post to the matching handler. On success the handler emits an event, hides the
 * keyboard and finishes the host activity; on failure it shows the error and unblocks the button.
 */
package cybemex.couple;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callback2.ResultCallback;
import app.couple.CoupleApi;
import app.toolkit.ToastUtils;

import com.mirezo.event.EventDispatcher;

import org.greenrobot.eventbus.EventBus;

import cybemex.couple.model.CoupleLaunchData;
import cybemex.project.common.activity.LazyFragment;

public class LeaveMessageFragment extends LazyFragment implements ResultCallback<String> {

    /**
     * Argument key whose value selects the mode. Any value other than TYPE_LEAVE_MESSAGE,
     * including a missing one, falls into motto mode.
     */
    public static final String EDIT_TYPE_KEY = "edit_type";
    public static final String TYPE_LEAVE_MESSAGE = "type_leave_message";
    public static final String TYPE_EDIT_MOTTO = "type_edit_motto";
    public static final String LIMIT_200_TEXT = "/200";
    public static final String LIMIT_30_TEXT = "/30";
    public EditText editText;
    public Button saveButton;
    public TextView countText;
    public TextView limitText;
    /**
     * Read from the "COUPLE_LAUNCH" argument. When it is null, both submit methods return without
     * doing anything.
     */
    public CoupleLaunchData launchData;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // getArguments() is dereferenced directly, so the caller must set a Bundle before the view
        // is created.
        launchData = getArguments().getParcelable("COUPLE_LAUNCH");
        View view = inflater.inflate(R.layout.layout_couple_fragment_leave_message, null);
        TextView titleText = view.findViewById(R.id.title_content);
        editText = view.findViewById(R.id.edit_message);
        saveButton = view.findViewById(R.id.save);
        countText = view.findViewById(R.id.limit);
        limitText = view.findViewById(R.id.limit_default);
        view.findViewById(R.id.title_back).setOnClickListener(this::onBackClick);
        String editType = getArguments().getString(EDIT_TYPE_KEY);
        // Default hint for leave-message mode; the motto branch overwrites it further down.
        editText.setHint(R.string.couple_string_leave_messages_hint);
        if (TextUtils.equals(editType, TYPE_LEAVE_MESSAGE)) {
            titleText.setText(R.string.couple_string_leave_a_message);
            saveButton.setOnClickListener(this::onSaveLeaveMessage);
            updateLimit(0, editType);
        } else {
            titleText.setText(R.string.couple_string_motto_edit);
            String motto = getArguments().getString("COUPLE_MOTTO");
            if (!TextUtils.isEmpty(motto)) {
                editText.setText(motto);
                // Seeds the counter with the existing motto's length so the limit state is right
                // before any typing.
                updateLimit(motto.length(), editType);
            } else {
                updateLimit(0, editType);
            }
            editText.setHint(R.string.couple_string_motto_hint);
            saveButton.setOnClickListener(this::onSaveMotto);
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String currentText = s.toString();
                // Length counts UTF-16 chars, so a character outside the Basic Multilingual Plane
                // adds 2 to the count.
                updateLimit(currentText.length(), editType);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResult(String message, Exception e) {
        // Shows a non-empty result message as a toast; the exception argument is not read here.
        ToastUtils.enqueueIfNotEmpty(message);
    }

    private void onBackClick(View view) {
        finishActivity();
    }

    private void onSaveLeaveMessage(View view) {
        submitLeaveMessage();
    }

    private void onSaveMotto(View view) {
        submitOath();
    }

    /**
     * The host may already be gone when a delayed API callback arrives, hence the null check.
     */
    public final void finishActivity() {
        if (getLifecycleActivity() != null) {
            getLifecycleActivity().finish();
        }
    }

    /**
     * Updates the counter text and enforces the mode's cap. In leave-message mode, 200 characters
     * keeps saving enabled, while 201 turns the count red, disables the button and swaps to the
     * grey background. Motto mode does the same with 30.
     */
    public final void updateLimit(int count, String type) {
        countText.setText(String.valueOf(count));
        if (TextUtils.equals(type, TYPE_LEAVE_MESSAGE)) {
            limitText.setText(LIMIT_200_TEXT);
            if (count > 200) {
                countText.setTextColor(Color.parseColor("#f5576c"));
                saveButton.setEnabled(false);
                saveButton.setBackgroundResource(R.drawable.drawable_common_898989_20dp);
            } else {
                countText.setTextColor(Color.parseColor("#898989"));
                saveButton.setEnabled(true);
                saveButton.setBackgroundResource(R.drawable.drawable_common_f5576c_20dp);
            }
        } else {
            limitText.setText(LIMIT_30_TEXT);
            if (count > 30) {
                countText.setTextColor(Color.parseColor("#f5576c"));
                saveButton.setEnabled(false);
                saveButton.setBackgroundResource(R.drawable.drawable_common_898989_20dp);
            } else {
                countText.setTextColor(Color.parseColor("#898989"));
                saveButton.setEnabled(true);
                saveButton.setBackgroundResource(R.drawable.drawable_common_f5576c_20dp);
            }
        }
    }

    public final void submitOath() {
        if (launchData != null) {
            String content = editText.getText().toString();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.enqueueResId(R.string.couple_oath_is_empty);
                return;
            }
            // Stops double submission while the request is in flight. onOathSaved restores
            // clickability on both success and failure. This is separate from the enabled flag set
            // by updateLimit.
            saveButton.setClickable(false);
            // The callback does not touch views itself; it hands onOathSaved to post.
            CoupleApi.updateOath(content, (message, e) -> post(() -> onOathSaved(e, message)));
        }
    }

    public final void submitLeaveMessage() {
        if (launchData != null) {
            String content = editText.getText().toString();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.enqueueResId(R.string.couple_message_is_empty);
                return;
            }
            saveButton.setClickable(false);
            // The comment is sent for launchData.coupleId, which MyCoupleView may have replaced
            // with the server id.
            CoupleApi.addComment(launchData.coupleId, content, (message, e) -> post(() -> onLeaveMessageSaved(e, message)));
        }
    }

    private void onOathSaved(Exception e, String message) {
        if (e == null) {
            // launchData is non-null here because submitOath only sends when it is set. The event
            // goes out on EventDispatcher, not EventBus.
            EventDispatcher.INSTANCE.emitEvent(new MyCoupleView.CoupleMessageEvent(message, launchData.coupleId));
            hideKeyBoard(editText);
            saveButton.setClickable(true);
            finishActivity();
        } else {
            ToastUtils.enqueueIfNotEmpty(e.getMessage());
            saveButton.setClickable(true);
        }
    }

    private void onLeaveMessageSaved(Exception e, String message) {
        if (e == null) {
            // The leave-message success uses the EventBus default instance, unlike the motto path,
            // so subscribers must listen on that bus.
            EventBus.getDefault().post(new MyCoupleView.MessageSavedEvent());
            hideKeyBoard(editText);
            saveButton.setClickable(true);
            finishActivity();
        } else {
            ToastUtils.enqueueIfNotEmpty(e.getMessage());
            saveButton.setClickable(true);
        }
    }

    /**
     * Caps an EditText at maxLength chars by trimming pasted or typed text, and it also rejects a
     * lone newline.
     */
    public static class MaxLengthFilter implements InputFilter {

        public MaxLengthFilter(int maxLength) {
            this.maxLength = maxLength;
        }

        public final int maxLength;

        public int getMaxLength() {
            return maxLength;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {
            if (TextUtils.equals(source, "\n")) {
                return "";
            }
            // Room left after removing the replaced range. For example, maxLength 30 with 28
            // existing chars and a pure insert (dstart == dend) gives keep = 2.
            int keep = maxLength - (dest.length() - (dend - dstart));
            if (keep <= 0) {
                return "";
            } else if (keep >= end - start) {
                // Returning null tells the EditText to accept the source unchanged.
                return null; // keep original
            } else {
                // Continuing the example, inserting "abcd" at start 0 gives keep = 2, and "ab" is
                // returned.
                keep += start;
                // If the cut would fall after a high surrogate, one char is dropped so a surrogate
                // pair is never split. If that leaves nothing, the whole insert is refused.
                if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                    --keep;
                    if (keep == start) {
                        return "";
                    }
                }
                return source.subSequence(start, keep);
            }
        }

    }
}
