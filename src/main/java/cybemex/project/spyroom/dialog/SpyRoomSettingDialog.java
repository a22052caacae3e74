/*
 * Edits the spy room's settings: an optional four-character room password, whether there are one
 * or two spies, and whether a spy may guess the word. The password is read from
 * SpyRoomConfig.INSTANCE in the constructor, and the spy options are read from it in initView. The
 * typed password lives in an EditText whose text handleInput copies one character per box into
 * four TextViews. On confirm, only values that differ from the config are sent: a changed password
 * through RoomSocketEngineHelper and changed spy options through SpyRoomHelper.
 */
package cybemex.project.spyroom.dialog;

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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.R;
import com.garteria.Logger;
import com.garteria.view.ScreenUtils;

import cybemex.project.spyroom.data.SpyRoomHelper;

import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import cybemex.project.spyroom.SpyRoomConfig;

public class SpyRoomSettingDialog extends SafeDialog {

    private static final String TAG = "RoomPasswordDialog";
    private View btnSure;
    private View btnCancel;
    private TextView text1;
    private TextView text2;
    private TextView text3;
    private TextView text4;
    private EditText editText;
    /**
     * Password read from the config at construction; initListener uses it to decide whether the
     * switch starts open and what text to show.
     */
    private String password;
    private TextView tvSwitch;
    private TextView tvPswTip;
    private View passwordContainer;
    private CheckBox passwordSwitch;

    private RadioButton rbSpyNum1;
    private RadioButton rbSpyNum2;
    private RadioButton rbSpyCanBoom;
    private RadioButton rbSpyNoBoom;
    private View ivClose;

    /**
     * Current choices, kept in step with the radio buttons by oneSpy/twoSpy and canBoom/noBoom;
     * initView replaces these defaults from the config.
     */
    private int spyNumber = 1;
    private boolean canBoom = false;

    private Context mContext;

    public SpyRoomSettingDialog(Context context) {
        super(context, R.style.radius_dialog);
        mContext = context;
        password = SpyRoomConfig.INSTANCE.getPassword();
        init();
    }

    /**
     * Checks one option and unchecks its partner explicitly, so the pair stays exclusive; the
     * partner's listener ignores the unchecked event, so no loop occurs.
     */
    private void canBoom() {
        rbSpyCanBoom.setChecked(true);
        rbSpyNoBoom.setChecked(false);
        canBoom = true;
    }

    private void clearInput() {
        text1.setText("");
        text2.setText("");
        text3.setText("");
        text4.setText("");
    }

    private void closeSwitch() {
        passwordSwitch.setChecked(false);
        tvSwitch.setText(R.string.str_close_psw);
        passwordContainer.setVisibility(View.GONE);
        tvPswTip.setVisibility(View.INVISIBLE);
    }

    /**
     * Clears all four boxes first, so shorter text leaves the trailing boxes empty; text over four
     * characters is cut to four before it is spread.
     */
    private void handleInput(String content) {
        clearInput();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (content.length() > 4) {
            content = content.substring(0, 4);
            handleInputInner(content);
        } else {
            handleInputInner(content);
        }
    }

    /**
     * Fills the boxes left to right. For text under four characters, the first substring past the
     * end throws and is caught. So "12" fills text1 and text2, and text3 and text4 stay blank from
     * clearInput.
     */
    private void handleInputInner(String content) {
        try {
            text1.setText(content.substring(0, 1));
            text2.setText(content.substring(1, 2));
            text3.setText(content.substring(2, 3));
            text4.setText(content.substring(3, 4));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any failure from the input method manager is logged and ignored, so the confirm handler
     * still reaches dismiss.
     */
    private void hideKeyboard() {
        try {
            InputMethodManager mInputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        } catch (Exception e) {
            Logger.e(TAG, "hide keyboard without not open it!");
            e.printStackTrace();
        }
    }

    private void init() {
        initView();
        initWindow();
        initListener();
    }

    /**
     * No action mode is created and long-click is off, so the cut, copy and paste menu never
     * appears and the password can only be typed.
     */
    private void initEditText(EditText editText) {
        editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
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
        editText.setLongClickable(false);
    }

    private void initListener() {
        // Each setting is compared with the config and sent only if it changed; the first
        // updateSpyConfig argument is true exactly when two spies are chosen.
        btnSure.setOnClickListener((view) -> {
            String inputPsw = editText.getText().toString();
            SpyRoomConfig config = SpyRoomConfig.INSTANCE;
            if (!TextUtils.equals(inputPsw, config.getPassword())) {
                RoomSocketEngineHelper.sendChangePassword(inputPsw);
            }
            if (spyNumber != config.getSpyNumber() || canBoom != config.getCanGuessWord()) {
                SpyRoomHelper.INSTANCE.updateSpyConfig(spyNumber == 2, spyNumber, canBoom);
            }
            hideKeyboard();
            dismiss();
        });
        btnCancel.setOnClickListener((view) -> {
            dismiss();
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Text over four characters is cut back and set again, which re-enters this callback
            // with the four-character text. setText resets the cursor, so the old cursor end is
            // restored, clamped to the new length. For example, typing a fifth character at the
            // end gives cursorEnd 5, which is clamped to 4.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null) {
                    return;
                }
                String content = s.toString();
                Editable watchEdit = editText.getText();
                // Password is limited to 4 characters; keep the cursor within the trimmed text
                if (content.length() > 4) {
                    int cursorEnd = Selection.getSelectionEnd(watchEdit);
                    content = watchEdit.toString().substring(0, 4);
                    editText.setText(content);
                    Editable newEdit = editText.getText();
                    int currentTextLength = newEdit.length();
                    if (cursorEnd > currentTextLength) {
                        cursorEnd = currentTextLength;
                    }
                    Selection.setSelection(newEdit, cursorEnd);
                }
                handleInput(content);
                Logger.d(TAG, "onTextChanged: " + content.toString());

            }

            @Override
            public void afterTextChanged(Editable s) {
                Logger.d(TAG, "afterTextChanged: ");
            }
        });

        // Toggling clears the typed password in either direction. So turning the switch off and
        // confirming sends an empty password when the config held one.
        passwordSwitch.setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                openSwitch();
            } else {
                closeSwitch();
            }
            handleInput("");
            editText.setText("");
        });

        // Tapping the password area focuses the EditText that feeds the four boxes and brings up
        // the keyboard.
        passwordContainer.setOnClickListener((view) -> {
            editText.requestFocus();
            showKeyboard();
        });

        // Runs after the switch listener is registered. If openSwitch or closeSwitch changes the
        // switch state, that listener clears the text, so the stored password is written back
        // afterwards.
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

        // Only checked events act; the partner's unchecked event does nothing, so the setChecked
        // calls inside oneSpy and twoSpy cannot loop.
        rbSpyNum1.setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                oneSpy();
            }
        });
        rbSpyNum2.setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                twoSpy();
            }
        });
        rbSpyCanBoom.setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                canBoom();
            }
        });
        rbSpyNoBoom.setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                noBoom();
            }
        });

        ivClose.setOnClickListener((view) -> dismiss());
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_spy_dialog_room_setting, null);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // initWindow makes the dialog non-cancellable, so when this view receives the back key it
        // dismisses explicitly.
        view.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            } else {
                return false;
            }
        });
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

        rbSpyNum1 = view.findViewById(R.id.rb_spy_num_1);
        rbSpyNum2 = view.findViewById(R.id.rb_spy_num_2);
        rbSpyCanBoom = view.findViewById(R.id.rb_spy_can_boom);
        rbSpyNoBoom = view.findViewById(R.id.rb_spy_no_boom);
        ivClose = view.findViewById(R.id.iv_spy_room_close);

        // The radio listeners are not registered yet, so these calls only set the buttons and the
        // spyNumber and canBoom fields from the config.
        SpyRoomConfig config = SpyRoomConfig.INSTANCE;
        if (config.getSpyNumber() == 2) {
            twoSpy();
        } else {
            oneSpy();
        }

        if (config.getCanGuessWord()) {
            canBoom();
        } else {
            noBoom();
        }

        initEditText(editText);
    }

    /**
     * Uses 360 dp if more than a quarter of the screen width would remain, else 95% of the screen.
     * For example, 360 dp at 720 px on a 1080 px screen leaves 360 px, which is above the 270 px
     * margin, so 720 is used.
     */
    private void initWindow() {
        int dialogWidth = ScreenUtils.dpToPx(360);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        int marginWidth = (int) (ScreenUtils.getScreenWidth() * 0.25f);
        if (ScreenUtils.getScreenWidth() - dialogWidth > marginWidth) {
            lp.width = dialogWidth;
        } else {
            lp.width = (int) (ScreenUtils.getScreenWidth() * 0.95f);
        }
        getWindow().setAttributes(lp);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void noBoom() {
        rbSpyCanBoom.setChecked(false);
        rbSpyNoBoom.setChecked(true);
        canBoom = false;
    }

    private void oneSpy() {
        rbSpyNum1.setChecked(true);
        rbSpyNum2.setChecked(false);
        spyNumber = 1;
    }

    private void openSwitch() {
        passwordSwitch.setChecked(true);
        tvSwitch.setText(R.string.str_open_password);
        passwordContainer.setVisibility(View.VISIBLE);
        tvPswTip.setVisibility(View.VISIBLE);
    }

    /**
     * toggleSoftInput toggles rather than forces, so if the keyboard is already up this call may
     * hide it.
     */
    private void showKeyboard() {
        InputMethodManager localInputMethodManager = (InputMethodManager) editText.getContext().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        localInputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void twoSpy() {
        rbSpyNum1.setChecked(false);
        rbSpyNum2.setChecked(true);
        spyNumber = 2;
    }

    @Override
    public void release() {

    }
}
