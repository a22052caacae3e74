/*
 * Shows a keypad in a PopupWindow at the bottom of an EditText's window and edits that EditText
 * directly. The constructor reads the shared context and screen size from KeyboardUtils, so
 * KeyboardUtils.init must run first. initPopup must also run before initKeyBoard, which sets the
 * popup's content. attach stores the EditText as anchor and schedules showPopup. Keypad clicks
 * reach keyActions, which maps input, delete, deleteAll, done and cancel onto insertChar,
 * deleteBeforeCursor, deleteAfterCursor and hide. The text field is reread from the EditText
 * before each edit and holds the result afterwards.
 */
package keyboard;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import cn.sytarex.widget.R;

import com.garteria.view.keyboard.KeyBoardView;

public class KeyboardPopup implements InputKeyboard, KeyboardConstants {

    public final Context context;
    public View anchor;
    public KeyActionListener keyListener;
    public PopupWindow popupWindow;
    public int popupWidth;
    public int popupHeight;
    public KeyBoardView keyBoardView;
    public final boolean disabled = false;
    /**
     * Optional; done calls it after hide only when one is set.
     */
    public DoneListener doneListener = null;
    public String text = "";
    public KeyActionListener keyActions;

    public KeyboardPopup() {
        context = KeyboardUtils.getContext();

        initPopup();

        initKeyBoard();
    }

    @Override
    public void attach(EditText editText) {
        // Only an EditText attached to a window, with a non-null token, is accepted. Otherwise the
        // call does nothing and anchor keeps its old value.
        if (editText.getWindowToken() != null) {
            this.anchor = editText;
            popupWindow.setOutsideTouchable(false);
            popupWindow.setTouchInterceptor(null);
            showPopup();
        }
    }

    @Override
    public void setDoneListener(DoneListener listener) {
        this.doneListener = listener;
    }

    @Override
    public void clear() {
        text = "";
        if (anchor instanceof EditText) {
            ((EditText) anchor).setText("");
        }
    }

    @Override
    public void hide() {
        if (anchor != null && anchor.getWindowToken() != null && popupWindow != null && popupWindow.isShowing()) {
            // Dismissal runs 400 ms later on the main handler. The checks are made now, so
            // isShowing stays true until then.
            KeyboardUtils.postDelayed(new Runnable() {

                @Override
                public void run() {
                    popupWindow.dismiss();
                }
            }, 400);
        }
    }

    @Override
    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public final void deleteBeforeCursor() {
        if (anchor instanceof EditText) {
            EditText editor = (EditText) anchor;
            text = editor.getText().toString();

            // Empty text returns early, so the length() - 1 below never goes negative.
            if (TextUtils.isEmpty(text)) return;

            int sIndex = editor.getSelectionStart();
            int eIndex = editor.getSelectionEnd();

            // Three cases, shown for "abcd". A cursor at 4 gives "abc" with the cursor at 3. A
            // selection 1..3 gives "ad" with the cursor at 1. A cursor at 2 gives "acd" with the
            // cursor at 1.
            if (sIndex == eIndex && eIndex == text.length()) {
                editor.setText(text = text.substring(0, text.length() - 1));
                editor.setSelection(text.length());
                return;
            }
            if (eIndex != sIndex && eIndex <= text.length()) {
                editor.setText(text = text.substring(0, sIndex) + text.substring(eIndex));
                editor.setSelection(sIndex);
                return;
            }
            if (eIndex == sIndex && eIndex <= text.length()) {
                String preText = text.substring(0, sIndex);
                // A cursor at the start has nothing before it, so nothing is deleted.
                if (TextUtils.isEmpty(preText)) {
                    return;
                }
                String backText = text.substring(eIndex);
                editor.setText(text = preText.substring(0, preText.length() - 1) + backText);
                editor.setSelection(--sIndex > 0 ? sIndex : 0);
            }
        }
    }

    /**
     * A collapsed cursor before the end keeps only the text from the cursor on, drops everything
     * before it and puts the cursor at 0; for example "ab|cd" becomes "|cd". A cursor at the end,
     * or any selection, clears the whole field through clear().
     */
    public final void deleteAfterCursor() {
        if (anchor instanceof EditText) {
            EditText editor = (EditText) anchor;
            text = editor.getText().toString();

            if (TextUtils.isEmpty(text)) return;

            int sIndex = editor.getSelectionStart();
            int eIndex = editor.getSelectionEnd();

            if (sIndex == eIndex && eIndex < text.length()) {
                editor.setText(text = text.substring(eIndex));
                editor.setSelection(0);
                return;
            }
            clear();
        }
    }

    public final void insertChar(char c) {
        if (anchor instanceof EditText) {
            EditText editText = (EditText) anchor;
            text = editText.getText().toString();

            int sIndex = editText.getSelectionStart();
            int eIndex = editText.getSelectionEnd();

            // Same cases as deleteBeforeCursor. For example, 'x' into "ab|cd" gives "abxcd" with
            // the cursor at 3, and a selection is replaced by the character with the cursor right
            // after it.
            if (sIndex == eIndex && sIndex == text.length()) {
                editText.setText(text = text + c);
                editText.setSelection(text.length());
                return;
            }
            if (sIndex != eIndex && eIndex <= text.length()) {
                editText.setText(text = text.substring(0, sIndex) + c + text.substring(eIndex));
                editText.setSelection(++sIndex);
                return;
            }
            if (sIndex == eIndex && eIndex <= text.length()) {
                editText.setText(text = text.substring(0, sIndex) + c + text.substring(eIndex));
                // ++sIndex is evaluated before the second argument, so both ends get the same new
                // index and the selection stays collapsed.
                editText.setSelection(++sIndex, sIndex);
            }
        }
    }

    public final void initKeyBoard() {
        // Adapter between keypad callbacks and this popup's editing methods, handed to the
        // KeyBoardView constructor below.
        keyActions = new KeyActionListener() {

            @Override
            public void setKeyboardType(int type) {
                keyBoardView.setKeyBoardByType(type);
            }

            @Override
            public void input(char input) {
                insertChar(input);
            }

            @Override
            public void done() {
                // Done hides first, then notifies the listener; the dismiss itself still waits 400
                // ms.
                hide();
                if (doneListener != null) doneListener.onDone();
            }

            @Override
            public void cancel() {
                hide();
            }

            @Override
            public void delete() {
                deleteBeforeCursor();
            }

            @Override
            public void deleteAll() {
                deleteAfterCursor();
            }
        };

        keyBoardView = new KeyBoardView(keyActions);
        // popupWindow must already exist, which is why the constructor runs initPopup before this.
        popupWindow.setContentView(keyBoardView);
    }

    public final void initPopup() {
        // Height is 40% of the longer screen side, so 1920 px gives 768 px; width is the shorter
        // side.
        popupHeight = (int) (KeyboardUtils.getScreenHeight() * KeyboardUtils.KEYBOARD_RATIO);
        popupWidth = KeyboardUtils.getScreenWidth();

        popupWindow = new PopupWindow(context);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources()));
        // Not focusable, so the popup does not take focus from the EditText being typed into.
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.keyboard_popstyle);
        popupWindow.setWidth(popupWidth);
        popupWindow.setHeight(popupHeight);
    }

    public final void showPopup() {
        // After 400 ms the call toggles the popup. A visible popup is hidden; otherwise the number
        // keypad is selected and the popup is shown.
        KeyboardUtils.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (isShowing()) {
                    hide();
                } else {
                    keyBoardView.setKeyBoardByType(TYPE_NUMBER);
                    // The anchor must already have been set by attach, since its root view is
                    // where the popup is placed.
                    popupWindow.showAtLocation(anchor.getRootView(),
                            Gravity.BOTTOM, 0, 0);
                    if (anchor instanceof EditText) {
                        EditText text = (EditText) anchor;
                        String editText = text.getText().toString();
                        // Empty text also resets the text field through clear(). Otherwise the
                        // field copies the text and the cursor moves to its end.
                        if (TextUtils.isEmpty(editText)) {
                            clear();
                        } else {
                            KeyboardPopup.this.text = editText;
                            text.setSelection(KeyboardPopup.this.text.length(), KeyboardPopup.this.text.length());
                        }

                    }
                }
            }
        }, 400);
    }

    public interface DoneListener {

        public void onDone();
    }
}
