/*
 * Tracks seated users in two maps, one keyed by user id and one by seat position, which the seat
 * and unseat methods update together. Unseating by id or position looks the user up first and then
 * removes both entries using that user's own fields.
 */
package cybemex.project.voice.manager;

import com.cybemex.lib_common.old.model.EnterRoomResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomUpSeatManager {

    private final Map<String, EnterRoomResult.EnterRoomUserItem> upSeatById = new HashMap<>();

    private final Map<Integer, EnterRoomResult.EnterRoomUserItem> upSeatByPosition = new HashMap<>();

    /**
     * A second user at the same position replaces the position entry only: after A and then B sit
     * at 3, getUser(3) gives B while getUser with A's id still gives A.
     */
    public void upSeatUser(EnterRoomResult.EnterRoomUserItem user) {
        this.upSeatById.put(user.id, user);
        this.upSeatByPosition.put(user.position, user);
    }

    public void downSeatUser(EnterRoomResult.EnterRoomUserItem user) {
        this.upSeatById.remove(user.id);
        this.upSeatByPosition.remove(user.position);
    }

    public void downSeatUser(String id) {
        EnterRoomResult.EnterRoomUserItem downSeatUser = this.upSeatById.get(id);
        if (downSeatUser != null) {
            downSeatUser(downSeatUser);
        }
    }

    public void downSeatUser(int position) {
        EnterRoomResult.EnterRoomUserItem downSeatUser = this.upSeatByPosition.get(position);
        if (downSeatUser != null) {
            downSeatUser(downSeatUser);
        }
    }


    public EnterRoomResult.EnterRoomUserItem getUser(String userId) {
        return this.upSeatById.get(userId);
    }

    public EnterRoomResult.EnterRoomUserItem getUser(int position) {
        return this.upSeatByPosition.get(position);
    }

    /**
     * Returns a new list, so changing it leaves the maps untouched; order follows the HashMap, not
     * seat position.
     */
    public List<EnterRoomResult.EnterRoomUserItem> getOnSeatUsers() {
        return new ArrayList<>(this.upSeatById.values());
    }
}
