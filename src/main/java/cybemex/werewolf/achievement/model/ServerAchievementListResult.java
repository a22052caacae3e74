/*
 * Data beans for a user's full achievement list as the server returns it: named groups, each
 * holding honors with level, cur/max progress, image and first/last timestamps.
 * AchievementListPresenter flattens these into AchievementItem rows, copying the group type and
 * name onto each row and taking the display name from getNameNew.
 */
package cybemex.werewolf.achievement.model;

import android.text.TextUtils;

import com.garteria.LanguageHelper;
import com.mirezo.CollectionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bean.BaseBean2;

public class ServerAchievementListResult implements BaseBean2 {

    public static class GroupsItem implements BaseBean2 {
        public String group_type;
        public String name;
        public List<HonorItem> honors;
    }

    public static class HonorItem implements BaseBean2 {
        public String type;
        public String desc;
        public int level;
        public int cur;
        public int max;
        public String name;
        public HashMap<String, String> name_i18n;
        public String image;
        public String group_type;
        public long last_time;
        public long first_time;
        public String icon;
        public String name_tw;


        /**
         * Same language rules as the round-result bean. zh-CN keeps name, a language containing
         * "en" prefers the "en" entry, then an exact key match is used, and otherwise name.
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

        /**
         * Simplified Chinese always uses name. Every other case uses name_tw when it is non-empty,
         * and otherwise falls back to the name_i18n lookup in getName.
         */
        public String getNameNew() {
            if (CollectionUtils.isSimplifiedChinese()) {
                return name;
            } else {
                if (TextUtils.isEmpty(name_tw)) {
                    return getName();
                }
                return name_tw;
            }
        }
    }

    public List<GroupsItem> groups;

}
