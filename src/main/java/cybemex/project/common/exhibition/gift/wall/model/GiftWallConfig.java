/*
 * Configuration for the gift wall: level definitions, collection cards and achievement entries.
 * Level data comes both as a map of LevelRes keyed by string and as a list of LevelConfig entries.
 * ConfigDataItem and CardConfig resolve display names with the same language fallback used by the
 * gift models. CardConfig also carries collected items and a separate collectedCount, and nothing
 * here keeps collectedCount equal to the size of collected.
 */
package cybemex.project.common.exhibition.gift.wall.model;

import android.text.TextUtils;

import com.garteria.LanguageHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bean.BaseBean2;

import com.cybemex.lib_common.old.model.UserInfoResult;

public class GiftWallConfig implements BaseBean2 {

    public boolean tag_show_all;
    public LevelConfigs level_cfg;
    public List<CardConfig> collect_cfg;
    public List<ConfigDataItem> achievement_cfg;

    public static class LevelConfigs implements BaseBean2 {
        public Map<String, LevelRes> info;
        public List<LevelConfig> list;
    }

    public static class ConfigDataItem implements BaseBean2 {
        public String name;
        // achievement 的类型    ic19   ic21 等等
        public String type;
        /**
         * Each value is a list of Config pairs; nothing in this class orders or checks the keys or
         * the lists.
         */
        public Map<String, List<Config>> data;
        public HashMap<String,String> name_i18n;

        /**
         * English returns name directly. Otherwise a non-empty entry for the current language in
         * name_i18n wins, for example {"zh": "x"} under zh gives "x", and anything else falls back
         * to name, which may itself be null.
         */
        public String getName(){
            if (TextUtils.equals("en", LanguageHelper.getLanguage())) {
                return name;
            }
            if (name_i18n!=null&&!name_i18n.isEmpty()){
                String data = name_i18n.get(LanguageHelper.getLanguage());
                if (!TextUtils.isEmpty(data)){
                    return data;
                }
            }
            return name;
        }
    }

    public static class LevelConfig implements BaseBean2 {
        public String type;
        public String level;
        public String icon;
        public int count;
        public String bg;
        public String name;
        public String name_t;
        public String level_small;
        public int score;
        public int star;
    }

    public static class LevelRes implements BaseBean2 {
        public String level;
        public String icon;
        public String name;
        public String name_t;
        public String bg;
        public String level_small;
    }

    // "s": 10,
    // "c": 15
    public static class Config implements BaseBean2 {
        public int s;
        public int c;
    }

    // "name": null,
    // "type": "ic18",
    // "bg_1": "ic18_1.png",
    // "bg_2": "ic18_2.png",
    // "ex_score": 50,
    // "desc": null
    public static class CardConfig implements BaseBean2 {
        public String name;
        public HashMap<String,String> name_i18n;

        /* type 类型  ic18 ic19 ... */
        public String type;
        /* 背景 */
        public String bg_1;
        /* 已收集到的背景图 */
        public String bg_2;
        /* 经验分数 50 */
        public int ex_score;

        /**
         * No method here chooses between desc and desc_tw; unlike the name, the description has no
         * language fallback.
         */
        public String desc;
        public String desc_tw;
        /* 已经收集到的数据 */
        public List<UserInfoResult.GiftItem> collected;
        /* 已经收集到的数量 */
        public int collectedCount;

        public List<String> all_list;

        /**
         * Same fallback as ConfigDataItem.getName: English uses name, other languages use a
         * non-empty name_i18n entry, and name is the fallback in every other case.
         */
        public String getName() {
            if (TextUtils.equals("en", LanguageHelper.getLanguage())) {
                return name;
            }
            if (name_i18n!=null&&!name_i18n.isEmpty()){
                String data = name_i18n.get(LanguageHelper.getLanguage());
                if (!TextUtils.isEmpty(data)){
                    return data;
                }
            }
            return name;
        }

    }


}
