/*
 * Config update: a RoomConfig and its RoomConfigChange, a player count, a decor type id, a
 * password, a list of locked seats and a display flag.
 */
package cybemex.project.common.model.action;

import java.util.List;

import bean.BaseBean2;

import cybemex.project.common.model.EnterRoomResult;

public class ServerActionUpdateConfig implements BaseBean2 {
    public EnterRoomResult.RoomConfig config;
    public EnterRoomResult.RoomConfigChange change;
    public int player_count;
    public String room_decor_type;//房间装修id
    public String password;
    public List<Integer> locked_positions;
    public boolean display;
}
