/*
 * Holds a role list plus role parts grouped as people, werewolf and extra, and looks up parts by
 * their type string. Display names come from each part's display object, which picks a
 * simplified-Chinese, traditional-Chinese or English string based on LanguageHelper's current
 * language.
 */
package cybemex.project.common.model.action;

import android.text.TextUtils;

import com.garteria.LanguageHelper;

import java.util.ArrayList;
import java.util.List;

import bean.BaseBean2;

import cybemex.project.common.effect.manifest.WereWolfManifest;

public class ServerActionHighConfig implements BaseBean2 {

    public WereWolfManifest role_list;
    public WereWolfHighConfigParts parts;

    public static class WereWolfHighConfigParts implements BaseBean2 {

        /**
         * The three lists start empty, so lookups before any parts are set return "" or null.
         */
        public List<WereWolfHighConfigPartsItem> people = new ArrayList<>(0);
        public List<WereWolfHighConfigPartsItem> werewolf = new ArrayList<>(0);
        public List<WereWolfHighConfigPartsItem> extra = new ArrayList<>(0);

        /**
         * Returns the display string of the first item whose type equals predicate, or "" when no
         * item matches.
         */
        private String getDisplay(List<WereWolfHighConfigPartsItem> origin, String predicate) {
            for (WereWolfHighConfigPartsItem item : origin) {
                if (TextUtils.equals(item.type, predicate)) {
                    return item.display.show();
                }
            }
            return "";
        }

        public String peopleDisplay(String type) {
            return getDisplay(people, type);
        }

        public String werewolfDisplay(String type) {
            return getDisplay(werewolf, type);
        }


        public String extraDisplay(String type) {
            return getDisplay(extra, type);
        }

        /**
         * Searches people, then werewolf, then extra, and returns the first match, so a type
         * present in two lists resolves to the earlier list. Returns null if no list has it.
         */
        public WereWolfHighConfigPartsItem findType(String type) {
            for (WereWolfHighConfigPartsItem item : people) {
                if (TextUtils.equals(item.type, type)) {
                    return item;
                }
            }

            for (WereWolfHighConfigPartsItem item : werewolf) {
                if (TextUtils.equals(item.type, type)) {
                    return item;
                }
            }

            for (WereWolfHighConfigPartsItem item : extra) {
                if (TextUtils.equals(item.type, type)) {
                    return item;
                }
            }

            return null;
        }

        /**
         * Collects the type of every people item in list order, duplicates included; werewolf and
         * extra are not read.
         */
        public List<String> getAllGods() {
            List<String> types = new ArrayList<>();
            for (WereWolfHighConfigPartsItem item : people) {
                types.add(item.type);
            }
            return types;
        }

    }

    public static class WereWolfHighConfigPartsItem implements BaseBean2 {
        public String type;
        public WereWolfHighConfigPartsItemDisplay display;
        public List<String> peer = new ArrayList<>(0);
        public List<String> extra = new ArrayList<>(0);
    }


    public static class WereWolfHighConfigPartsItemDisplay implements BaseBean2 {
        public String zh_CN = "";
        public String zh_TW = "";
        public String zh_EN = "";

        /**
         * Uses case-sensitive substring checks in this order: an empty or null language gives
         * zh_TW, then "CN", "TW" and "EN" are tried, and anything else gives zh_TW. Example:
         * "zh-CN" contains "CN" and returns zh_CN.
         */
        public String show() {
            String temp = LanguageHelper.getLanguage();
            if (TextUtils.isEmpty(temp)) {
                return zh_TW;
            } else if (temp.contains("CN")) {
                return zh_CN;
            } else if (temp.contains("TW")) {
                return zh_TW;
            } else if (temp.contains("EN")) {
                return zh_EN;
            } else {
                return zh_TW;
            }
        }
    }

}
