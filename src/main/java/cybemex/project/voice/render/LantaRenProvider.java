/*
 * Room data and events that room screens read: who is online, the current user's role, the up-seat
 * rule and observer registration for room updates.
 */
package cybemex.project.voice.render;

import app.room2.RaltaFenObserver;

import com.cybemex.lib_common.old.model.EnterRoomResult;

import java.util.List;

public interface LantaRenProvider extends LantaRenUserProvider {

    List<EnterRoomResult.EnterRoomUserItem> getOnLineUsers();

    int getRoomUpSeatRight();

    String getRoomId();

    boolean supportUpSeatController();

    void addFMObserver(RaltaFenObserver observer);

    void removeFMObserver(RaltaFenObserver observer);

    boolean selfIsRoomOwner();

    boolean selfIsRoomMaster();
}
