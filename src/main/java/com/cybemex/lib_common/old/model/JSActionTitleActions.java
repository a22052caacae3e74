/*
 * Lists the components for the right side of a title area, each with a type, an icon and an
 * app_goto value. The list has no default and stays null when absent.
 */
package com.cybemex.lib_common.old.model;

import java.util.List;

import app.callback2.ActionModel;

/**
 * JS透传服务title区域actions
 */

public class JSActionTitleActions implements ActionModel {
    public List<TitleActionItem> rightComponents;
    public static class TitleActionItem implements ActionModel {
        public String type;
        public String icon;
        public String app_goto;
    }
}
