package cybemex.project.voice.render;

import com.cybemex.lib_common.old.model.EnterRoomResult;

import java.util.List;

/**
 * What the mic permission screen reads of its room: the room id, who is online and whether the user
 * is the room's master or owner.
 */
public interface LantaRenUserProvider {

    List<EnterRoomResult.EnterRoomUserItem> getOnLineUsers();

    String getRoomId();

    boolean selfIsRoomOwner();

    boolean selfIsRoomMaster();
}
