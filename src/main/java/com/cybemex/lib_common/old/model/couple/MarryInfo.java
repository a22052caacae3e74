/*
 * Describes a marriage flow: proposer and proposee, witnesses, a gift type, start times and
 * durations for the proposal and wedding stages, the current step and a now value. Defaults keep
 * the strings empty and the numbers zero.
 */
package com.cybemex.lib_common.old.model.couple;

import java.util.List;

import app.callback2.ActionModel;

public class MarryInfo implements ActionModel {

    public CoupleUser proposer;
    public CoupleUser proposee;
    public List<CoupleUser> witnesses;
    public String gift_type = "";
    public long propose_time = 0l;
    public int propose_duration = 0; //求婚阶段 有效时间
    public long wedding_time = 0l;
    public int wedding_duration = 0; //拜堂阶段 有效时间
    public String step = ""; //标记阶段状态
    public long now = 0l;

    public static class CoupleUser implements ActionModel {
        public String name;
        public String avatar;
        public String id;
        public boolean I_do;
    }

}
