/*
 * Small static helpers that change TextView text size and boldness, relabel and disable buttons
 * for tourist users, turn on WebView debugging and hide the soft keyboard. Each call stands alone
 * with no shared state, and most return early when handed a null view.
 */
package cybemex.project.common.utils;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garteria.view.MaterialButton;

import app.support2.CodePushKeys;

public class ViewTools {

    public static void setTextViewSizeDip(TextView textView, int sizeSp) {
        if (textView == null) {
            return;
        }
        // Applies the size in dp, so the user's font scale setting has no effect; setTextViewSize
        // applies sp instead.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeSp);
    }

    public static void setTextViewSize(TextView textView, int sp) {
        if (textView == null) {
            return;
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public static void boldTextView(TextView textView, boolean bold) {
        if (textView == null) {
            return;
        }
        // Fake bold thickens the glyph strokes through the paint, so it works with any typeface.
        textView.getPaint().setFakeBoldText(bold);
    }

    public static void wapperTouristButton(boolean isTourist, Button button, String tips, int resourceID) {
        // Acts only for tourists: relabels the button, disables clicks and swaps its background.
        // Nothing here restores a button that was changed.
        if (!isTourist) {
            return;
        }
        if (button != null) {
            button.setText(tips);
            button.setClickable(false);
            button.setBackgroundResource(resourceID);
        }
    }

    public static void wapperTouristButton(boolean isTourist, MaterialButton button, String tips) {
        // Same tourist handling as the Button overload, without changing the background.
        if (!isTourist) {
            return;
        }
        if (button != null) {
            button.setText(tips);
            button.setClickable(false);
        }
    }

    public static void webViewDebug(WebView webView) {
        //webview开启debug模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Needs API 19 and the debug flag. The setting is static, so it applies to every
            // WebView in the process.
            if (CodePushKeys.debugEnabled) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
    }

    public static void dismissEditTextKeyboard(EditText editText) {
        if (editText == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard attached to the edit text's window; null input was already rejected
        // above.
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
