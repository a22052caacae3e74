/*
 * Serializable data holder for one room's id, title, image, level, cover, user count, type and
 * nested pop and like counts.
 */
package com.cybemex.lib_common.old.family.model;

import com.cybemex.lib_common.old.model.BackGroundApiResult;

import java.io.Serializable;

import app.callback2.ActionModel;

public class FamilyRoom implements ActionModel, Serializable {
    public String room_id;
    public String title;
    public String image;
    public int lv;
    public BackGroundApiResult.Cover cover;

    public String level;
    public int userCount;
    public String type_name;
    public boolean attached_group;
    public String child_type;
    public FamilyRoomInfo info;

    /**
     * Also Serializable, because Java serialization of a FamilyRoom with a non-null info fails
     * with NotSerializableException if the nested type is not Serializable.
     */
    public static class FamilyRoomInfo implements ActionModel, Serializable{
        public int pop;
        public int like;
    }
}
