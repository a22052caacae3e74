/*
 * Helpers for text weight and size, hiding the keyboard, button state and WebView debugging. Most
 * of them return quietly when handed a null view.
 */
package com.cybemex.lib_common.old.utils;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garteria.view.MaterialButton;

@SuppressWarnings({"WeakerAccess"})
public class ViewUtils {
    public static void setTextBold(TextView textView, boolean bold) {
        if (textView == null) {
            return;
        }
        // Fake bold draws a thicker stroke on the current paint instead of switching typeface, so
        // it also works for fonts without a bold face.
        textView.getPaint().setFakeBoldText(bold);
    }

    public static void hideKeyboard(EditText editText) {
        if (editText == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token is null while the view is detached, and then nothing is hidden.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void setTextSizePx(TextView textView, int size) {
        if (textView == null) {
            return;
        }
        // The three size setters differ only in unit: pixels here, then sp (scaled by the user's
        // font-size setting), then dp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public static void setTextSizeSp(TextView textView, int size) {
        if (textView == null) {
            return;
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public static void setTextSizeDp(TextView textView, int size) {
        if (textView == null) {
            return;
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    public static void updateButton(boolean enable, Button button, String status, int drawable) {
        // With enable true, the button shows status, stops taking clicks and gets the drawable
        // background. With enable false nothing changes, so this never makes a button clickable
        // again.
        if (enable == true && button != null) {
            button.setText(status);
            button.setClickable(false);
            button.setBackgroundResource(drawable);
        }
    }

    public static void updateMaterialButton(boolean enable, MaterialButton button, String status) {
        // Same as updateButton without the background change.
        if (enable == true && button != null) {
            button.setText(status);
            button.setClickable(false);
        }
    }

    public static void enableWebDebugging(WebView webView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // This is a static switch that turns on debugging for every WebView in the app's
            // process, not only the one passed.
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }
}
