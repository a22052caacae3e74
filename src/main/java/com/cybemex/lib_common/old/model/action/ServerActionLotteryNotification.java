/*
 * Describes a lottery notification: sender, icon, award name, barrage flag, nType and a message
 * holding one text per language. CapiguMessage.getMessage picks among those texts by the current
 * system language.
 */
package com.cybemex.lib_common.old.model.action;

import app.callback2.ActionModel;

import app.LogicUtils;

public class ServerActionLotteryNotification implements ActionModel {
    /**
     * Created with the instance, so from_user is non-null until replaced.
     */
    public LotteryUser from_user = new LotteryUser();
    public  String icon;
    public boolean barrage;
    public  String awardName;
    public CapiguMessage message;
    public String nType;


    public static class CapiguMessage{
        public String en = "";
        public String ms = "";
        public String id = "";
        public String th = "";
        public String vi = "";

        /**
         * Compares LogicUtils.getSystemLanguage() with ms, id, th and vi in turn and falls back to
         * en for anything else, including null; for example "th" returns th, "fr" returns en.
         */
        public String getMessage(){
            String language = LogicUtils.getSystemLanguage();
            if("ms".equals(language)){
                return ms;
            }
            if("id".equals(language)){
                return id;
            }
            if("th".equals(language)){
                return th;
            }
            if("vi".equals(language)){
                return vi;
            }
            return en;
        }

    }

    public static class LotteryUser implements ActionModel {
        public String id;
        public String group_image;
    }
}
