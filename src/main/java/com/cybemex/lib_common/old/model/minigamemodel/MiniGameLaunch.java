/*
 * Holds everything needed to start a mini-game: server, room, game URLs and icon, password,
 * orientation, tips, player images and the room the player came from. The only constructor is
 * private and takes a Builder, so every instance starts as a copy of a Builder's values. Setters
 * can change the fields afterwards. isConsoleGame and isOnlineGame decide the launch path by
 * comparing launchMode with the two mode constants.
 */
package com.cybemex.lib_common.old.model.minigamemodel;

import android.text.TextUtils;

import java.util.ArrayList;

import app.callback2.ActionModel;

import response.ResponseCallback;

public class MiniGameLaunch implements ActionModel, ResponseCallback {

    /**
     * These are the two values that isConsoleGame and isOnlineGame test launchMode against.
     */
    public static final String CONSOLE_GAME = "console";
    public static final String ONLINE_GAME = "online";
    private String gameConsoleUrl;
    /**
     * This empty-string default never survives construction: the constructor replaces it with the
     * builder's fromRoomId, which is null unless fromRoomId(...) was called.
     */
    private String fromRoomId = "";
    private String type;
    private String server;
    private String roomId;
    private String gameName;
    private String gameUrl;
    private String gameDownloadUrl;
    private String gameIcon;
    private String extraData;
    private String password;
    /**
     * The constructor likewise replaces this default with the builder's oppoIcon, which is null if
     * never set.
     */
    private String oppoIcon = "";
    /**
     * The "online" default is overwritten by the builder's launchMode. If the builder never set
     * it, launchMode becomes null, and both isConsoleGame and isOnlineGame return false.
     */
    private String launchMode = "online";

    private String fromRoomType = "";
    private String fromPassword = "";


    /**
     * The constructor replaces this empty list with the builder's list, so it is null when
     * user_images(...) was never called; the same goes for tips.
     */
    private ArrayList<String> user_images = new ArrayList<>(0);
    private ArrayList<MiniGameTip> tips = new ArrayList<MiniGameTip>(0);
    private boolean landscape;
    /**
     * The constructor never copies this, so it is false on every new instance until
     * setNeedReturnList is called.
     */
    private boolean needReturnList = false;
    private boolean fromWhisperRoom = false;

    public boolean isNeedReturnList() {
        return needReturnList;
    }

    public boolean isFromWhisperRoom() {
        return fromWhisperRoom;
    }

    public void setFromWhisperRoom(boolean fromWhisperRoom) {
        this.fromWhisperRoom = fromWhisperRoom;
    }

    public void setNeedReturnList(boolean needReturnList) {
        this.needReturnList = needReturnList;
    }

    public String getLaunchMode() {
        return launchMode;
    }

    public void setLaunchMode(String launchMode) {
        this.launchMode = launchMode;
    }

    public String getFromPassword() {
        return fromPassword;
    }

    public void setFromPassword(String fromPassword) {
        this.fromPassword = fromPassword;
    }

    public String getFromRoomType() {
        return fromRoomType;
    }

    public void setFromRoomType(String fromRoomType) {
        this.fromRoomType = fromRoomType;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFromRoomId() {
        return fromRoomId;
    }

    public void setFromRoomId(String fromRoomId) {
        this.fromRoomId = fromRoomId;
    }

    public String getPassword() {
        return password;
    }

    public ArrayList<MiniGameTip> getTips() {
        return tips;
    }

    public void setTips(ArrayList<MiniGameTip> tips) {
        this.tips = tips;
    }

    public String getOppoIcon() {
        return oppoIcon;
    }

    public void setOppoIcon(String oppoIcon) {
        this.oppoIcon = oppoIcon;
    }

    /**
     * This returns the stored list itself, so a caller's changes to it show up in this object and
     * in any builder that supplied it.
     */
    public ArrayList<String> getUser_images() {
        return user_images;
    }

    public void setUser_images(ArrayList<String> user_images) {
        this.user_images = user_images;
    }

    public boolean isLandscape() {
        return landscape;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public String getGameIcon() {
        return gameIcon;
    }

    public void setGameIcon(String gameIcon) {
        this.gameIcon = gameIcon;
    }

    public String getGameConsoleUrl() {
        return gameConsoleUrl;
    }

    public void setGameConsoleUrl(String gameConsoleUrl) {
        this.gameConsoleUrl = gameConsoleUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    public String getGameDownloadUrl() {
        return gameDownloadUrl;
    }

    public void setGameDownloadUrl(String gameDownloadUrl) {
        this.gameDownloadUrl = gameDownloadUrl;
    }

    /**
     * TextUtils.equals tolerates null: a launchMode of "console" gives true, while null or
     * "online" gives false.
     */
    public boolean isConsoleGame() {
        return TextUtils.equals(launchMode, CONSOLE_GAME);
    }

    public boolean isOnlineGame() {
        return TextUtils.equals(launchMode, ONLINE_GAME);
    }

    /**
     * Copies every Builder field through the setters or by direct assignment, but not
     * needReturnList. Because a Builder field that was never set is null or false, any field
     * defaults declared above are lost.
     */
    private MiniGameLaunch(Builder builder) {
        setType(builder.type);
        setServer(builder.server);
        setRoomId(builder.roomId);
        setGameName(builder.gameName);
        setGameUrl(builder.gameUrl);
        setGameDownloadUrl(builder.gameDownloadUrl);
        setGameIcon(builder.gameIcon);
        setExtraData(builder.extraData);
        setPassword(builder.password);
        setUser_images(builder.user_images);
        setTips(builder.tips);
        setLandscape(builder.landscape);
        setOppoIcon(builder.oppoIcon);
        setLaunchMode(builder.launchMode);
        setGameConsoleUrl(builder.gameConsoleUrl);
        setFromRoomId(builder.fromRoomId);
        setFromRoomType(builder.fromRoomType);
        // These direct assignments have the same effect as the setters, which only assign.
        fromPassword = builder.fromPassword;
        fromWhisperRoom = builder.fromWhisperRoom;
    }


    /**
     * All Builder fields start as null or false. build() does no checks and may be called
     * repeatedly; each call makes a new instance that shares the same list references.
     */
    public static final class Builder {
        private String type;
        private String server;
        private String roomId;
        private String gameName;
        private String gameUrl;
        private String gameDownloadUrl;
        private String gameIcon;
        private String extraData;
        private String password;
        private String oppoIcon;
        private String launchMode;
        private String fromRoomType;
        private String fromPassword;
        private String fromRoomId;
        private boolean fromWhisperRoom;
        private boolean landscape;

        private String gameConsoleUrl;

        private ArrayList<String> user_images;
        private ArrayList<MiniGameTip> tips;

        public Builder() {
        }


        public Builder type(String val) {
            type = val;
            return this;
        }

        public Builder server(String val) {
            server = val;
            return this;
        }

        public Builder roomId(String val) {
            roomId = val;
            return this;
        }

        public Builder gameName(String val) {
            gameName = val;
            return this;
        }

        public Builder gameUrl(String val) {
            gameUrl = val;
            return this;
        }

        public Builder gameDownloadUrl(String val) {
            gameDownloadUrl = val;
            return this;
        }

        public Builder gameIcon(String val) {
            gameIcon = val;
            return this;
        }

        public Builder extraData(String val) {
            extraData = val;
            return this;
        }

        public Builder password(String val) {
            password = val;
            return this;
        }

        public Builder user_images(ArrayList<String> val) {
            user_images = val;
            return this;
        }

        public Builder tips(ArrayList<MiniGameTip> val) {
            tips = val;
            return this;
        }

        public Builder landscape(boolean val) {
            landscape = val;
            return this;
        }

        public Builder oppoIcon(String val) {
            oppoIcon = val;
            return this;
        }

        public Builder launchMode(String val) {
            launchMode = val;
            return this;
        }

        public Builder gameConsoleUrl(String val) {
            gameConsoleUrl = val;
            return this;
        }

        public Builder fromRoomId(String val) {
            fromRoomId = val;
            return this;
        }

        public Builder fromRoomType(String val) {
            fromRoomType = val;
            return this;
        }

        public Builder fromPassword(String val) {
            fromPassword = val;
            return this;
        }

        /**
         * This is the one builder method with a "set" prefix; it fills fromWhisperRoom on the
         * built object.
         */
        public Builder setFromWhisperRoom(boolean val) {
            fromWhisperRoom = val;
            return this;
        }

        /**
         * No field is required: an unset field reaches the instance as null or false.
         */
        public MiniGameLaunch build() {
            return new MiniGameLaunch(this);
        }
    }
}
