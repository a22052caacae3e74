/*
 * Holds a role list and role parts split into people, werewolf and extra lists; each item has a
 * type, a localized display and peer and extra strings. Lookups scan these lists linearly by type
 * with TextUtils.equals and return the first match, and the display text is chosen from the
 * current language code.
 */
package com.cybemex.lib_common.old.model.action;

import android.text.TextUtils;

import com.cybemex.lib_common.old.effect.manifest.WereWolfManifest;

import java.util.ArrayList;
import java.util.List;

import app.callback2.ActionModel;

import app.toolkit.AppToolKit;

public class ServerActionHighConfig implements ActionModel {

    public static class WereWolfHighConfigParts implements ActionModel {

        /**
         * The three lists start empty and mutable.
         */
        public List<WereWolfHighConfigPartsItem> people = new ArrayList<>(0);
        public List<WereWolfHighConfigPartsItem> werewolf = new ArrayList<>(0);
        public List<WereWolfHighConfigPartsItem> extra = new ArrayList<>(0);

        /**
         * Returns the display text of the first item whose type matches, or "" when none matches;
         * a matching item must have a non-null display.
         */
        private String getDisplay(List<WereWolfHighConfigPartsItem> list, String type) {
            for (WereWolfHighConfigPartsItem item : list) {
                if (TextUtils.equals(item.type, type)) {
                    return item.display.show();
                }
            }
            return "";
        }

        public String werewolfDisplay(String type) {
            return getDisplay(werewolf, type);
        }

        public String peopleDisplay(String type) {
            return getDisplay(people, type);
        }

        public String extraDisplay(String type) {
            return getDisplay(extra, type);
        }

        /**
         * Searches people, then werewolf, then extra, so when a type appears in more than one list
         * the people entry wins; returns null when the type is absent from all three.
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
         * Builds a new list holding the type of every people item, in order; the list is empty
         * when people is empty.
         */
        public List<String> getAllGods() {
            List<String> list = new ArrayList<>();
            for (WereWolfHighConfigPartsItem item : people) {
                list.add(item.type);
            }
            return list;
        }
    }

    public static class WereWolfHighConfigPartsItem implements ActionModel {
        public String type;
        public WereWolfHighConfigPartsItemDisplay display;
        public List<String> peer = new ArrayList<>(0);
        public List<String> extra = new ArrayList<>(0);
    }

    public static class WereWolfHighConfigPartsItemDisplay implements ActionModel {
        public String zh_CN = "";
        public String zh_TW = "";
        public String zh_EN = "";

        /**
         * Checks CN before TW and EN using case-sensitive contains, so "zh_CN" gives zh_CN and
         * "zh_TW" gives zh_TW, while a null, empty or unmatched code such as "ja_JP" falls back to
         * zh_TW.
         */
        public String show() {
            String lang = AppToolKit.getLanguageCode();
            if (TextUtils.isEmpty(lang)) {
                return zh_TW;
            } else if (lang.contains("CN")) {
                return zh_CN;
            } else if (lang.contains("TW")) {
                return zh_TW;
            } else if (lang.contains("EN")) {
                return zh_EN;
            } else {
                return zh_TW;
            }
        }
    }

    public WereWolfManifest role_list;
    public WereWolfHighConfigParts parts;
}
