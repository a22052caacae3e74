/*
 * A non-cancelable dialog for switching stranger chat on or off. The constructor fetches the
 * user's privacy state and keeps the radio buttons disabled until it arrives. It then checks the
 * matching radio button, stores the state, and from then on flips one bit of it as the user
 * changes the choice. Confirm sends the stored state back to the server. Server callbacks are
 * wrapped in runSafely before they touch the views.
 */
package cybemex.project.chat.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import com.R;
import com.garteria.ToastUtils;
import com.nornedex.GlobalUserState;

import cybemex.project.WindowUtils;
import cybemex.project.common.dialog.SafeDialog;
import cybemex.project.common.manager.ApiRequestManager;
import cybemex.project.common.model.UserInfoResult;

public class ConversationPrivacySettingDialog extends SafeDialog {

    /**
     * A sentinel meaning the state has not been fetched yet. While privacy holds it, confirm sends
     * nothing.
     */
    private final static int NONE = -9999;

    private final Button confirm;
    private final Button cancel;
    private final RadioGroup radioGroup;
    private final RadioButton radio1;
    private final RadioButton radio2;

    private int privacy = NONE;

    public ConversationPrivacySettingDialog(@NonNull Context context) {
        super(context, R.style.AppCompatCommDialog);
        setContentView(R.layout.layout_conversation_privacy_setting);
        // Back and outside touches do not close the dialog, so it closes only through the buttons
        // or the fetch-failure path.
        setCancelable(false);
        radioGroup = findViewById(R.ViewIds.radiogroup);
        radioGroup.setEnabled(false);
        confirm = findViewById(R.ViewIds.button1);
        cancel = findViewById(R.ViewIds.button2);
        radio1 = findViewById(R.ViewIds.radio1);
        radio2 = findViewById(R.ViewIds.radio2);
        radio1.setEnabled(false);
        radio2.setEnabled(false);

        // Every click reaches the dismiss() below at once. When an update was sent, its result is
        // handled later in the callback, which dismisses again on success or shows the error
        // message.
        confirm.setOnClickListener(view -> {
            if (privacy != NONE) {
                ApiRequestManager.updatePrivacy(privacy, (integer, msgError) -> runSafely(() -> {
                    if (msgError == null) {
                        dismiss();
                    } else {
                        ToastUtils.show(msgError.getMessage());
                    }
                }));
            }
            dismiss();
        });
        cancel.setOnClickListener(view -> {
            dismiss();
        });

        // The whole screen depends on this fetch. On success the controls are enabled. On failure
        // the dialog shows the error and closes.
        ApiRequestManager.fetchPrivacy("simple", GlobalUserState.getGlobalState().getUserId(), (userInfoResult, msgError) -> runSafely(() -> {
            if (msgError == null) {
                if (userInfoResult.privacy.enableStrangeChat()) {
                    // 开
                    radio1.setChecked(true);
                } else {
                    // 关
                    radio2.setChecked(true);
                }
                // The full state is kept rather than just the stranger-chat flag, so the bit edits
                // below leave every other bit unchanged when the state is sent back.
                privacy = userInfoResult.privacy.state;

                // Attached only after the initial setChecked, so loading the current value does
                // not run these bit edits.
                radioGroup.setOnCheckedChangeListener((radioGroup, i) -> {
                    // bit 0x40 of the privacy state toggles chatting with strangers
                    if (radioGroup.getCheckedRadioButtonId() == R.ViewIds.radio1) {
                        // For example, a state of 0x05 becomes 0x45 after choosing radio1 and
                        // returns to 0x05 after choosing radio2.
                        privacy |= 0x40;
                    } else {
                        privacy &= (~0x40);
                    }
                });

                radio1.setEnabled(true);
                radio2.setEnabled(true);
                radioGroup.setEnabled(true);
            } else {
                ToastUtils.show(msgError.getMessage());
                dismiss();
            }
        }));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window setup happens in onCreate, after the content view exists, rather than in the
        // constructor.
        WindowUtils.setupWindow(getWindow());
    }

    @Override
    protected void release() {

    }


}
