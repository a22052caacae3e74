/*
 * Holds one friend as a Room row and reads presence from its status string, a colon-separated list
 * whose fields the accessors pick by position: 0 is a state code, 1 an update time, 2 a room
 * number, 3 a room type, 4 a room child type and 5 a number checked for spectating. Each accessor
 * splits status anew, so reading it needs no setup, while initStatus copies three derived values
 * into stored columns. Equality and hashing go by id, not by the _id primary key.
 */
package com.cybemex.lib_datasource.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import app.lifecycle.AppEvent;

@Entity
public class Friend implements AppEvent {
    /**
     * Embedded into the friend row through the game field, so these five counters become columns
     * of the friend table.
     */
    @Entity
    public static class Game implements AppEvent {
        public int experience;
        public int win;
        public int lose;
        public int escape;
        public int level;

        @Override
        public String toString() {
            return "Game{" +
                    "experience=" + experience +
                    ", win=" + win +
                    ", lose=" + lose +
                    ", escape=" + escape +
                    ", level=" + level +
                    '}';
        }
    }

    /**
     * Must be set before insert: it is the non-null string key Room stores each row under.
     */
    @NonNull
    @PrimaryKey
    public String _id;
    public int sex;
    public String name = "";
    public String image = "";
    public String signature = "";
    public String status = "";
    public int uid;
    public String id = "";
    public String remark = "";

    @ColumnInfo(name = "in_top")
    public boolean in_top;//是否置顶

    @Embedded
    public Game game;

    //用于数据展示(暂存,更新状态用)
    public boolean online;
    @ColumnInfo(name = "in_room")
    public boolean inRoom;
    @ColumnInfo(name = "update_time")
    public long updateTime;//更新时间

    public Friend() {
    }

    /**
     * 是否开启(登录)
     */
    public boolean isOnline() {
        String[] temp = status.split(":");
        if (temp.length > 0) {
            return !TextUtils.equals(temp[0], "0");
        }
        return false;
    }

    /**
     * 是否在房间
     */
    public boolean isInRoom() {
        // Codes 2 and 3 both count as in a room; with status "2:5:88:fm:a:12" this is true, and
        // getRoomNumber, getRoomType and getRoomChildType return "88", "fm" and "a".
        String[] temp = status.split(":");
        return temp.length > 0 && (TextUtils.equals(temp[0], "2") || TextUtils.equals(temp[0], "3"));
    }

    /**
     * 是否在游戏中
     */
    public boolean isGaming() {
        String[] temp = status.split(":");
        if (temp.length > 0) {
            return TextUtils.equals(temp[0], "3");
        }
        return false;
    }

    /**
     * 是否准备中（在房间未开始）
     */
    public boolean isPreparing() {
        String[] temp = status.split(":");
        if (temp.length > 0) {
            return TextUtils.equals(temp[0], "2");
        }
        return false;
    }

    /**
     * 是否围观状态
     */
    public boolean isSpectating() {
        String[] temp = status.split(":");
        // Needs at least six fields and an in-room code; field 5 is parsed as an int, so in
        // "2:5:88:fm:a:12" 12 > 11 gives true, and a non-numeric field 5 throws
        // NumberFormatException to the caller.
        return temp.length > 5 && (TextUtils.equals(temp[0], "2") || TextUtils.equals(temp[0], "3"))
                && Integer.parseInt(temp[5]) > 11;
    }

    /**
     * 获取更新时间
     */
    public long getUpdateTime() {
        String[] temp = status.split(":");
        if (temp.length > 1) {
            // Field 1 is parsed as a long with no catch, so a non-numeric value throws; "2:5:88"
            // gives 5.
            return Long.parseLong(temp[1]);
        }
        return 0;
    }

    /**
     * 获取房间号
     */
    public String getRoomNumber() {
        // The room fields are read only while isInRoom holds, so a status of "1:5:88" yields ""
        // here.
        if (isInRoom()) {
            String[] temp = status.split(":");
            if (temp.length > 2) {
                return temp[2];
            }
        }
        return "";
    }

    /**
     * 获取房间类型
     */
    public String getRoomType() {
        if (isInRoom()) {
            String[] temp = status.split(":");
            if (temp.length > 3) {
                return temp[3];
            }
        }
        return "";
    }

    /**
     * 是否语音房间
     */
    public boolean isRaltaFen() {
        return TextUtils.equals(getRoomType(), "fm");
    }


    /**
     * 获取房间子类型
     */
    public String getRoomChildType() {
        if (isInRoom()) {
            String[] temp = status.split(":");
            if (temp.length > 4) {
                return temp[4];
            }
        }
        return "";
    }

    /**
     * 初始化状态
     */
    public void initStatus() {
        // These three fields are stored columns, so this must run after status changes and before
        // the row is saved, or they keep the old state.
        this.online = isOnline();
        this.inRoom = isInRoom();
        this.updateTime = getUpdateTime();
    }

    /**
     * 0 没有状态(离线或未登录状态)
     * 1 不在房间状态(仅用于界面展示)
     * 2 在房间,未开始状态
     * 3 游戏中状态
     */
    public int gameStatus() {
        // An empty status maps to 1, the display-only not-in-room code, and so does a non-numeric
        // first field through the catch below; "3:5" gives 3.
        if (TextUtils.isEmpty(status)) {
            return 1;
        }
        String[] temp = status.split(":");
        try {
            if (temp.length < 1) {
                return 1;
            }
            return Integer.parseInt(temp[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }

    public int getLevel() {
        return this.game != null ? this.game.level : 0;
    }

    @Override
    public String toString() {
        return "Friend{" +
                "_id='" + _id + '\'' +
                ", sex=" + sex +
                ", name='" + name + '\'' +
                ", image='" + image + '\'' +
                ", signature='" + signature + '\'' +
                ", status='" + status + '\'' +
                ", uid=" + uid +
                ", id='" + id + '\'' +
                ", remark='" + remark + '\'' +
                ", in_top=" + in_top +
                ", game=" + game +
                ", online=" + online +
                ", inRoom=" + inRoom +
                ", updateTime=" + updateTime +
                '}';
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Matches on id only, so two rows with different _id but the same id are equal;
        // TextUtils.equals also treats two null ids as equal, which hashCode matches by returning
        // 0 for null.
        if (obj instanceof Friend) {
            return TextUtils.equals(this.id, ((Friend) obj).id);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
