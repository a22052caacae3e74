/*
 * Describes deaths with a duration, a title, pre_content text and a list of entries. A freshly
 * built entry has dead set to true and real_dead set to -1 until other values are assigned.
 */
package com.cybemex.lib_common.old.model;

import java.util.ArrayList;

import app.callback2.ActionModel;

/**
 * ClassName: DeathInfo
 *
 * @desc 死亡信息
 */
public class DeathInfo implements ActionModel {
    public int duration;
    public ArrayList<DeathInfoItem> death_info;
    public String title;
    public String pre_content;

    public static class DeathInfoItem implements ActionModel {
        public int killer; //凶手
        public int killed; //被杀人
        public int real_dead = -1; //真实死亡人
        public boolean dead = true; //是否死亡
        public String role; //角色
        public String reason; //原因
        public String display; //显示的
        public String killed_role;//被杀角色
    }
}
