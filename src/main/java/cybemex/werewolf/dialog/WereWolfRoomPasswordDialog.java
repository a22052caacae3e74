/*
 * Shows a room-password dialog in which a hidden EditText takes up to four characters and four
 * TextViews each show one of them, with a switch that shows or hides the whole input area. The
 * text watcher cuts input to four characters and refreshes the boxes through handleInput, which
 * always clears them first. The switch starts from the given password, and any later toggle
 * empties the input. Confirming passes the typed text to the callback and dismisses, unless the
 * switch is on and one to three characters were typed.
 */
package cybemex.werewolf.dialog;


import werewolf.dialog.WereWolfBaseDialog;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garteria.view.SwitchButton;
import com.werewolf.R;

import app.callback2.Callback2;

public class WereWolfRoomPasswordDialog extends WereWolfBaseDialog {

    private static final String TAG = "RoomPasswordDialog";

    /**
     * Receives the typed characters; text1 to text4 below only mirror it, one character per box.
     */
    private EditText editText;
    private TextView text1;
    private TextView text2;
    private TextView text3;
    private TextView text4;

    private SwitchButton switchButton;
    private View passwordContainer;

    public WereWolfRoomPasswordDialog(@NonNull Context context, String password, Callback2<String> callback) {
        super(context);
        setTitle(R.string.string_werewolf_setting_room_password);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        View contentView = View.inflate(context, R.layout.layout_werewolf_room_password, null);
        editText = (EditText) contentView.findViewById(R.id.editText);
        text1 = (TextView) contentView.findViewById(R.id.text1);
        text2 = (TextView) contentView.findViewById(R.id.text2);
        text3 = (TextView) contentView.findViewById(R.id.text3);
        text4 = (TextView) contentView.findViewById(R.id.text4);
        switchButton = (SwitchButton) contentView.findViewById(R.id.password_switch);
        passwordContainer = contentView.findViewById(R.id.password_container);
        //处理输入
        initEditText(editText);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null) return;
                String should = s.toString();
                Editable text = editText.getText();
                // Trims over-long input. For example, typing into "1234" gives "12345" with the
                // cursor at 5: the text becomes "1234" and the cursor is clamped to 4.
                if (should.length() > 4) {
                    int index = Selection.getSelectionEnd(text);
                    should = text.toString().substring(0, 4);
                    // This setText re-enters onTextChanged with four characters, which skips this
                    // branch and updates the boxes itself; the outer call then updates them again
                    // with the same value.
                    editText.setText(should);
                    text = editText.getText();
                    if (index > text.length()) {
                        index = text.length();
                    }
                    //恢复光标位置
                    Selection.setSelection(text, index);
                }
                handleInput(should);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //判断是否显示
        if (TextUtils.isEmpty(password)) {
            // The initial state is set before the switch listener is attached below, so it does
            // not trigger that listener's clearing of the input.
            switchButton.setChecked(false);
            editText.setText("");
            handleInput("");
            passwordContainer.setVisibility(View.GONE);
        } else {
            switchButton.setChecked(true);
            handleInput(password);
            editText.setText(password);
            passwordContainer.setVisibility(View.VISIBLE);
        }
        // Any toggle, on or off, empties the EditText and the four boxes, so a password typed
        // before switching off is not kept.
        switchButton.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                switchButton.setChecked(true);
                passwordContainer.setVisibility(View.VISIBLE);
            } else {
                switchButton.setChecked(false);
                passwordContainer.setVisibility(View.GONE);
            }
            handleInput("");
            editText.setText("");
        });
        // Tapping the content area focuses the hidden field and shows the soft keyboard, but
        // only while the switch is on.
        contentView.setOnClickListener((clickView) -> {
            if (switchButton.isChecked()) {
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(editText, 0);
                }
            }
        });
        setButtonStyle(0);
        getOneButton().setOnClickListener((clickView) -> {
            String pass = editText.getText().toString();
            if (switchButton.isChecked()) {
                // With the switch on, one to three characters keep the dialog open with no
                // callback; an empty field still passes, so the callback can get an empty string
                // whether the switch is on or off.
                if (!TextUtils.isEmpty(pass) && pass.length() < 4) {
                    return;
                }
            }
            if (callback != null) {
                callback.func(pass);
            }
            dismiss();
        });
        setContent(contentView);
        editText.requestFocus();
    }

    private void clearInput() {
        text1.setText("");
        text2.setText("");
        text3.setText("");
        text4.setText("");
    }

    /**
     * Clears all four boxes, then fills them from at most the first four characters of should;
     * null or empty leaves them blank.
     */
    private void handleInput(String should) {
        clearInput();
        if (!TextUtils.isEmpty(should)) {
            if (should.length() > 4) {
                handleInputInner(should.substring(0, 4));
            } else {
                handleInputInner(should);
            }
        }
    }

    /**
     * Each box takes one character by index. For a shorter string such as "ab" the third substring
     * throws, so text1 and text2 show a and b while text3 and text4 keep the blank from
     * clearInput.
     */
    private void handleInputInner(String should) {
        try {
            text1.setText(should.substring(0, 1));
            text2.setText(should.substring(1, 2));
            text3.setText(should.substring(2, 3));
            text4.setText(should.substring(3, 4));
        } catch (Exception e) {
        }
    }

    /**
     * Returning false from onCreateActionMode stops the selection action mode from starting, and
     * with long click off the field has no copy or paste menu.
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
}
