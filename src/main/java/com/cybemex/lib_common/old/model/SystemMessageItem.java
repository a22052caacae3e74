/*
 * Model for a chat or system message row. A TYPE_ code decides which fields matter, and static
 * factories build each kind by setting the type plus the fields it needs, sometimes with a color,
 * gravity or icon. Most state is private behind plain accessors, while image, emotionItem,
 * mBarrage and mMsgKey are public. The display name comes from the attached user through
 * AppLifecycleDataStore when a user is set, otherwise from the stored name. Each color overload of
 * a factory calls the plain version first and then applies the color.
 */
package com.cybemex.lib_common.old.model;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;

import com.cybemex.lib_common.old.model.action.ServerActionChat;
import com.cybemex.lib_common.old.model.emotion.EmotionPackage;
import com.cybemex.lib_common.old.model.voice.LobbyAcceptGameBean;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;

public class SystemMessageItem {

    /**
     * Holds one of the TYPE_ constants. It stays 0, which matches none of them, until setType is
     * called or a factory sets it.
     */
    private int type;
    private String msg;
    private String userName;
    /**
     * Both number and score use -1 as the not-set value. Only the member, gift and small-game
     * factories assign number, and only the small-game factory assigns score.
     */
    private int number = -1;
    private int score = -1;
    /**
     * icon, invite_id, gameType, leaveType, uuid and channel start as empty strings, while msg,
     * name and the exhibition and group image fields start as null.
     */
    private String icon = "";
    private String invite_id = "";
    private String name;
    private String gameType = "";
    /**
     * Android color int, 0 until set. Both changeColor and setColor write it.
     */
    private int color;
    private String exhibitionType;
    private String exhibitionImage;
    private String group_image;
    private String leaveType = "";
    private String uuid = "";
    /**
     * The spy factories store their caller's type argument here, while the lobby factory stores
     * Gravity.CENTER.
     */
    private int gravity;
    private String channel = "";
    /**
     * Type codes 1 to 11, stored in type and chosen by the factories below.
     */
    public static final int TYPE_MEMBER = 1;
    public static final int TYPE_SYSTEM = 2;
    public static final int TYPE_JUDGE = 3;
    public static final int TYPE_SMALL_GAME = 4;
    public static final int TYPE_SPY_MSG = 5;
    public static final int TYPE_LOBBY = 6;
    public static final int TYPE_IMAGE = 7;
    public static final int TYPE_EMOJI = 8;
    public static final int TYPE_INVITE = 9;
    public static final int TYPE_FOLLOW = 10;
    public static final int TYPE_LOTTERY = 11;


    public static final int CHAT_MSG_MYSELF = 0;
    public static final int CHAT_MSG_OTHER = 1;

    public ServerActionChat.ServerActionChatImage image;
    public EmotionPackage.EmotionPackageItem emotionItem;
    public boolean mBarrage;
    private LobbyAcceptGameBean.Acceptor acceptor;

    /**
     * Optional entering user. When set, it overrides name in getName and supplies the avatar in
     * getUserIcon.
     */
    private EnterRoomResult.EnterRoomUserItem user;

    /**
     * Returns this so the call can be chained after a factory, e.g.
     * createSystemMessage(msg).changeColor(c).
     */
    public SystemMessageItem changeColor(int color) {
        this.color = color;
        return this;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public int getGravity() {
        return gravity;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }


    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getLeaveType() {
        return leaveType;
    }

    public void setLeaveType(String leaveType) {
        this.leaveType = leaveType;
    }

    public String getGameType() {
        return gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return this.channel;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUserName() {
        return userName;
    }

    public String getExhibitionType() {
        return exhibitionType;
    }

    public void setExhibitionType(String exhibitionType) {
        this.exhibitionType = exhibitionType;
    }

    public String getExhibitionImage() {
        return exhibitionImage;
    }

    public void setExhibitionImage(String exhibitionImage) {
        this.exhibitionImage = exhibitionImage;
    }

    public String getGroupImage() {
        return group_image;
    }

    /**
     * Returns this for chaining, as do changeColor and setUser, unlike the other setters.
     */
    public SystemMessageItem setGroupImage(String group_image) {
        this.group_image = group_image;
        return this;
    }

    /**
     * With a user attached, the name is resolved by AppLifecycleDataStore from the user's id and
     * name, and the stored name is ignored. Without a user, the plain name field is returned,
     * which may be null.
     */
    public String getName() {
        return user == null ? name : AppLifecycleDataStore.INSTANCE.getDisplayName(user.id, user.name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getInvite_id() {
        return invite_id;
    }

    public void setInvite_id(String invite_id) {
        this.invite_id = invite_id;
    }

    public EnterRoomResult.EnterRoomUserItem getUser() {
        return user;
    }

    /**
     * Returns the avatar only when a user is set and the avatar is non-empty. Otherwise it returns
     * an empty string, never null.
     */
    public String getUserIcon() {
        if (user != null) {
            if (!TextUtils.isEmpty(user.avatar)) {
                return user.avatar;
            }
        }
        return "";
    }


    public SystemMessageItem setUser(EnterRoomResult.EnterRoomUserItem user) {
        this.user = user;
        return this;
    }

    public long mMsgKey;

    public long getMsgKey() {
        return mMsgKey;
    }

    public void setMsgKey(long key) {
        mMsgKey = key;
    }

    /**
     * Judge message with type TYPE_JUDGE and the text. Color stays 0 unless the overload below
     * sets it.
     */
    public static SystemMessageItem createJudgeMessage(String msg) {
        SystemMessageItem item = new SystemMessageItem();
        item.setType(TYPE_JUDGE);
        item.setMsg(msg);
        return item;
    }

    public static SystemMessageItem createJudgeMessage(int color, String msg) {
        SystemMessageItem item = createJudgeMessage(msg);
        item.setColor(color);
        return item;
    }

    public static SystemMessageItem createSystemMessage(String msg) {
        SystemMessageItem item = new SystemMessageItem();
        item.setType(TYPE_SYSTEM);
        item.setMsg(msg);
        return item;
    }

    public static SystemMessageItem createSystemMessage(int color, String msg) {
        SystemMessageItem item = createSystemMessage(msg);
        item.setColor(color);
        return item;
    }

    /**
     * Member message carrying the speaker's number, name and text.
     */
    public static SystemMessageItem createMemberMessage(int number, String name, String msg) {
        SystemMessageItem item = new SystemMessageItem();
        item.setType(TYPE_MEMBER);
        item.setNumber(number);
        item.setName(name);
        item.setMsg(msg);
        return item;
    }

    public static SystemMessageItem createMemberMessage(int color, int number, String name, String msg) {
        SystemMessageItem item = createMemberMessage(number, name, msg);
        item.setColor(color);
        return item;
    }

    /**
     * Uses the same TYPE_MEMBER type as a member message but also stores the exhibition type and
     * image.
     */
    public static SystemMessageItem createGiftMessage(int number, String msg, String exhibitionType, String exhibtionImage, String name) {
        SystemMessageItem item = new SystemMessageItem();
        item.setType(TYPE_MEMBER);
        item.setNumber(number);
        item.setName(name);
        item.setMsg(msg);
        item.setExhibitionType(exhibitionType);
        item.setExhibitionImage(exhibtionImage);
        // setGroupImage receives msg rather than an image argument, so getGroupImage returns the
        // same string as getMsg.
        item.setGroupImage(msg);
        return item;
    }

    public static SystemMessageItem createGiftMessage(int color, int number, String msg, String exhibitionType, String exhibtionImage, String name) {
        SystemMessageItem item = createGiftMessage(number, msg, exhibitionType, exhibtionImage, name);
        item.setColor(color);
        return item;
    }

    /**
     * Small-game message: game_name goes into gameType and score into score. msg stays null.
     */
    public static SystemMessageItem createSmallGameGifMessage(int number, String game_name, int score, String name) {
        SystemMessageItem item = new SystemMessageItem();
        item.setType(TYPE_SMALL_GAME);
        item.setNumber(number);
        item.setGameType(game_name);
        item.setScore(score);
        item.setName(name);
        return item;
    }

    /**
     * 谁是卧底聊天信息
     */
    public static SystemMessageItem createSpyGameMessage(String name, String msg, int type) {
        SystemMessageItem item = new SystemMessageItem();
        // Spy game chat in white. The type argument is stored as gravity, while the message type
        // is fixed at TYPE_SPY_MSG.
        item.setColor(Color.WHITE);
        item.setType(SystemMessageItem.TYPE_SPY_MSG);
        item.setName(name);
        item.setMsg(msg);
        item.setGravity(type);
        return item;
    }

    /**
     * 开房时候的聊天信息
     */
    public static SystemMessageItem createSpyRoomGameMessage(String name, String msg, int type) {
        SystemMessageItem item = new SystemMessageItem();
        // Same as createSpyGameMessage except for the gray #444444 text color.
        item.setColor(Color.parseColor("#444444"));
        item.setType(SystemMessageItem.TYPE_SPY_MSG);
        item.setName(name);
        item.setMsg(msg);
        item.setGravity(type);
        return item;
    }

    /**
     * Lobby message with white, centered text. The room id goes into name, so getName returns the
     * room id when no user is set.
     */
    public static SystemMessageItem createLobbyRoomGameMessage(String icon, String roomId, String msg) {
        SystemMessageItem item = new SystemMessageItem();
        item.setColor(Color.parseColor("#ffffff"));
        item.setIcon(icon);
        item.setType(SystemMessageItem.TYPE_LOBBY);
        item.setName(roomId);
        item.setMsg(msg);
        item.setGravity(Gravity.CENTER);
        return item;
    }

    /**
     * Maps the action string to a type: "invite_friend" gives TYPE_INVITE and "follow_users" gives
     * TYPE_FOLLOW. Any other string leaves type at 0. type must be non-null, since equals is
     * called on it.
     */
    public static SystemMessageItem createActionMessage(String type, String msg) {
        SystemMessageItem item = new SystemMessageItem();
        if (type.equals("invite_friend")) {
            item.setType(TYPE_INVITE);
        } else if (type.equals("follow_users")) {
            item.setType(TYPE_FOLLOW);
        }
        item.setMsg(msg);
        return item;
    }

    public void setEmotionItem(EmotionPackage.EmotionPackageItem emotionItem) {
        this.emotionItem = emotionItem;
    }

    public EmotionPackage.EmotionPackageItem getEmotionItem() {
        return this.emotionItem;
    }

    public void setAcceptor(LobbyAcceptGameBean.Acceptor acceptor) {
        this.acceptor = acceptor;
    }

    public LobbyAcceptGameBean.Acceptor getAcceptor() {
        return this.acceptor;
    }

    /**
     * Prints only type, msg, userName, name and gameType. name here is the raw field, not the
     * value getName would resolve.
     */
    @Override
    public String toString() {
        return "SystemMessageItem{" +
                "type=" + type +
                ", msg='" + msg + '\'' +
                ", userName='" + userName + '\'' +
                ", name='" + name + '\'' +
                ", gameType='" + gameType + '\'' +
                '}';
    }

    /**
     * Lottery message with text and icon. Color and gravity keep their defaults of 0.
     */
    public static SystemMessageItem createLotteryMessage(String msg,String icon) {
        SystemMessageItem item = new SystemMessageItem();
        item.setType(SystemMessageItem.TYPE_LOTTERY);
        item.setMsg(msg);
        item.setIcon(icon);
        return item;
    }
}
