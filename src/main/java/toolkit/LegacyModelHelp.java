package toolkit;

import com.garteria.LanguageHelper;

/**
 * The app language code the older models read ("zh-CN", "en", ...).
 */
public class LegacyModelHelp {

    public static String getLanguageCode() {
        return LanguageHelper.getLanguage();
    }
}
