/*
 * Implements every RoomActionListener callback with an empty body, so a subclass overrides only
 * the room events it cares about and the rest are ignored. Adding a method to RoomActionListener
 * means adding an empty override here as well, or this concrete class stops compiling. Because the
 * bodies are empty, overrides need not call super. A subclass method with a misspelled name or a
 * different parameter type is just a new method that is never called, so subclasses should keep
 * @Override to catch that at compile time.
 */
package app.room.event2;

import com.cybemex.lib_common.old.model.RedPacketResult;
import com.cybemex.lib_common.old.model.RestoreResult;
import com.cybemex.lib_common.old.model.SystemMessageItem;
import com.cybemex.lib_common.old.model.action.ServerActionChangeRoleResult;
import com.cybemex.lib_common.old.model.action.ServerActionChangeUserState;
import com.cybemex.lib_common.old.model.action.ServerActionChat;
import com.cybemex.lib_common.old.model.action.ServerActionDownSeat;
import com.cybemex.lib_common.old.model.action.ServerActionForceSeat;
import com.cybemex.lib_common.old.model.action.ServerActionGMEState;
import com.cybemex.lib_common.old.model.action.ServerActionHandOverMaster;
import com.cybemex.lib_common.old.model.action.ServerActionJoin;
import com.cybemex.lib_common.old.model.action.ServerActionKickOut;
import com.cybemex.lib_common.old.model.action.ServerActionLeave;
import com.cybemex.lib_common.old.model.action.ServerActionLikeRoom;
import com.cybemex.lib_common.old.model.action.ServerActionMultiJoin;
import com.cybemex.lib_common.old.model.action.ServerActionRequestKickOut;
import com.cybemex.lib_common.old.model.action.ServerActionShowGameEmotion;
import com.cybemex.lib_common.old.model.action.ServerActionSpeak;
import com.cybemex.lib_common.old.model.action.ServerActionSystemMsg;
import com.cybemex.lib_common.old.model.action.ServerActionThrowToys;
import com.cybemex.lib_common.old.model.action.ServerActionUnSpeak;
import com.cybemex.lib_common.old.model.action.ServerActionUpSeat;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateAnonymousRoles;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateRolesPosition;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateTitle;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateToysCount;
import com.cybemex.lib_common.old.model.voice.model.AnonymnousRunAwayRoom;
import com.cybemex.lib_common.old.model.voice.model.AnonymousElopingInfo;
import com.cybemex.lib_common.old.model.voice.model.AnonymousElopingInvite;
import com.cybemex.lib_common.old.model.voice.model.AnonymousElopingResult;

/**
 * Pass an instance of a subclass wherever a RoomActionListener is expected, overriding only the
 * callbacks you need.
 */
public class RoomActionAdapter implements RoomActionListener {
    @Override
    public void onServerActionLeave(ServerActionLeave action) {

    }

    @Override
    public void onServerActionSpeak(ServerActionSpeak action) {

    }

    @Override
    public void onServerActionUnSpeak(ServerActionUnSpeak action) {

    }

    /**
     * Overriding this ServerActionChat overload does not cover the SystemMessageItem overload
     * further down; the argument's static type picks which one runs.
     */
    @Override
    public void onServerActionChat(ServerActionChat action) {

    }

    @Override
    public void onServerActionJoin(ServerActionJoin action) {

    }

    @Override
    public void onServerActionUpSeat(ServerActionUpSeat action) {

    }

    @Override
    public void onServerActionDownSeat(ServerActionDownSeat action) {

    }

    @Override
    public void onServerActionUpdateTitle(ServerActionUpdateTitle action) {

    }

    @Override
    public void onServerActionUpdateToysCount(ServerActionUpdateToysCount action) {

    }

    @Override
    public void onServerActionSystemMsg(ServerActionSystemMsg action) {

    }

    @Override
    public void onServerActionKickOut(ServerActionKickOut action) {

    }

    @Override
    public void onServerActionHandlerOverMaster(ServerActionHandOverMaster action) {

    }

    /**
     * Receives a RestoreResult model rather than one of the ServerAction classes.
     */
    @Override
    public void onServerActionRestoreRoom(RestoreResult action) {

    }

    @Override
    public void onServerActionMultiJoin(ServerActionMultiJoin action) {

    }

    @Override
    public void onServerActionGmeState(ServerActionGMEState action) {

    }

    @Override
    public void onServerActionForceSeat(ServerActionForceSeat action) {

    }

    @Override
    public void onServerActionChangeUserState(ServerActionChangeUserState action) {

    }

    @Override
    public void onServerActionChangeRoleResult(ServerActionChangeRoleResult result) {

    }

    @Override
    public void onServerActionShowGameEmotion(ServerActionShowGameEmotion action) {

    }

    @Override
    public void onServerActionThrowToys(ServerActionThrowToys action) {

    }

    /**
     * Receives a RedPacketResult model rather than one of the ServerAction classes.
     */
    @Override
    public void onServerActionSendPacket(RedPacketResult action) {

    }

    @Override
    public void onServerActionLikeRoom(ServerActionLikeRoom action) {

    }

    /**
     * The event arrives as a plain String message, not a model object.
     */
    @Override
    public void onServerActionAddFriend(String message) {

    }

    /**
     * The gift option and a separate long total arrive together in a single call.
     */
    @Override
    public void onServerActionSendGift(ServerActionChat.ServerActionChatGift option, long total) {

    }

    @Override
    public void onServerActionRequestKickOut(ServerActionRequestKickOut action) {

    }

    /**
     * This callback carries no arguments, so an override can react only to the fact that it fired.
     */
    @Override
    public void onServerActionChangePsw() {

    }

    /**
     * Unlike the onServerAction callbacks, the three onClient callbacks take a primitive value
     * instead of a model object.
     */
    @Override
    public void onClientSelfSpeaker(boolean speaker) {

    }

    @Override
    public void onClientSelfMute(boolean mute) {

    }

    @Override
    public void onClientChangeVoiceType(int type) {

    }

    @Override
    public void onServerActionUpdateAnonymousRoles(ServerActionUpdateAnonymousRoles roles) {

    }

    @Override
    public void onServerActionRoleMove(ServerActionUpdateRolesPosition position) {

    }

    /**
     * Separate overload for SystemMessageItem; a subclass that handles both kinds must override
     * both methods.
     */
    @Override
    public void onServerActionChat(SystemMessageItem item) {

    }

    /**
     * No arguments are passed, so any details must be looked up by the override itself.
     */
    @Override
    public void onServerActionUpdateConfig() {

    }

    @Override
    public void onServerActionRequestTakeAway(AnonymousElopingInvite invite) {

    }

    @Override
    public void onServerActionTakeAwayResult(AnonymousElopingResult result) {

    }

    @Override
    public void onServerActionRunAway(AnonymnousRunAwayRoom room) {

    }

    @Override
    public void onServerActionRunAwayResult(AnonymousElopingInfo info) {

    }

    /**
     * No arguments are passed; an empty body means the event is dropped.
     */
    @Override
    public void onServerActionSecretLove() {

    }
}
