/*
 * Data beans for a server payload listing the achievements earned in a round, grouped by honor.
 * Each honor carries the users who earned it, with their level and cur/max progress.
 * AchievementResultPresenter walks honors, reads each honor's display fields and role, and matches
 * user ids against the room's members.
 */
package cybemex.werewolf.achievement.model;

import android.text.TextUtils;

import com.garteria.LanguageHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import bean.BaseBean2;

public class AchievementResultServer implements BaseBean2 {

    public static final String TYPE = "role_achieves";

    public static class AchievementResultItemServer implements BaseBean2 {
        public AchievementResultItemHonorServer honor;
        public ArrayList<AchievementResultItemHonorUsersServer> users;
    }

    public static class AchievementResultItemHonorServer implements BaseBean2 {
        public String type;
        public String desc;
        public String role;
        public String name;
        public String image;
        public HashMap<String, String> name_i18n;


        /**
         * Picks the display name for the app language. zh-CN returns name as is. A language
         * containing "en" returns the "en" entry when one exists. Otherwise an exact key match in
         * name_i18n wins, for example language "ja" against key "ja". A missing or empty
         * name_i18n, or no match, falls back to name.
         */
        public String getName() {
            if (TextUtils.equals(LanguageHelper.getLanguage(), "zh-CN")) {
                return name;
            }
            if (name_i18n != null && name_i18n.size() > 0) {
                if (LanguageHelper.getLanguage().contains("en") && name_i18n.containsKey("en")) {
                    return name_i18n.get("en");
                }
                for (Map.Entry<String,String> entry: name_i18n.entrySet()) {
                    final String lang = entry.getKey();
                    final String value = entry.getValue();
                    if (TextUtils.equals(LanguageHelper.getLanguage(), lang)) {
                        return value;
                    }
                }
                return name;
            }
            return name;
        }
    }

    public static class AchievementResultItemHonorUsersServer implements BaseBean2 {
        public String id;
        public String role_image;
        public int level;
        public int cur;
        public int max;
    }

    public ArrayList<AchievementResultItemServer> honors;

}
