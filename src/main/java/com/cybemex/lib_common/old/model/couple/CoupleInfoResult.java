/*
 * Holds a couple relationship record: both users' info and ids, proposal, marriage and divorce
 * times stored as strings, a status code, happiness progress and witnesses. Three helpers read
 * these fields. isDivorcing checks status, isSelfCouple matches an id against either partner, and
 * selfIsDivorcingAsker compares the divorcing user with the id from the global user state.
 */
package com.cybemex.lib_common.old.model.couple;

import android.text.TextUtils;

import com.cybemex.lib_datasource.GlobalUserState;

import java.io.Serializable;
import java.util.ArrayList;

import app.callback2.ActionModel;

import response.ResponseCallback;

public class CoupleInfoResult implements ActionModel, ResponseCallback {

    /**
     * The defaults give a freshly built instance an unfinished task, zero progress and a non-null
     * empty id list.
     */
    public static class CoupleHappyVal implements ActionModel {
        public boolean today_task_finish = false;
        public long curr_val = 0l;
        public long total = 0l;
        public ArrayList<String> say_hi_ids = new ArrayList<>();
    }

    public static class AvatarBox implements ActionModel, Serializable{
        public String  avatar_box_type;
    }

    public static class CoupleUserInfo implements ActionModel {
        public String _id;
        public String name;
        public String image;
        public int sex;
        public int uid;
        public AvatarBox avatar_box;
    }

    public static class WitnessItem implements ActionModel {
        public String _id;
        public String name;
        public String image;
    }

    public String _id;
    public CoupleUserInfo user_info;
    public CoupleUserInfo target_info;
    public String createed_at;
    public String updated_at;
    public String user_id;
    public String target_id;
    public String propose_gift_type;
    public String propose_at;
    public String married_at;
    public String divorcing_at;
    public String divorcing_user_id;
    public long left_divorced_time;
    public int status;//  -1 离婚中
    public boolean is_any_blocked;
    public long popular;
    public String oath = "";
    public CoupleHappyVal happy_val;
    public int  pass_days; //婚后玩伴天数
    public boolean is_divorce_asker = false;
    public ArrayList<WitnessItem> witnesseList;

    /**
     * True only for status -1; every other code, including 0, counts as not divorcing.
     */
    public boolean isDivorcing() {
        if (status == -1) {
            return true;
        }
        return false;
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a null id matches when either stored id is
     * null. For example, id "a" with user_id "a" returns true whatever target_id holds.
     */
    public boolean isSelfCouple(String id) {
        if (TextUtils.equals(id, this.user_id) || TextUtils.equals(id, this.target_id)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Computed from divorcing_user_id and the current global user id, without reading the
     * is_divorce_asker field.
     */
    public boolean selfIsDivorcingAsker() {
        return TextUtils.equals(divorcing_user_id, GlobalUserState.getGlobalState().getUserId());
    }

}
