/*
 * Describes one friend entry, with equality and hashing both based on id alone, and decodes the
 * colon-separated status string into a room id and a numeric game status.
 */
package com.cybemex.lib_common.old.model;

import android.text.TextUtils;

import com.cybemex.lib_datasource.UserVipInfo;

import java.io.Serializable;

import app.callback2.ActionModel;

public class FriendItem implements ActionModel, Serializable {
    public String id;
    public String name = "";
    public String image;
    public int sex;
    public long created_at;
    public String remark = "";
    public String uid;
    public String status;
    public String room_id;
    public FriendItemGame game;
    //是否已经校验过有效
    public boolean hasCheck = false;
    public int game_status;
    public UserVipInfo vipInfo;

    public static class FriendItemGame implements ActionModel {
        public int win;
        public int lose;
        public int level;
        public int experience;
    }

    /**
     * A null argument or one of another class gives false, the failed cast being caught; two items
     * with null ids count as equal, matching hashCode's 0 for a null id.
     */
    @Override
    public boolean equals(Object obj) {
        try {
            FriendItem item = (FriendItem) obj;
            if (item != null) {
                if (TextUtils.equals(this.id, item.id)) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    //status:user_id:room_id
    public String getRoomId() {
        if (TextUtils.isEmpty(this.status)) {
            return "";
        }
        // Split on ":"; "2:u1:r9" gives "r9", and "2:u1" has only two parts so "" comes back.
        String[] array = this.status.split(":");
        try {
            if (array.length < 3) {
                return "";
            }
            return array[2];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //0 离线 ，1空闲，2在房间等，3在游戏内
    public int turnToGameStatus() {
        if (TextUtils.isEmpty(status)) {
            return 1;
        }
        // Parses the first part, so "3:u1:r9" gives 3; ":" splits to an empty array and a
        // non-number fails parsing, both ending at 1.
        String[] array = status.split(":");
        try {
            if (array.length < 1) {
                return 1;
            }
            return Integer.parseInt(array[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }
}
