/*
 * Shows a dialog for setting or clearing a four-character room password, using an EditText whose
 * text is mirrored, one character per box, into four TextViews. The constructor runs initView,
 * then initWindow, then initListener; the later two use the views that initView looks up. A text
 * watcher caps the entry at four characters and refreshes the boxes. The switch shows or hides the
 * password area and empties the entry. Confirming passes the entry to
 * RoomSocketEngineHelper.sendChangePassword only when it is empty or exactly four characters long.
 */
package cybemex.project.voice.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.R;
import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;

import app.toolkit.ToastUtils;
import app.toolkit.LogUtils;

import com.cybemex.lib_common.old.common.dialog.SafeDialog;

public class VoicePasswordDialog extends SafeDialog {

    private static final String TAG = "RoomPasswordDialog";

    private final Context mContext;
    /**
     * Password given at construction: empty or null starts the dialog with the switch off, and
     * anything else starts it on with this value shown.
     */
    private final String password;

    private EditText editText;

    private View passwordContainer;
    private Switch passwordSwitch;
    private View btnCancel;
    private View btnSure;

    private TextView text1, text2, text3, text4;
    private TextView tvPswTip;
    private TextView tvSwitch;

    public VoicePasswordDialog(Context context, String previous) {
        super(context, R.style.radius_dialog);
        mContext = context;
        password = previous;

        init();
    }

    private void init() {
        initView();
        initWindow();
        initListener();
    }

    private void initListener() {
        // Accepts an empty entry or exactly four characters: "1234" is sent and the dialog closes,
        // while "12" keeps it open and shows the illegal-password toast. Turning the switch off
        // clears the field, so confirming right after that sends an empty string.
        btnSure.setOnClickListener(v -> {
            String pwd = editText.getText().toString();
            if (TextUtils.isEmpty(pwd) || pwd.length() == 4) {
                RoomSocketEngineHelper.sendChangePassword(pwd);
                hideKeyboard();
                dismiss();
            } else {
                ToastUtils.enqueueResId(R.string.string_room_password_illegal);
            }
        });
        btnCancel.setOnClickListener(v -> dismiss());
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null) {
                    return;
                }
                String text = s.toString();
                Editable editable = editText.getText();
                // Calling setText here fires this watcher again, but the nested call sees four
                // characters and skips this branch, so it goes only one level deep. Example:
                // typing "5" after "1234" with the cursor at 5 gives back "1234" with the cursor
                // clamped to 4.
                if (text.length() > 4) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String fullText = editable.toString();
                    //截取新字符串
                    String newStr = fullText.substring(0, 4);
                    text = newStr;
                    editText.setText(newStr);
                    editable = editText.getText();
                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                }
                handleInput(text);
                LogUtils.info(TAG, "onTextChanged: " + text);
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtils.info(TAG, "afterTextChanged: ");
            }
        });
        // Toggling in either direction empties both the boxes and the field. openSwitch and
        // closeSwitch call setChecked themselves, which does not re-fire this listener when the
        // switch is already in that state.
        passwordSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                openSwitch();
            } else {
                closeSwitch();
            }
            handleInput("");
            editText.setText("");
        });
        passwordContainer.setOnClickListener(v -> {
            editText.requestFocus();
            showKeyboard();
        });
        // This runs after the switch listener is registered, so openSwitch's setChecked(true) can
        // fire it and wipe the entry; handleInput and setText come after openSwitch to restore the
        // previous password, and setText's watcher trims a longer value to four characters.
        if (TextUtils.isEmpty(password)) {
            closeSwitch();
            editText.setText("");
            handleInput("");
        } else {
            openSwitch();
            handleInput(password);
            editText.setText(password);
        }
        editText.requestFocus();
    }

    private void clearInput() {
        text1.setText("");
        text2.setText("");
        text3.setText("");
        text4.setText("");
    }

    private void handleInput(String text) {
        // Emptying all four boxes first keeps characters from a longer earlier entry from staying
        // on screen.
        clearInput();
        if (!TextUtils.isEmpty(text)) {
            if (text.length() > 4) {
                final String cut = text.substring(0, 4);
                handleInputInner(cut);
            } else {
                handleInputInner(text);
            }

        }
    }

    /**
     * Fills the boxes left to right and relies on the catch for shorter text: for "12" the third
     * substring throws, so text1 and text2 show 1 and 2, and the last two stay blank from
     * clearInput.
     */
    private void handleInputInner(String text) {
        try {
            text1.setText(text.substring(0, 1));
            text2.setText(text.substring(1, 2));
            text3.setText(text.substring(2, 3));
            text4.setText(text.substring(3, 4));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The off state removes the password area from the layout (GONE) but makes the tip only
     * INVISIBLE, so the tip keeps its space.
     */
    private void closeSwitch() {
        passwordSwitch.setChecked(false);
        tvSwitch.setText(R.string.str_close_psw);
        passwordContainer.setVisibility(View.GONE);
        tvPswTip.setVisibility(View.INVISIBLE);
    }

    private void openSwitch() {
        passwordSwitch.setChecked(true);
        tvSwitch.setText(R.string.str_open_password);
        passwordContainer.setVisibility(View.VISIBLE);
        tvPswTip.setVisibility(View.VISIBLE);
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_voice_password, null);
        // The root view is made focusable so it can receive the back key that this listener turns
        // into a dismiss.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener((View v, int keyCode, KeyEvent event) -> {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dismiss();
                        return true;
                    }
                    return false;
                }
        );
        setContentView(view);
        editText = view.findViewById(R.id.editText);
        passwordContainer = view.findViewById(R.id.password_container);
        passwordSwitch = view.findViewById(R.id.password_switch);
        text1 = view.findViewById(R.id.text1);
        text2 = view.findViewById(R.id.text2);
        text3 = view.findViewById(R.id.text3);
        text4 = view.findViewById(R.id.text4);
        btnSure = view.findViewById(R.id.btn_sure);
        btnCancel = view.findViewById(R.id.btn_cancel);
        tvSwitch = view.findViewById(R.id.tv_switch);
        tvPswTip = view.findViewById(R.id.tv_psw_tip);
        initEditText(editText);
    }

    private void hideKeyboard() {
        try {
            // Any exception is logged and swallowed, so the confirm handler still goes on to
            // dismiss.
            InputMethodManager manager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        } catch (Exception e) {
            LogUtils.error(TAG, "hide keyboard without not open it!");
            e.printStackTrace();
        }
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, 0);
        }
    }

    private void initEditText(EditText edt) {
        // Returning false from onCreateActionMode stops the selection action mode from starting,
        // so no cut, copy or paste menu appears; long click is also disabled below.
        edt.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });
        edt.setLongClickable(false);
    }

    private void initWindow() {
        // Uses a fixed 360 dp width only when more than a quarter of the screen width would remain
        // beside it, and 95% of the screen otherwise. Example: with dp360 at 1080 px on a 1080 px
        // screen, 0 is not over 270, so the width is 1026.
        int dp360 = DensityUtils.dp2px(360.0F);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        int constraints = (int) ((float) DensityUtils.getScreenWidth() * 0.25f);
        if (DensityUtils.getScreenWidth() - dp360 > constraints) {
            params.width = dp360;
        } else {
            params.width = (int) ((float) DensityUtils.getScreenWidth() * 0.95f);
        }
        getWindow().setAttributes(params);
    }

    @Override
    public void release() {

    }

}
