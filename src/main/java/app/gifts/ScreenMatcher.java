/*
 * Scores whether a current screen name and a gift's screen name agree on containing the substring
 * screen.
 */
package app.gifts;

import android.text.TextUtils;

public class ScreenMatcher {

    // -1 if either name is empty, 1 if both contain "screen", otherwise 0.
    public static int screenMatchScore(String currentScreenName, String giftScreenName) {
        if (TextUtils.isEmpty(currentScreenName) || TextUtils.isEmpty(giftScreenName)) {
            return -1;
        }
        // If only one name contains screen, the result is 0, the same as when neither does. The
        // check is case-sensitive. Example: fullscreen with splash gives 0, and fullscreen with
        // halfscreen gives 1.
        if (currentScreenName.contains("screen") || giftScreenName.contains("screen")) {
            if (currentScreenName.contains("screen") && !giftScreenName.contains("screen")) {
                return 0;
            } else if (!currentScreenName.contains("screen") && giftScreenName.contains("screen")) {
                return 0;
            } else {
                return 1;
            }
        }
        return 0;
    }

}
