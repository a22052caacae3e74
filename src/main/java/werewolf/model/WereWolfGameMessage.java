/*
 * Models one game message entry: a type string taken from the TYPE_ constants, plus whichever
 * payload fields that type needs. Entries are built through the static Create factories. Each
 * factory makes a new instance, sets one type and fills a fixed subset of fields through the
 * setters. Fields a factory skips keep their defaults: null for references, 0 for fromPosition and
 * voteInfoIndex, false for isSunSet and "" for message_image. Readers should branch on getType()
 * first, because most getters only return meaningful data for the types whose factory set them.
 */
package werewolf.model;

import com.cybemex.lib_common.old.effect.msgdecor.MsgDecorManiFest;
import com.cybemex.lib_common.old.model.action.ServerActionInviteRoom;

import java.util.List;
import java.util.Map;

import app.callback2.ActionModel;

public class WereWolfGameMessage implements ActionModel {


    /**
     * Type values set by CreateObserverMessage and CreateObserverLotteryMessage respectively.
     */
    public static final String TYPE_OBSERVER_DEFAULT = "observer_default";
    public static final String TYPE_OBSERVER_LOTTERY = "observer_lottery";

    /**
     * TYPE_SYSTEM comes from CreateSystemMessage, which carries text only. The judge_ types come
     * from the CreateJudge factories; all but the replay one also store a room type in
     * message_type.
     */
    public static final String TYPE_SYSTEM = "system";
    public static final String TYPE_JUDGE_RED = "judge_red";
    public static final String TYPE_JUDGE_BLUE = "judge_blue";
    public static final String TYPE_JUDGE_VOTE = "judge_vote";
    public static final String TYPE_JUDGE_REPLAY = "judge_replay";

    /**
     * Set by CreateMemberMessage and CreateMemberMessageForInvite; the invite variant carries an
     * inviteRoom instead of message text.
     */
    public static final String TYPE_MEMBER = "member";
    public static final String TYPE_MEMBER_INVITE = "member_invite";

    /**
     * Set by CreateMemberMessageForGift and CreateLotteryMessage respectively; both fill
     * message_image.
     */
    public static final String TYPE_MEMBER_GIFT = "member_gift";
    public static final String TYPE_LOTTERY = "lottery";


    /**
     * Set only by CreateMVPMessage. Its value is distinct from TYPE_MEMBER even though it starts
     * with the same word.
     */
    public static final String TYPE_MVP = "member_mvp";


    private String type;
    /**
     * Sender position as passed to the member, observer and lottery factories; system, judge,
     * replay and MVP entries leave it at 0.
     */
    private int fromPosition;
    private WereWolfObserverMember member;
    private String message;
    /**
     * Holds the room_type argument of the judge factories; it is separate from the entry's own
     * type field.
     */
    private String message_type;
    private String channel;
    private String message_gift;
    /**
     * Filled only by CreateJudgeMessageVote. The setter keeps the caller's map reference, so later
     * changes to that map show through this entry.
     */
    private Map<Integer, List<Integer>> vote_info;
    /**
     * Set from the lastIndex argument of CreateJudgeMessageVote; every other entry leaves it at 0.
     */
    private int voteInfoIndex = 0;
    /**
     * No factory sets this; it changes only through setSunSet and starts false.
     */
    private boolean isSunSet = false;
    /**
     * Starts as an empty string, so entries built without an image return "" here unless a factory
     * is handed null.
     */
    private String message_image = "";
    private String groupImage;
    private String replayUrl;
    private MsgDecorManiFest.MsgDecorManiFestItemResource messageDecor;
    private ServerActionInviteRoom inviteRoom;


    private String mvpName;
    private String mvpAvatar;


    /**
     * Builds a TYPE_MEMBER entry with text, sender position, member and decor resource; the
     * userImage argument is stored as groupImage.
     */
    public static WereWolfGameMessage CreateMemberMessage(int fromPosition, String message, String userImage, MsgDecorManiFest.MsgDecorManiFestItemResource resource, WereWolfObserverMember member) {
        WereWolfGameMessage message1 = new WereWolfGameMessage();
        message1.setType(TYPE_MEMBER);
        message1.setMessage(message);
        message1.setMember(member);
        message1.setFromPosition(fromPosition);
        message1.setMessageDecor(resource);
        message1.setGroupImage(userImage);
        return message1;
    }

    /**
     * Built like CreateMemberMessage but typed TYPE_MEMBER_INVITE, and it carries the room object
     * instead of text, so getMessage() returns null.
     */
    public static WereWolfGameMessage CreateMemberMessageForInvite(int fromPosition, ServerActionInviteRoom room, String userImage, MsgDecorManiFest.MsgDecorManiFestItemResource resource, WereWolfObserverMember member) {
        WereWolfGameMessage message = new WereWolfGameMessage();
        message.setType(TYPE_MEMBER_INVITE);
        message.setInviteRoom(room);
        message.setMember(member);
        message.setFromPosition(fromPosition);
        message.setMessageDecor(resource);
        message.setGroupImage(userImage);
        return message;
    }

    /**
     * Builds a TYPE_MEMBER_GIFT entry with gift, image and channel fields. Unlike the other member
     * factories, it sets no decor resource, so getMessageDecor() returns null.
     */
    public static WereWolfGameMessage CreateMemberMessageForGift(int fromPosition, String message, String userImage, String message_gift, String message_image, String channel, WereWolfObserverMember member) {
        WereWolfGameMessage message1 = new WereWolfGameMessage();
        message1.setType(TYPE_MEMBER_GIFT);
        message1.setChannel(channel);
        message1.setMessage(message);
        message1.setMessage_gift(message_gift);
        message1.setMessage_image(message_image);
        message1.setFromPosition(fromPosition);
        message1.setMember(member);

        message1.setGroupImage(userImage);
        return message1;
    }


    /**
     * Fills the same fields as CreateMemberMessage but sets TYPE_OBSERVER_DEFAULT.
     */
    public static WereWolfGameMessage CreateObserverMessage(int fromPosition, String message, String userImage, MsgDecorManiFest.MsgDecorManiFestItemResource resource, WereWolfObserverMember member) {
        WereWolfGameMessage message1 = new WereWolfGameMessage();
        message1.setType(TYPE_OBSERVER_DEFAULT);
        message1.setFromPosition(fromPosition);
        message1.setMessage(message);
        message1.setMember(member);
        message1.setMessageDecor(resource);
        message1.setGroupImage(userImage);
        return message1;
    }

    /**
     * Lottery entries carry an image instead of a decor resource. CreateObserverLotteryMessage
     * below differs only in setting TYPE_OBSERVER_LOTTERY.
     */
    public static WereWolfGameMessage CreateLotteryMessage(int fromPosition, String message, String userImage, String message_image, WereWolfObserverMember member) {
        WereWolfGameMessage message1 = new WereWolfGameMessage();
        message1.setType(TYPE_LOTTERY);
        message1.setFromPosition(fromPosition);
        message1.setMessage(message);
        message1.setMember(member);
        message1.setMessage_image(message_image);
        message1.setGroupImage(userImage);
        return message1;
    }

    public static WereWolfGameMessage CreateObserverLotteryMessage(int fromPosition, String message, String userImage, String message_image, WereWolfObserverMember member) {
        WereWolfGameMessage message1 = new WereWolfGameMessage();
        message1.setType(TYPE_OBSERVER_LOTTERY);
        message1.setFromPosition(fromPosition);
        message1.setMessage(message);
        message1.setMember(member);
        message1.setMessage_image(message_image);
        message1.setGroupImage(userImage);
        return message1;
    }

    /**
     * Text-only entry: position stays 0, and member, decor and groupImage stay null.
     */
    public static WereWolfGameMessage CreateSystemMessage(String message) {
        WereWolfGameMessage message1 = new WereWolfGameMessage();
        message1.setType(TYPE_SYSTEM);
        message1.setMessage(message);
        return message1;
    }

    /**
     * Red and blue judge entries are built identically apart from the type constant.
     */
    public static WereWolfGameMessage CreateJudgeMessageRed(String room_type, String message) {
        WereWolfGameMessage message1 = new WereWolfGameMessage();
        message1.setType(TYPE_JUDGE_RED);
        message1.setMessage_type(room_type);
        message1.setMessage(message);
        return message1;
    }


    public static WereWolfGameMessage CreateJudgeMessageBlue(String room_type, String message) {
        WereWolfGameMessage message1 = new WereWolfGameMessage();
        message1.setType(TYPE_JUDGE_BLUE);
        message1.setMessage_type(room_type);
        message1.setMessage(message);
        return message1;
    }

    /**
     * Stores lastIndex and the vote map exactly as given, with no message text; an empty or null
     * map is accepted unchanged.
     */
    public static WereWolfGameMessage CreateJudgeMessageVote(String room_type, int lastIndex, Map<Integer, List<Integer>> info) {
        WereWolfGameMessage message = new WereWolfGameMessage();
        message.setType(TYPE_JUDGE_VOTE);
        message.setMessage_type(room_type);
        message.setVoteInfoIndex(lastIndex);
        message.setVote_info(info);
        return message;
    }

    /**
     * Carries only the replay URL; message and message_type stay null.
     */
    public static WereWolfGameMessage CreateJudgeReplay(String url) {
        WereWolfGameMessage message = new WereWolfGameMessage();
        message.setType(TYPE_JUDGE_REPLAY);
        message.setReplayUrl(url);
        return message;
    }

    /**
     * Carries only the name and avatar strings; no member object or position is set.
     */
    public static WereWolfGameMessage CreateMVPMessage(String mvpName, String mvpAvatar) {
        WereWolfGameMessage message = new WereWolfGameMessage();
        message.setType(TYPE_MVP);
        message.setMvpName(mvpName);
        message.setMvpAvatar(mvpAvatar);
        return message;
    }



    public ServerActionInviteRoom getInviteRoom() {
        return inviteRoom;
    }

    public void setInviteRoom(ServerActionInviteRoom inviteRoom) {
        this.inviteRoom = inviteRoom;
    }

    public boolean isSunSet() {
        return isSunSet;
    }

    public void setSunSet(boolean sunSet) {
        isSunSet = sunSet;
    }

    public MsgDecorManiFest.MsgDecorManiFestItemResource getMessageDecor() {
        return messageDecor;
    }

    public void setMessageDecor(MsgDecorManiFest.MsgDecorManiFestItemResource messageDecor) {
        this.messageDecor = messageDecor;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getMessage_gift() {
        return message_gift;
    }

    public void setMessage_gift(String message_gift) {
        this.message_gift = message_gift;
    }

    public String getMessage_type() {
        return message_type;
    }

    public void setMessage_type(String message_type) {
        this.message_type = message_type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getFromPosition() {
        return fromPosition;
    }

    public void setFromPosition(int fromPosition) {
        this.fromPosition = fromPosition;
    }

    public WereWolfObserverMember getMember() {
        return member;
    }

    public void setMember(WereWolfObserverMember member) {
        this.member = member;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage_image() {
        return message_image;
    }

    public void setMessage_image(String message_image) {
        this.message_image = message_image;
    }

    public String getGroupImage() {
        return groupImage;
    }

    public void setGroupImage(String groupImage) {
        this.groupImage = groupImage;
    }

    public Map<Integer, List<Integer>> getVote_info() {
        return vote_info;
    }

    public void setVote_info(Map<Integer, List<Integer>> vote_info) {
        this.vote_info = vote_info;
    }

    public int getVoteInfoIndex() {
        return voteInfoIndex;
    }

    public void setVoteInfoIndex(int voteInfoIndex) {
        this.voteInfoIndex = voteInfoIndex;
    }

    public String getReplayUrl() {
        return replayUrl;
    }

    public void setReplayUrl(String replayUrl) {
        this.replayUrl = replayUrl;
    }

    public String getMvpName() {
        return mvpName;
    }

    public void setMvpName(String mvpName) {
        this.mvpName = mvpName;
    }

    public String getMvpAvatar() {
        return mvpAvatar;
    }

    public void setMvpAvatar(String mvpAvatar) {
        this.mvpAvatar = mvpAvatar;
    }

}
