/*
 * A serializable room entry linked to a family: title, id, image, type, level as both text and
 * number, user count, popularity and likes in info, an attached flag, a child type and a cover.
 */
package cybemex.project.common.family.model;

import java.io.Serializable;

import bean.BaseBean2;

import cybemex.project.voice.model.LantaRenBackGroundApiResult;

public class FamilyRoom implements BaseBean2, Serializable {
    //房间名称
    public String title;
    //房间ID
    public String room_id;
    //房间头像
    public String image;
    //房间类型
    public String type_name;
    //房间Level
    public String level;
    public int lv;
    public int userCount;
    public FamilyRoomInfo info;
    public boolean attached_group;
    public String child_type;
    public LantaRenBackGroundApiResult.Cover cover;

    /**
     * Static and Serializable, so it can be serialized together with its enclosing FamilyRoom.
     */
    public static class FamilyRoomInfo implements BaseBean2, Serializable {
        public int pop;
        public int like;
    }
}
