package toolkit;

import app.toolkit.AndroidUtils;

/**
 * Text shortening for names shown in messages.
 */
public class StringUtils {

    /** The first maxLength characters followed by "..." when the text is longer. */
    public static String ellipsize(String text, int maxLength) {
        return AndroidUtils.ellipsize(text, maxLength);
    }
}
