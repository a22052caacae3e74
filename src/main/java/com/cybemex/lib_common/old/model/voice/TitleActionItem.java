/*
 * Plain holder of three strings, icon, app_goto and type, with no logic.
 */
package com.cybemex.lib_common.old.model.voice;

public class TitleActionItem {
    public String icon;
    public String app_goto;
    public String type;
}
