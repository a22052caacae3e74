/*
 * Holds static state shared by the keyboard classes: the application context, a main-thread
 * Handler and portrait screen metrics. init must run before anything else here or in
 * KeyboardPopup, since the getters, layout helpers and post methods read those fields.
 * currentKeyboard is one registered InputKeyboard that showKeyboard, dismissCurrent and
 * isKeyboardShowing act on. The layout helpers size keypads to the shorter screen side and
 * KEYBOARD_RATIO of the longer one.
 */
package keyboard;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.garteria.view.MaterialButton;

import java.lang.reflect.Method;

public class KeyboardUtils {

    public static Context context;
    /**
     * Set by setCurrentKeyboard. While it is null, showKeyboard and dismissCurrent do nothing and
     * isKeyboardShowing returns false.
     */
    public static InputKeyboard currentKeyboard;
    public static Handler mainHandler;
    /**
     * Fraction of the longer screen side used as the keyboard height.
     */
    public static final float KEYBOARD_RATIO = 0.4F;

    public static int keyboardHeight;
    public static int screenWidth;
    public static int screenHeight;
    public static double screenDiagonal;
    public static float density;

    public static void init(Context context) {
        mainHandler = new Handler(Looper.getMainLooper());
        KeyboardUtils.context = context;

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        // Diagonal in inches: the pixel diagonal over dots per inch (density × 160). For example,
        // 1080×1920 at density 3 gives about 2203 / 480 ≈ 4.6.
        screenDiagonal = Math.sqrt(width * width + height * height)
                / (metrics.density * 160);

        density = metrics.density;

        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // Values are swapped in landscape so screenWidth is always the shorter side; for example
        // 1920×1080 becomes 1080 wide and 1920 high.
        if (screenWidth > screenHeight) {
            screenWidth = screenHeight;
            screenHeight = metrics.widthPixels;
        }

        // Computed only here, so it keeps its value until init runs again; with a height of 1920
        // it is 768.
        keyboardHeight = (int) (screenHeight * KeyboardUtils.KEYBOARD_RATIO);

        Log.e("Screen", screenWidth + "," + screenHeight);
    }

    public static void dismissCurrent() {
        if (currentKeyboard != null && currentKeyboard.isShowing()) {
            currentKeyboard.hide();
        }
    }

    public static void hideSoftInput(View view) {
        if (view == null) return;
        InputMethodManager imm =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isKeyboardShowing() {
        if (currentKeyboard != null) {
            return currentKeyboard.isShowing();
        }
        return false;
    }

    public static void setCurrentKeyboard(InputKeyboard keyboard) {
        currentKeyboard = keyboard;
    }

    public static void showKeyboard(EditText editText) {
        // A keyboard already showing is left alone; attach runs only when it is hidden.
        if (currentKeyboard != null && !currentKeyboard.isShowing()) {
            currentKeyboard.attach(editText);
        }
    }

    public static int getKeyboardHeight() {
        return keyboardHeight;
    }

    public static float getKeyboardRatio() {
        return KeyboardUtils.KEYBOARD_RATIO;
    }

    public static LinearLayout.LayoutParams createKeyboardParams() {
        return new LinearLayout.LayoutParams(
                KeyboardUtils.getScreenWidth(),
                KeyboardUtils.getKeyboardHeight());
    }

    public static LinearLayout.LayoutParams createKeyRowParams() {
        // Each of four rows gets a quarter of the keyboard height after 8 dp is taken off; for
        // example (768 − 24) / 4 = 186 px at density 3.
        return new LinearLayout.LayoutParams(
                KeyboardUtils.getScreenWidth(),
                (KeyboardUtils.getKeyboardHeight() - KeyboardUtils.dpToPx(8)) / 4);
    }

    public static LinearLayout.LayoutParams createParams(int height) {
        return new LinearLayout.LayoutParams(
                KeyboardUtils.getScreenWidth(),
                height);
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static LinearLayout.LayoutParams getButtonLayoutParams(Button btn) {
        // Works only for a button whose parent is a LinearLayout; other layout params make the
        // cast throw ClassCastException.
        return (LinearLayout.LayoutParams) btn.getLayoutParams();
    }

    public static LinearLayout.LayoutParams getKeyLayoutParams(MaterialButton key) {
        // Same LinearLayout requirement as getButtonLayoutParams.
        return (LinearLayout.LayoutParams) key.getLayoutParams();
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel; for example 3 dp at density
        // 1.5 is 4.5 + 0.5 = 5 px. density is 0 until init runs.
        return (int) (dp * density + 0.5f);
    }

    public static int dpToPixels(float f) {
        return (int) (f * density + 0.5f);
    }

    public static void disableSoftInput(EditText editText) {
        // Up to API 10 the input type is set to TYPE_NULL; later versions instead try two method
        // names by reflection.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {

            // Each attempt has its own try, so a missing method or a failed call is ignored and
            // the other name is still tried.
            try {
                Class<EditText> cls = EditText.class;
                Method setSoftInputShownOnFocus =
                        cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setSoftInputShownOnFocus.setAccessible(true);
                setSoftInputShownOnFocus.invoke(editText, false);
            } catch (Exception e) {
            }

            try {
                Class<EditText> cls = EditText.class;
                Method setSoftInputShownOnFocus;
                setSoftInputShownOnFocus =
                        cls.getMethod("setSoftInputShownOnFocus", boolean.class);
                setSoftInputShownOnFocus.setAccessible(true);
                setSoftInputShownOnFocus.invoke(editText, false);
            } catch (Exception e) {
            }

        }
    }
    
    public static void post(Runnable action) {
        // mainHandler exists only after init; before that this throws NullPointerException.
        mainHandler.post(action);
    }
    
    public static void postDelayed(Runnable action,final long ms) {
        // Runs the action on the main thread after ms milliseconds; KeyboardPopup uses 400.
        mainHandler.postDelayed(action,ms);
    }
    
    public static Context getContext() {
        return context;
    }
}
