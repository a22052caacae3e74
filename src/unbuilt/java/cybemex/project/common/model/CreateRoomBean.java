/*
 * Holds server, room id and password for a created room.
 */
package cybemex.project.common.model;

import bean.BaseBean2;

public class CreateRoomBean implements BaseBean2 {
    public String server;
    public String room_id;
    public String password;
}
