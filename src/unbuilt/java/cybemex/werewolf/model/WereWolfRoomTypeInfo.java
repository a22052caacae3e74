/*
 * Holds the list of werewolf room types, each described by a level, child type and name string.
 */
package cybemex.werewolf.model;

import java.util.List;

import bean.BaseBean2;

public class WereWolfRoomTypeInfo implements BaseBean2 {

    public List<WereWolfRoomType> werewolf_room_types;


    public static class WereWolfRoomType implements BaseBean2 {
        public String level;
        public String child_type;
        public String name;
    }

}
