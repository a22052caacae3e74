/*
 * Holds nested string parts, a duration, a day index and tip text in two variants.
 */
package com.cybemex.lib_common.old.model.action;

import java.util.List;

import app.callback2.ActionModel;

import app.toolkit.AppToolKit;

public class ServerActionSunSet implements ActionModel {
    public List<List<String>> parts;
    public int duration;
    public ServerActionSunSetTips tips;
    public int day_index;

    public static class ServerActionSunSetTips implements ActionModel {
        public String zh_tw = "";
        public String zh_cn = "";

        /**
         * Returns zh_cn when AppToolKit.isDebug() is true and zh_tw otherwise; both start empty,
         * so an unset tip returns an empty string.
         */
        public String getTip() {
            if (AppToolKit.isDebug()) {
                return zh_cn;
            } else {
                return zh_tw;
            }
        }
    }
}
