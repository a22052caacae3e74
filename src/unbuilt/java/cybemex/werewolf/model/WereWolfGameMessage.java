/*
 * Single feed entry for the werewolf game, where the type field, one of the TYPE_ constants,
 * decides which other fields carry data. Each static Create factory sets the type and only the
 * fields that type uses, leaving the rest null, 0, false or their defaults; judge vote entries,
 * for example, hold a vote map and an index but no text. Member, observer, lottery, gift and
 * invite entries also record the sender's position, member object and group image. No factory sets
 * isSunSet, so it stays false unless setSunSet is called afterwards.
 */
package cybemex.werewolf.model;

import android.text.SpannableString;

import java.util.List;
import java.util.Map;

import bean.BaseBean2;

import cybemex.project.common.effect.msgdecor.MsgDecorManiFest;
import cybemex.project.common.model.action.ServerActionInviteRoom;

/*
 * 狼人杀 游戏中使用的type_message数据  目前最全的数据类型
 */
public class WereWolfGameMessage implements BaseBean2 {
    /*type MEMBER*/
    public static final String TYPE_MEMBER = "member";

    /**
     * Set by CreateLotteryMessage for a seated member; observers get TYPE_OBSERVER_LOTTERY
     * instead.
     */
    public static final String TYPE_LOTTERY = "lottery";

    /*type MEMBER_GIFT*/
    public static final String TYPE_MEMBER_GIFT = "member_gift";

    /*旁观者的说话*/
    public static final String TYPE_OBSERVER_DEFAULT = "observer_default";

    /*旁观者穷神降临*/
    public static final String TYPE_OBSERVER_LOTTERY = "observer_lottery";

    /*旁观者动画*/
    public static final String TYPE_OBSERVER_GIFT = "observer_gift";

    //mvp
    public static final String TYPE_MVP = "member_mvp";

    /*血迹的type*/
    public static final String TYPE_BLOOD = "blood";

    /*type SPAN*/
    public static final String TYPE_SPAN = "span";

    /*type SYSTEM*/
    public static final String TYPE_SYSTEM = "system";

    /*法官--蓝色(通用)*/
    public static final String TYPE_JUDGE_BLUE = "judge_blue";

    /*法官--红色(警告)*/
    public static final String TYPE_JUDGE_RED = "judge_red";

    /*法官--投票信息*/
    public static final String TYPE_JUDGE_VOTE = "judge_vote";

    /*法官--回放*/
    public static final String TYPE_JUDGE_REPLAY = "judge_replay";


    /*member的邀请信息*/
    public static final String TYPE_MEMBER_INVITE = "member_invite";

    /*需要发送的Message*/
    private String message;

    /*message返回的*/
    private String message_type;

    /*自己 或 mvp的头像*/
    private String groupImage;

    /*mvp的名字*/
    private String mvpName;

    /*mvp的头像*/
    private String mvpAvatar;

    /*带样式的Message*/
    private SpannableString spannableMessage;

    /*data的inviteRoom*/
    private ServerActionInviteRoom inviteRoom;

    /*从那个人发出来的*/
    private int fromPosition;

    /*私有的GAME message 只有member 才有*/
    private WereWolfObserverMember member;

    /*type*/
    private String type;

    /*判断当前游戏是不是天黑*/
    private boolean isSunSet = false;

    /*礼物消息使用的图片*/
    private String message_image = "";
    /*礼物消息使用--频道*/
    private String channel;
    /*礼物消息使用--数量*/
    private String message_gift;

    /*vote_info*/
    private Map<Integer, List<Integer>> vote_info;

    /*回放链接*/
    private String replayUrl;

    /*vote info 的index*/
    private int voteInfoIndex = 0;


    /**
     * Only the two gift factories set this; for every other type it is null.
     */
    public String getChannel() {
        return channel;
    }

    /**
     * Stays 0 for system, blood, span, judge and MVP entries, whose factories take no position.
     */
    public int getFromPosition() {
        return fromPosition;
    }

    /**
     * Set by every factory that takes a member; the MVP factory stores its avatar in mvpAvatar
     * rather than here.
     */
    public String getGroupImage() {
        return groupImage;
    }

    /**
     * Non-null only for entries built by CreateMemberMessageForInvite, which sets no message text.
     */
    public ServerActionInviteRoom getInviteRoom() {
        return inviteRoom;
    }

    /**
     * Holds the reference passed in, so later changes to that member object also show through this
     * entry.
     */
    public WereWolfObserverMember getMember() {
        return member;
    }

    /**
     * Null for span, judge vote, replay, invite and MVP entries; span text is kept in the span
     * field instead.
     */
    public String getMessage() {
        return message;
    }

    /**
     * Returns the decor field declared below; only member, observer and invite factories set it.
     */
    public MsgDecorManiFest.MsgDecorManiFestItemResource getMessageDecor() {
        return messageDecor;
    }

    //消息挂饰
    private MsgDecorManiFest.MsgDecorManiFestItemResource messageDecor;

    /**
     * Set only by the member and observer gift factories.
     */
    public String getMessage_gift() {
        return message_gift;
    }

    /**
     * Starts empty rather than null, so types without an image return an empty string.
     */
    public String getMessage_image() {
        return message_image;
    }

    /**
     * Only the blue, red and vote judge factories set this; the replay factory does not.
     */
    public String getMessage_type() {
        return message_type;
    }

    /**
     * Together with mvpName, set only by CreateMVPMessage.
     */
    public String getMvpAvatar() {
        return mvpAvatar;
    }

    public String getMvpName() {
        return mvpName;
    }

    /**
     * Non-null only for entries built by CreateJudgeReplay.
     */
    public String getReplayUrl() {
        return replayUrl;
    }

    /**
     * Reads spannableMessage, which only CreateSpanMessage sets; plain text stays in message.
     */
    public SpannableString getSpanMessage() {
        return spannableMessage;
    }

    public String getType() {
        return type;
    }

    /**
     * Defaults to 0, so entries other than judge vote entries also report index 0.
     */
    public int getVoteInfoIndex() {
        return voteInfoIndex;
    }

    /**
     * Holds the map reference passed in, so later changes to that map show here; it is null
     * outside judge vote entries.
     */
    public Map<Integer, List<Integer>> getVote_info() {
        return vote_info;
    }

    public boolean isSunSet() {
        return isSunSet;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setFromPosition(int fromPosition) {
        this.fromPosition = fromPosition;
    }

    public void setGroupImage(String groupImage) {
        this.groupImage = groupImage;
    }

    public void setInviteRoom(ServerActionInviteRoom inviteRoom) {
        this.inviteRoom = inviteRoom;
    }

    public void setMember(WereWolfObserverMember member) {
        this.member = member;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageDecor(MsgDecorManiFest.MsgDecorManiFestItemResource messageDecor) {
        this.messageDecor = messageDecor;
    }

    public void setMessage_gift(String message_gift) {
        this.message_gift = message_gift;
    }

    public void setMessage_image(String message_image) {
        this.message_image = message_image;
    }

    public void setMessage_type(String message_type) {
        this.message_type = message_type;
    }

    public void setMvpAvatar(String mvpAvatar) {
        this.mvpAvatar = mvpAvatar;
    }

    public void setMvpName(String mvpName) {
        this.mvpName = mvpName;
    }

    public void setReplayUrl(String replayUrl) {
        this.replayUrl = replayUrl;
    }

    public void setSpanMessage(SpannableString spannableMessage) {
        this.spannableMessage = spannableMessage;
    }

    /**
     * The only way isSunSet becomes true, because the factories never set it.
     */
    public void setSunSet(boolean sunSet) {
        isSunSet = sunSet;
    }

    /**
     * Changing the type after construction does not clear fields that were set for the old type.
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setVoteInfoIndex(int voteInfoIndex) {
        this.voteInfoIndex = voteInfoIndex;
    }

    public void setVote_info(Map<Integer, List<Integer>> vote_info) {
        this.vote_info = vote_info;
    }

    /*创建系统消息*/
    public static WereWolfGameMessage CreateSystemMessage(String message) {
        // System and blood entries differ only in type; both carry only the text.
        WereWolfGameMessage object = new WereWolfGameMessage();
        object.setType(TYPE_SYSTEM);
        object.setMessage(message);
        return object;
    }

    /*（系统消息）血迹 */
    public static WereWolfGameMessage CreateBloodSystemMessage(String message) {
        WereWolfGameMessage object = new WereWolfGameMessage();
        object.setType(TYPE_BLOOD);
        object.setMessage(message);
        return object;
    }

    /*（系统消息）带样式的消息*/
    public static WereWolfGameMessage CreateSpanMessage(SpannableString message) {
        // The styled text goes only into the span field, so getMessage returns null for this
        // entry.
        WereWolfGameMessage object = new WereWolfGameMessage();
        object.setType(TYPE_SPAN);
        object.setSpanMessage(message);
        return object;
    }

    /*创建游戏成员发言的消息*/
    public static WereWolfGameMessage CreateMemberMessage(int position, String message, String groupImage, MsgDecorManiFest.MsgDecorManiFestItemResource messageDecor, WereWolfObserverMember member) {
        // Member and observer text entries set the same fields and differ only in type.
        WereWolfGameMessage object = new WereWolfGameMessage();
        object.setType(TYPE_MEMBER);
        object.setMessage(message);
        object.setMember(member);
        object.setFromPosition(position);
        object.setMessageDecor(messageDecor);
        object.setGroupImage(groupImage);
        return object;
    }

    /*（法官--蓝色（通用））游戏系统消息*/
    public static WereWolfGameMessage CreateJudgeMessageBlue(String message_type, String message) {
        // Blue and red judge entries differ only in type; both carry message_type and text.
        WereWolfGameMessage object = new WereWolfGameMessage();
        object.setType(TYPE_JUDGE_BLUE);
        object.setMessage_type(message_type);
        object.setMessage(message);
        return object;
    }

    /*（法官--警告---红色）游戏系统消息*/
    public static WereWolfGameMessage CreateJudgeMessageRed(String message_type, String message) {
        WereWolfGameMessage object = new WereWolfGameMessage();
        object.setType(TYPE_JUDGE_RED);
        object.setMessage_type(message_type);
        object.setMessage(message);
        return object;
    }

    /*（法官--vote_info）游戏系统消息*/
    public static WereWolfGameMessage CreateJudgeMessageVote(String message_type, int index, Map<Integer, List<Integer>> vote_aino) {
        // Holds no text; readers must take the index and the vote map from this entry.
        WereWolfGameMessage object = new WereWolfGameMessage();
        object.setType(TYPE_JUDGE_VOTE);
        object.setMessage_type(message_type);
        object.setVoteInfoIndex(index);
        object.setVote_info(vote_aino);
        return object;
    }

    /*（法官--回放）游戏系统消息*/
    public static WereWolfGameMessage CreateJudgeReplay(String replay) {
        // Carries only the replay link; message_type and text stay null.
        WereWolfGameMessage object = new WereWolfGameMessage();
        object.setType(TYPE_JUDGE_REPLAY);
        object.setReplayUrl(replay);
        return object;
    }

    /*创建游戏成员的终极大礼消息*/
    public static WereWolfGameMessage CreateLotteryMessage(int position, String message, String groupImage, String message_image, WereWolfObserverMember member) {
        // Sets the same fields as the observer lottery factory but no decor; only the type tells
        // them apart.
        WereWolfGameMessage object = new WereWolfGameMessage();
        object.setType(TYPE_LOTTERY);
        object.setFromPosition(position);
        object.setMessage(message);
        object.setMember(member);
        object.setMessage_image(message_image);
        object.setGroupImage(groupImage);
        return object;
    }

    /*（邀请）创建游戏成员的邀请消息*/
    public static WereWolfGameMessage CreateMemberMessageForInvite(int position, ServerActionInviteRoom inviteRoom, String groupImage, MsgDecorManiFest.MsgDecorManiFestItemResource messageDecor, WereWolfObserverMember member) {
        // The invite object replaces the text, so getMessage returns null for invites.
        WereWolfGameMessage object = new WereWolfGameMessage();
        object.setType(TYPE_MEMBER_INVITE);
        object.setInviteRoom(inviteRoom);
        object.setMember(member);
        object.setFromPosition(position);
        object.setMessageDecor(messageDecor);
        object.setGroupImage(groupImage);
        return object;
    }

    /*（游戏成员礼物）创建游戏成员的礼物消息*/
    public static WereWolfGameMessage CreateMemberMessageForGift(int position, String message, String groupImage, String message_gift, String message_image, String channel, WereWolfObserverMember member) {
        // Gift entries carry channel, count and image as well as the text; the observer variant
        // differs only in type.
        WereWolfGameMessage object = new WereWolfGameMessage();
        object.setType(TYPE_MEMBER_GIFT);
        object.setChannel(channel);
        object.setMessage(message);
        object.setMessage_gift(message_gift);
        object.setMessage_image(message_image);
        object.setFromPosition(position);
        object.setMember(member);
        object.setGroupImage(groupImage);
        return object;
    }

    /*（旁观者普通信息）创建旁观者发言的消息*/
    public static WereWolfGameMessage CreateObserverMessage(int position, String message, String groupImage, MsgDecorManiFest.MsgDecorManiFestItemResource messageDecor, WereWolfObserverMember member) {
        // Same fields as CreateMemberMessage; only TYPE_OBSERVER_DEFAULT marks the sender as an
        // observer.
        WereWolfGameMessage object = new WereWolfGameMessage();
        object.setType(TYPE_OBSERVER_DEFAULT);
        object.setFromPosition(position);
        object.setMessage(message);
        object.setMember(member);
        object.setMessageDecor(messageDecor);
        object.setGroupImage(groupImage);
        return object;
    }

    /*（旁观者终极大礼消息）创建旁观者的终极大礼消息*/
    public static WereWolfGameMessage CreateObserverLotteryMessage(int position, String message, String groupImage, String message_image, WereWolfObserverMember member) {
        // No decor is set, unlike observer text entries.
        WereWolfGameMessage object = new WereWolfGameMessage();
        object.setType(TYPE_OBSERVER_LOTTERY);
        object.setFromPosition(position);
        object.setMessage(message);
        object.setMember(member);
        object.setMessage_image(message_image);
        object.setGroupImage(groupImage);
        return object;
    }

    /*（旁观者礼物消息）创建旁观者的礼物消息*/
    public static WereWolfGameMessage CreateObserverMessageForGift(int position, String message, String groupImage, String message_gift, String message_image, String channel, WereWolfObserverMember member) {
        // Sets the same fields as CreateMemberMessageForGift, with TYPE_OBSERVER_GIFT as the type.
        WereWolfGameMessage object = new WereWolfGameMessage();
        object.setType(TYPE_OBSERVER_GIFT);
        object.setChannel(channel);
        object.setMessage(message);
        object.setMessage_gift(message_gift);
        object.setMessage_image(message_image);
        object.setFromPosition(position);
        object.setMember(member);
        object.setGroupImage(groupImage);
        return object;
    }

    /*（MVP消息）创建游戏mvp信息*/
    public static WereWolfGameMessage CreateMVPMessage(String mvpName, String mvpAvatar) {
        // No position, member or group image is set; the name and avatar go only into the two mvp
        // fields.
        WereWolfGameMessage object = new WereWolfGameMessage();
        object.setType(TYPE_MVP);
        object.setMvpName(mvpName);
        object.setMvpAvatar(mvpAvatar);
        return object;
    }
}
