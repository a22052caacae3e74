/*
 * One editor screen does two jobs, chosen by the EDIT_TYPE argument: leaving a message for a
 * couple, or editing the couple motto. The arguments supply the CoupleLaunchData under
 * "COUPLE_LAUNCH" and, for the motto, the current text under "COUPLE_MOTTO". Every text change
 * runs updateLimit, which shows the character count and turns save off past 200 or 30 characters.
 * Save sends the text through CoupleApi and the result is posted back. On success an event is
 * announced, the keyboard is hidden and the host activity is finished. MaxLengthFilter is a
 * standalone InputFilter that trims typed or pasted text to a character cap.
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

import com.garteria.ToastUtils;
import com.mirezo.event.EventDispatcher;

import app.callback2.ResultCallback;

import app.couple.CoupleApi;
import cybemex.couple.model.CoupleLaunchData;
import app.fragment.SafeFragment;

import org.greenrobot.eventbus.EventBus;

public class CoupleEditMessageFragment extends SafeFragment implements ResultCallback<String> {

    public static final String EDIT_TYPE = "edit_type";
    public static final String TYPE_LEAVE_MESSAGE = "type_leave_message";
    public static final String TYPE_EDIT_MOTTO = "type_edit_motto";
    /**
     * These suffixes sit next to the live count and match the 200 and 30 limits checked in
     * updateLimit.
     */
    public static final String SUFFIX_200 = "/200";
    public static final String SUFFIX_30 = "/30";

    private TextView limitText;
    private TextView limitDefaultText;

    private EditText input;
    private Button saveButton;

    private CoupleLaunchData launchData;

    private void close() {
        if (getLifecycleActivity() != null) {
            getLifecycleActivity().finish();
        }
    }

    /**
     * Does nothing without launchData, even though saveMotto only receives the text. The coupleId
     * is still needed for the MottoChangedEvent sent on success.
     */
    private void submitMotto() {
        CoupleLaunchData data = launchData;
        if (data == null) return;
        String message = input.getText().toString();
        if (TextUtils.isEmpty(message)) {
            ToastUtils.showToastRes(R.string.couple_oath_is_empty);
            return;
        }
        // Stops repeat taps while the request is out. It is set clickable again on the success
        // path, just before close.
        saveButton.setClickable(false);
        CoupleApi.updateOath(message, this::onMottoResult);
    }

    private void submitLeaveMessage() {
        CoupleLaunchData data = launchData;
        if (data == null) return;
        String message = input.getText().toString();
        if (TextUtils.isEmpty(message)) {
            ToastUtils.showToastRes(R.string.couple_message_is_empty);
            return;
        }
        saveButton.setClickable(false);
        CoupleApi.addComment(data.coupleId, message, this::onLeaveMessageResult);
    }

    /**
     * On success it announces the motto that came back from the API together with this couple's
     * id, then hides the keyboard and finishes the host activity.
     */
    private void onMottoSaved(Exception ex, String motto) {
        if (ex == null) {
            EventDispatcher.INSTANCE.emitEvent(new MyCoupleView.CoupleMessageEvent(motto, launchData.coupleId));
            hideKeyBoard(input);
            saveButton.setClickable(true);
            close();
        } else {
            saveButton.setClickable(true);
            ToastUtils.showToast(ex.getMessage());
        }
    }

    /**
     * Adapts the API callback's (motto, ex) order and defers onMottoSaved through post.
     */
    private void onMottoResult(String motto, Exception ex) {
        post(() -> onMottoSaved(ex, motto));
    }

    private void onLeaveMessageSaved(Exception ex) {
        if (ex == null) {
            EventBus.getDefault().post(new MyCoupleView.MessageSavedEvent());
            hideKeyBoard(input);
            saveButton.setClickable(true);
            close();
        } else {
            saveButton.setClickable(true);
            ToastUtils.showToast(ex.getMessage());
        }
    }

    /**
     * The returned string is dropped; only the exception decides between success and an error
     * toast.
     */
    private void onLeaveMessageResult(String message, Exception ex) {
        post(() -> onLeaveMessageSaved(ex));
    }

    private void onBackClick(View view) {
        close();
    }

    private void onLeaveMessageClick(View view) {
        submitLeaveMessage();
    }

    private void onMottoClick(View view) {
        submitMotto();
    }

    /**
     * Only TYPE_LEAVE_MESSAGE uses the 200 limit, and any other type uses 30. A 31-character motto
     * disables save and switches the count colour and button background. At exactly 30 characters
     * save stays enabled.
     */
    private void updateLimit(int length, String type) {
        limitText.setText(String.valueOf(length));
        if (TextUtils.equals(type, TYPE_LEAVE_MESSAGE)) {
            limitDefaultText.setText(SUFFIX_200);
            if (length > 200) {
                limitText.setTextColor(Color.parseColor("#f5576c"));
                saveButton.setEnabled(false);
                saveButton.setBackgroundResource(R.drawable.drawable_common_898989_20dp);
            } else {
                limitText.setTextColor(Color.parseColor("#898989"));
                saveButton.setEnabled(true);
                saveButton.setBackgroundResource(R.drawable.drawable_common_f5576c_20dp);
            }
        } else {
            limitDefaultText.setText(SUFFIX_30);
            if (length > 30) {
                limitText.setTextColor(Color.parseColor("#f5576c"));
                saveButton.setEnabled(false);
                saveButton.setBackgroundResource(R.drawable.drawable_common_898989_20dp);
            } else {
                limitText.setTextColor(Color.parseColor("#898989"));
                saveButton.setEnabled(true);
                saveButton.setBackgroundResource(R.drawable.drawable_common_f5576c_20dp);
            }
        }
    }

    @Override
    public void onResult(String data, Exception ex) {
        ToastUtils.showToast(data);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Bundle data = getArguments();
        // getArguments() is dereferenced directly here, so this fragment must always be given
        // arguments.
        launchData = data.getParcelable("COUPLE_LAUNCH");
        View view = inflater.inflate(R.layout.layout_couple_fragment_leave_message, null);
        TextView title = (TextView) view.findViewById(R.id.title_content);
        input = (EditText) view.findViewById(R.id.edit_message);
        saveButton = (Button) view.findViewById(R.id.save);
        limitText = (TextView) view.findViewById(R.id.limit);
        limitDefaultText = (TextView) view.findViewById(R.id.limit_default);
        view.findViewById(R.id.title_back).setOnClickListener((View v) -> {
            onBackClick(v);
        });
        // Captured by the TextWatcher below, so the limit type is fixed for the lifetime of this
        // view.
        String editType = getArguments().getString(EDIT_TYPE);
        input.setHint(R.string.couple_string_leave_messages_hint);
        if (TextUtils.equals(editType, TYPE_LEAVE_MESSAGE)) {
            title.setText(R.string.couple_string_leave_a_message);
            saveButton.setOnClickListener((View v) -> {
                onLeaveMessageClick(v);
            });
            updateLimit(0, editType);
        } else {
            title.setText(R.string.couple_string_motto_edit);
            String motto = getArguments().getString("COUPLE_MOTTO");
            if (!TextUtils.isEmpty(motto)) {
                // The motto is set before the TextWatcher is added, so this setText triggers no
                // listener. That is why updateLimit is called explicitly right after it.
                input.setText(motto);
                updateLimit(motto.length(), editType);
            } else {
                updateLimit(0, editType);
            }
            // Replaces the leave-message hint set earlier, which therefore only remains in the
            // leave-message mode.
            input.setHint(R.string.couple_string_motto_hint);
            saveButton.setOnClickListener((View v) -> {
                onMottoClick(v);
            });
        }
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // String.length counts UTF-16 units, so a character outside the Basic Multilingual
                // Plane, such as many emoji, counts as 2 toward the limit.
                String input = s.toString();
                updateLimit(input.length(), editType);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Caps the field's total length at maxLength characters. Within the allowed room it keeps
     * whatever prefix of the inserted text fits, and drops the remainder.
     */
    public static class MaxLengthFilter implements InputFilter {

        private final int maxLength;

        public MaxLengthFilter(int maxLength) {
            this.maxLength = maxLength;
        }

        public int getMaxLength() {
            return maxLength;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Only an insertion that is exactly one newline is rejected. A newline inside a longer
            // paste passes this check.
            if (TextUtils.equals(source, "\n")) {
                return "";
            }
            // The room left is the cap minus the text that stays after the replaced range is
            // removed. For example, with a cap of 30, 28 characters present and nothing selected,
            // keep is 2, so pasting "abcde" inserts "ab".
            int keep = maxLength - (dest.length() - (dend - dstart));
            if (keep <= 0) {
                return "";
            } else if (keep >= end - start) {
                // Per the InputFilter contract, null accepts the source unchanged because all of
                // it fits.
                return null;
            } else {
                // Turns the count into an end index inside source, since source may start at a
                // non-zero offset.
                keep += start;
                // don't cut a surrogate pair in half
                if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                    // If backing off one unit brings keep back to start, only half of a pair would
                    // have fit, so nothing is inserted. For example, with 1 character of room
                    // left, pasting a single emoji is rejected entirely.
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
