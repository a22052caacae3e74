/*
 * Gives every callback of LightWeightDataSourceObserver an empty body, so a listener can extend it
 * and override only the events it cares about. The callbacks fall into two groups. Most report
 * server actions such as seats, chat, gifts, kicks, toys and role moves, and receive the parsed
 * payload. A few report client-side changes to speaker, mute and voice type. Every method here
 * returns without doing anything, so an event nobody overrides is simply dropped. Whatever calls
 * the observer decides the order and thread of these calls; nothing here depends on either.
 */
package cybemex.project.voice.manager.datamanager;

import app.room.event2.RoomActionListener;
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

public class LightWeightDataSourceObserverAdapter implements RoomActionListener {

    /**
     * Gift events are the only ones that also pass a send time, a long, alongside the payload.
     */
    @Override
    public void onServerActionSendGift(ServerActionChat.ServerActionChatGift result, long sendTime) {

    }

    /**
     * Two onServerActionChat overloads exist, one for a SystemMessageItem and one for a
     * ServerActionChat. Java picks between them by the argument's static type at compile time, so
     * a subclass must override whichever one its source actually calls.
     */
    @Override
    public void onServerActionChat(SystemMessageItem systemMessageItem) {

    }

    @Override
    public void onServerActionChat(ServerActionChat systemMessageItem) {

    }

    @Override
    public void onServerActionJoin(ServerActionJoin result) {

    }

    @Override
    public void onServerActionMultiJoin(ServerActionMultiJoin result) {
    }

    @Override
    public void onServerActionUpSeat(ServerActionUpSeat result) {

    }

    @Override
    public void onServerActionForceSeat(ServerActionForceSeat result) {

    }

    @Override
    public void onServerActionDownSeat(ServerActionDownSeat result) {

    }

    @Override
    public void onServerActionUnSpeak(ServerActionUnSpeak result) {

    }

    @Override
    public void onServerActionSystemMsg(ServerActionSystemMsg result) {

    }

    @Override
    public void onServerActionSendPacket(RedPacketResult result) {

    }

    @Override
    public void onServerActionKickOut(ServerActionKickOut result) {

    }

    @Override
    public void onServerActionRestoreRoom(RestoreResult result) {

    }

    @Override
    public void onServerActionLeave(ServerActionLeave result) {

    }

    @Override
    public void onServerActionSpeak(ServerActionSpeak result) {

    }

    @Override
    public void onServerActionChangeUserState(ServerActionChangeUserState result) {

    }

    @Override
    public void onServerActionGmeState(ServerActionGMEState result) {

    }

    @Override
    public void onServerActionLikeRoom(ServerActionLikeRoom result) {

    }

    @Override
    public void onServerActionChangeRoleResult(ServerActionChangeRoleResult result) {

    }

    /**
     * This callback carries no payload. An override must get any state it needs from somewhere
     * else.
     */
    @Override
    public void onServerActionSecretLove() {

    }

    /**
     * Only the other user's id arrives here, as a plain string, with no wrapper object.
     */
    @Override
    public void onServerActionAddFriend(String user_id) {

    }

    @Override
    public void onServerActionHandlerOverMaster(ServerActionHandOverMaster result) {

    }

    @Override
    public void onServerActionUpdateTitle(ServerActionUpdateTitle result) {

    }

    @Override
    public void onServerActionThrowToys(ServerActionThrowToys result) {

    }

    @Override
    public void onServerActionShowGameEmotion(ServerActionShowGameEmotion result) {

    }

    @Override
    public void onServerActionUpdateToysCount(ServerActionUpdateToysCount result) {

    }

    /**
     * This is a bare notification with no payload, just like onServerActionChangePsw further down.
     */
    @Override
    public void onServerActionUpdateConfig() {

    }

    /**
     * The method name says "role move", but the payload type is ServerActionUpdateRolesPosition.
     */
    @Override
    public void onServerActionRoleMove(ServerActionUpdateRolesPosition result) {

    }


    /**
     * The three onClient callbacks report changes to the local user's own speaker, mute and voice
     * type, not events from the server.
     */
    @Override
    public void onClientSelfSpeaker(boolean open) {

    }

    @Override
    public void onClientSelfMute(boolean mute) {

    }

    /**
     * The voice type is passed as a raw int, and no mapping for its values is defined here.
     */
    @Override
    public void onClientChangeVoiceType(int type) {

    }

    @Override
    public void onServerActionChangePsw() {

    }

    @Override
    public void onServerActionRequestKickOut(ServerActionRequestKickOut result) {

    }

    /**
     * From here to the end, the callbacks handle the anonymous-room and eloping flow. Their
     * payloads are the AnonymousEloping* and AnonymnousRunAwayRoom beans from the model package.
     */
    @Override
    public void onServerActionUpdateAnonymousRoles(ServerActionUpdateAnonymousRoles roles) {

    }

    @Override
    public void onServerActionRequestTakeAway(AnonymousElopingInvite item) {

    }

    @Override
    public void onServerActionTakeAwayResult(AnonymousElopingResult item) {

    }

    @Override
    public void onServerActionRunAway(AnonymnousRunAwayRoom result) {

    }

    @Override
    public void onServerActionRunAwayResult(AnonymousElopingInfo item) {

    }


}
