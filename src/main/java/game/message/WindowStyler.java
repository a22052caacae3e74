/*
 * Thin pass-throughs: each method hands its argument unchanged to one WindowUtils call, and
 * applyWindowColors forwards both percentages to setWindowSize.
 */
package game.message;

import android.view.ViewGroup;
import android.view.Window;

import app.config2.WindowUtils;

public class WindowStyler {
    public static void applyTransparentWindow(Window window) {
        WindowUtils.limitWindowWidth(window);
    }

    public static void applyWindowColors(Window window, int startPerc, int endPerc) {
        WindowUtils.setWindowSize(window, startPerc, endPerc);
    }

    public static void applyFullScreenParams(ViewGroup.LayoutParams params) {
        WindowUtils.limitLayoutWidth(params);
    }
}
