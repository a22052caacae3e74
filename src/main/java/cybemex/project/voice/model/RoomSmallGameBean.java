/*
 * Lists a room's small games. Each game has a type, a launch url and an icon whose url depends on
 * the current app language.
 */
package cybemex.project.voice.model;

import android.text.TextUtils;

import com.garteria.LanguageHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import bean.BaseBean2;

public class RoomSmallGameBean implements BaseBean2 {
    /**
     * The list starts empty and immutable, so reading it works before parsing, but it cannot be
     * added to until it is replaced.
     */
    public List<RoomSmallGameData> sigs = Collections.emptyList();

    public class RoomSmallGameData implements BaseBean2 {
        public String type;
        public String url;
        public Icon icon;

    }


    public class Icon {
        public String url;
        public HashMap<String, String> i18n;

        /**
         * The language is read from LanguageHelper. "zh-CN" always returns the base url. Any other
         * language looks for an exact key match in i18n and returns that entry, and falls back to
         * url when there is no match, i18n is null, or i18n is empty.
         */
        public String getIcon() {
            if (TextUtils.equals(LanguageHelper.getLanguage(), "zh-CN")) {
                return url;
            }
            if (i18n != null && i18n.size() > 0) {
                Set<Map.Entry<String, String>> entities = i18n.entrySet();
                // Example: with the language set to "en" and i18n holding {"en": "b.png"}, this
                // returns "b.png". With the language set to "ja" and no "ja" key, it returns url.
                for (Map.Entry<String, String> entry : entities) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (TextUtils.equals(LanguageHelper.getLanguage(), key)) {
                        return value;
                    }
                }
                return url;
            } else {
                return url;
            }
        }

    }

}
