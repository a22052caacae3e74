/*
 * Models one entry of a room's message list. The static create factories each fix a type constant
 * and fill only the fields that type uses. Each color overload delegates to its plain factory and
 * then sets the color. Most setters return void; setUser(EnterRoomUserItem), setGroupImage and
 * changeColor return this for chaining. An attached user takes over the name and icon getters.
 * Unset ints keep 0 for type, color and gravity, and -1 for number and score.
 */
package cybemex.project.common.model;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;

import cybemex.project.common.model.action.ServerActionChat;
import cybemex.project.emotion.model.EmotionPackage;
import cybemex.project.optimize.AppLifecycleDataStore;
import cybemex.project.spyroom.model.SpyRoomPlayer;

public class SystemMessageItem {

    public static final int CHAT_MSG_MYSELF = 0;
    public static final int CHAT_MSG_OTHER = 1;

    /**
     * These are the values for type. Each factory picks one. TYPE_MEMBER is shared by member chat
     * messages and gift messages.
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
    public static final int TYPE_VIDEO_INVITE = 12;
    public static final int TYPE_KTV_INVITE = 13;

    /**
     * Starts at 0, which matches no TYPE_ constant.
     */
    private int type;

    private String msg;

    private String peerId;

    private SpyRoomPlayer spyRoomPlayer;

    private String name;

    /**
     * 0 until set. As an Android color int, 0 is fully transparent.
     */
    private int color;

    /**
     * -1 means unset; score below uses the same value.
     */
    private int number = -1;

    private int score = -1;

    private String icon = "";

    /**
     * 0 until set, which equals Gravity.NO_GRAVITY.
     */
    private int gravity;

    private String exhibitionType;

    private String exhibitionImage;

    /**
     * This field is public and is also reachable through getDrawerType and setDrawerType.
     */
    public String DrawerType;

    private String invite_id = "";

    private String gameType = "";

    private String group_image;

    /**
     * When set, this overrides the name field in getName and supplies getUserIcon.
     */
    private EnterRoomResult.EnterRoomUserItem user;

    public boolean mBarrage;

    private String uuid = "";

    private String leaveType = "";

    public ServerActionChat.ServerActionChatImage image;

    public EmotionPackage.EmotionPackageItem emotionItem;

    /**
     * Only type is set; every other field keeps its default. The video factory below works the
     * same way.
     */
    public static SystemMessageItem createKtVSystemMessage() {
        SystemMessageItem item = new SystemMessageItem();
        item.setType(TYPE_KTV_INVITE);
        return item;
    }

    public static SystemMessageItem createVideoSystemMessage() {
        SystemMessageItem item = new SystemMessageItem();
        item.setType(TYPE_VIDEO_INVITE);
        return item;
    }

    /**
     * Sets the message text and the icon; number and score stay -1.
     */
    public static SystemMessageItem createLotteryMessage(String msg, String icon) {
        SystemMessageItem item = new SystemMessageItem();
        item.setType(TYPE_LOTTERY);
        item.setMsg(msg);
        item.setIcon(icon);
        return item;
    }

    /**
     * Works like setColor but returns this, so a call such as
     * createSystemMessage("x").changeColor(c) can chain.
     */
    public SystemMessageItem changeColor(int color) {
        this.color = color;
        return this;
    }


    /**
     * Builds the plain judge message first and then overwrites the default color 0.
     */
    public static SystemMessageItem createJudgeMessage(int color, String msg) {
        SystemMessageItem item = createJudgeMessage(msg);
        item.setColor(color);
        return item;
    }

    public static SystemMessageItem createJudgeMessage(String msg) {
        SystemMessageItem item = new SystemMessageItem();
        item.setType(TYPE_JUDGE);
        item.setMsg(msg);
        return item;
    }

    public static SystemMessageItem createSystemMessage(int color, String msg) {
        SystemMessageItem item = createSystemMessage(msg);
        item.setColor(color);
        return item;
    }

    public static SystemMessageItem createSystemMessage(String msg) {
        SystemMessageItem item = new SystemMessageItem();
        item.setType(TYPE_SYSTEM);
        item.setMsg(msg);
        return item;
    }

    /**
     * Delegates to the three-argument overload and then sets the color.
     */
    public static SystemMessageItem createMemberMessage(int color, int number, String name, String msg) {
        SystemMessageItem item = createMemberMessage(number, name, msg);
        item.setColor(color);
        return item;
    }


    public static SystemMessageItem createMemberMessage(int number, String name, String msg) {
        SystemMessageItem item = new SystemMessageItem();
        item.setType(TYPE_MEMBER);
        item.setNumber(number);
        item.setName(name);
        item.setMsg(msg);
        return item;
    }

    public static SystemMessageItem createGiftMessage(int color, int number, String msg, String exhibitionType, String exhibitionImage, String peerId, String name) {
        SystemMessageItem item = createGiftMessage(number, msg, exhibitionType, exhibitionImage, peerId, name);
        item.setColor(color);
        return item;
    }

    /**
     * Uses TYPE_MEMBER like a chat line and also stores msg as group_image, so getMsg and
     * getGroupImage return the same string.
     */
    public static SystemMessageItem createGiftMessage(int number, String msg, String exhibitionType, String exhibitionImage, String peerId, String name) {
        SystemMessageItem item = new SystemMessageItem();
        item.setType(TYPE_MEMBER);
        item.setNumber(number);
        item.setName(name);
        item.setMsg(msg);
        item.setPeerId(peerId);
        item.setExhibitionType(exhibitionType);
        item.setExhibitionImage(exhibitionImage);
        item.setGroupImage(msg);
        return item;
    }

    /**
     * This spy variant is always white; createSpyRoomGameMessage below differs only by using the
     * dark gray #444444.
     */
    public static SystemMessageItem createSpyGameMessage(String title, String content, int gravity) {
        SystemMessageItem item = new SystemMessageItem();
        item.setColor(Color.WHITE);
        item.setType(TYPE_SPY_MSG);
        item.setName(title);
        item.setMsg(content);
        item.setGravity(gravity);
        return item;
    }

    public static SystemMessageItem createSpyRoomGameMessage(String title, String content, int gravity) {
        SystemMessageItem item = new SystemMessageItem();
        item.setColor(Color.parseColor("#444444"));
        item.setType(TYPE_SPY_MSG);
        item.setName(title);
        item.setMsg(content);
        item.setGravity(gravity);
        return item;
    }

    /**
     * "#ffffff" is the same value as Color.WHITE, and the text is always centered.
     */
    public static SystemMessageItem createLobbyRoomGameMessage(String iconUrl, String name, String content) {
        SystemMessageItem item = new SystemMessageItem();
        item.setColor(Color.parseColor("#ffffff"));
        item.setIcon(iconUrl);
        item.setType(TYPE_LOBBY);
        item.setName(name);
        item.setMsg(content);
        item.setGravity(Gravity.CENTER);
        return item;
    }

    /**
     * No message text is set, so msg stays null and the view must rely on gameType, score and
     * name.
     */
    public static SystemMessageItem createSmallGameGifMessage(int number, String gameType, int score, String name) {
        SystemMessageItem item = new SystemMessageItem();
        item.setType(TYPE_SMALL_GAME);
        item.setNumber(number);
        item.setGameType(gameType);
        item.setScore(score);
        item.setName(name);
        return item;
    }

    /**
     * Matches action exactly. Any other value leaves type at 0, and a null action throws
     * NullPointerException at equals.
     */
    public static SystemMessageItem createActionMessage(String action, String uuid) {
        SystemMessageItem item = new SystemMessageItem();
        item.setUuid(uuid);
        if (action.equals("invite_friend")) {
            item.setType(TYPE_INVITE);
        } else if (action.equals("follow_users")) {
            item.setType(TYPE_FOLLOW);
        }
        return item;
    }

    //Getter or Setter
    public SystemMessageItem setUser(EnterRoomResult.EnterRoomUserItem user) {
        // Returns this so the call can chain after a factory. The SpyRoomPlayer overload of
        // setUser writes a different field and returns nothing.
        this.user = user;
        return this;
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

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getPeerId() {
        return peerId;
    }

    public void setPeerId(String peerId) {
        this.peerId = peerId;
    }

    /**
     * With a user attached, the stored name is ignored and the result comes from
     * AppLifecycleDataStore, given user.id and user.name. Without a user, it returns the name
     * field, which may be null.
     */
    public String getName() {
        if (user == null) {
            return name;
        }
        return AppLifecycleDataStore.INSTANCE.getDisplayName(user.id, user.name);
    }

    /**
     * Never returns null. A missing user, or an avatar that is null or empty, yields "".
     */
    public String getUserIcon() {
        if (user == null || TextUtils.isEmpty(user.avatar)) {
            return "";
        } else {
            return user.avatar;
        }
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

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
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

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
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

    public String getDrawerType() {
        return DrawerType;
    }

    public void setDrawerType(String drawerType) {
        DrawerType = drawerType;
    }

    public String getGameType() {
        return gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public String getGroupImage() {
        return group_image;
    }

    /**
     * Returns this for chaining. The gift factory fills this with the message text.
     */
    public SystemMessageItem setGroupImage(String group_image) {
        this.group_image = group_image;
        return this;
    }

    public String getInvite_id() {
        return invite_id;
    }

    public void setInvite_id(String invite_id) {
        this.invite_id = invite_id;
    }

    public EmotionPackage.EmotionPackageItem getEmotionItem() {
        return emotionItem;
    }

    public void setEmotionItem(EmotionPackage.EmotionPackageItem emotionItem) {
        this.emotionItem = emotionItem;
    }

    /**
     * Prints the raw name field, not getName's result, so an attached user's display name does not
     * appear.
     */
    @Override
    public String toString() {
        return "SystemMessageItem{" +
                "type=" + type +
                ", msg='" + msg + '\'' +
                ", peerId='" + peerId + '\'' +
                ", name='" + name + '\'' +
                ", gameType='" + gameType + '\'' +
                '}';
    }

    public EnterRoomResult.EnterRoomUserItem getUser() {
        return user;
    }

    public SpyRoomPlayer getSpyUser() {
        return spyRoomPlayer;
    }

    /**
     * This overload is chosen by argument type. It does not touch user, so getName and getUserIcon
     * ignore the spy player.
     */
    public void setUser(SpyRoomPlayer spyRoomPlayer) {
        this.spyRoomPlayer = spyRoomPlayer;
    }

    /**
     * Public and 0 until set; the accessors below read and write the same field.
     */
    public long mMsgKey;

    public void setMsgKey(long mMsgKey) {
        this.mMsgKey = mMsgKey;
    }

    public long getMsgKey() {
        return mMsgKey;
    }

    /**
     * uuid and leaveType start as empty strings.
     */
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

}
