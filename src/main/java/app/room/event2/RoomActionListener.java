/*
 * Declares the callbacks for room events. Most take one model object from the imported action or
 * voice packages. A few take a String, primitives or nothing at all. A class that implements this
 * interface directly must implement every method; extending RoomActionAdapter supplies empty
 * bodies instead.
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
 * Any method added here must also be added to RoomActionAdapter, since that class implements the
 * full interface.
 */
public interface RoomActionListener {

    void onServerActionLeave(ServerActionLeave action);

    void onServerActionSpeak(ServerActionSpeak action);

    void onServerActionUnSpeak(ServerActionUnSpeak action);

    /**
     * Overloaded with the SystemMessageItem variant below; the compile-time type of the argument
     * chooses which one is called.
     */
    void onServerActionChat(ServerActionChat action);

    void onServerActionJoin(ServerActionJoin action);

    void onServerActionUpSeat(ServerActionUpSeat action);

    void onServerActionDownSeat(ServerActionDownSeat action);

    void onServerActionUpdateTitle(ServerActionUpdateTitle action);

    void onServerActionUpdateToysCount(ServerActionUpdateToysCount action);

    void onServerActionSystemMsg(ServerActionSystemMsg action);

    void onServerActionKickOut(ServerActionKickOut action);

    /**
     * Keep the method name as it stands; renaming it breaks every override in implementing
     * classes.
     */
    void onServerActionHandlerOverMaster(ServerActionHandOverMaster action);

    /**
     * Takes RestoreResult, a model outside the action package.
     */
    void onServerActionRestoreRoom(RestoreResult action);

    void onServerActionMultiJoin(ServerActionMultiJoin action);

    void onServerActionGmeState(ServerActionGMEState action);

    void onServerActionForceSeat(ServerActionForceSeat action);

    void onServerActionChangeUserState(ServerActionChangeUserState action);

    void onServerActionChangeRoleResult(ServerActionChangeRoleResult result);

    void onServerActionShowGameEmotion(ServerActionShowGameEmotion action);

    void onServerActionThrowToys(ServerActionThrowToys action);

    /**
     * Takes RedPacketResult, a model outside the action package.
     */
    void onServerActionSendPacket(RedPacketResult action);

    void onServerActionLikeRoom(ServerActionLikeRoom action);

    /**
     * Receives only a String message, no model object.
     */
    void onServerActionAddFriend(String message);

    /**
     * The only callback with two parameters: a gift option nested in ServerActionChat plus a long
     * total.
     */
    void onServerActionSendGift(ServerActionChat.ServerActionChatGift option, long total);

    void onServerActionRequestKickOut(ServerActionRequestKickOut action);

    /**
     * Has no parameters.
     */
    void onServerActionChangePsw();

    /**
     * The onClient callbacks take primitives (two boolean, one int) rather than model objects.
     */
    void onClientSelfSpeaker(boolean speaker);

    void onClientSelfMute(boolean mute);

    void onClientChangeVoiceType(int type);

    void onServerActionUpdateAnonymousRoles(ServerActionUpdateAnonymousRoles roles);

    void onServerActionRoleMove(ServerActionUpdateRolesPosition position);

    /**
     * Second onServerActionChat overload; an implementer handling chat from both sources must
     * implement both.
     */
    void onServerActionChat(SystemMessageItem item);

    /**
     * Has no parameters.
     */
    void onServerActionUpdateConfig();

    /**
     * These four callbacks take models from the voice model package rather than the action
     * package.
     */
    void onServerActionRequestTakeAway(AnonymousElopingInvite invite);

    void onServerActionTakeAwayResult(AnonymousElopingResult result);

    void onServerActionRunAway(AnonymnousRunAwayRoom room);

    void onServerActionRunAwayResult(AnonymousElopingInfo info);

    /**
     * Has no parameters, like onServerActionChangePsw and onServerActionUpdateConfig.
     */
    void onServerActionSecretLove();
}
