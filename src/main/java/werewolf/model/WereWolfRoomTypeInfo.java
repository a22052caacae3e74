/*
 * Holds the room type list; each entry has name, level and child_type strings, all null until
 * filled.
 */
package werewolf.model;

import java.util.List;

import app.callback2.ActionModel;

public class WereWolfRoomTypeInfo implements ActionModel {

    public static class WereWolfRoomType implements ActionModel {
        public String name;
        public String level;
        public String child_type;
    }

    /*rooms types*/
   public List<WereWolfRoomType> werewolf_room_types;
}
