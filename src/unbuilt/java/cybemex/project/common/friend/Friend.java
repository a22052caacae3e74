/*
 * Models a friend both as a server object and as a Room row, with game stats stored in the same
 * table. Most accessors split the colon-separated status again on each call. Field 0 is a numeric
 * state, field 1 an update time, and the rest are room number, room type, room subtype and a sixth
 * numeric field. initStatus copies three derived values into stored columns, and equality compares
 * id only.
 */
package cybemex.project.common.friend;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import bean.BaseBean2;

@Entity
public class Friend implements BaseBean2 {
    public String name = "";/* 名字 */
    public String image = "";/* 头像 */
    public String signature = "";/* 签名 */
    public String status = "";/* 在线状态 格式: 状态:更新时间:房间号:房间类型:房间子类型:... */
    public String id = "";
    public String remark = "";

    @ColumnInfo(name = "in_top")
    public boolean in_top;

    /**
     * Room flattens the Game fields into columns of the friend table rather than a separate table.
     */
    @Embedded
    public Game game;

    /**
     * The primary key is _id, which is separate from the id field that equals compares.
     */
    @NonNull
    @PrimaryKey
    public String _id;
    public int sex;
    public int uid;

    // 当前好友在线状态 online 为true  offline为false
    public boolean online;
    // 标识好友是否在游戏房间中
    @ColumnInfo(name = "in_room")
    public boolean inRoom;
    // 标识此状态的更新时间 解析status:long来的
    @ColumnInfo(name = "update_time")
    public long updateTime;

    @Entity
    public static class Game implements BaseBean2 {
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
     * Any state other than "0" counts as online, so the in-room states "2" and "3" are online too.
     * A status made only of colons splits to an empty array and gives false.
     */
    public boolean isOnline() {
        String[] arr = status.split(":");
        if (arr.length > 0) {
            return !TextUtils.equals("0", arr[0]);
        }
        return false;
    }

    public boolean isInRoom() {
        String[] arr = status.split(":");
        if (arr.length > 0) {
            return TextUtils.equals("2", arr[0]) || TextUtils.equals("3", arr[0]);
        }
        return false;
    }

    /**
     * For example "1:500" gives 500, and fewer than two fields give 0.
     */
    public long getUpdateTime() {
        String[] arr = status.split(":");
        if (arr.length > 1) {
            return Long.parseLong(arr[1]);
        }
        return 0l;
    }

    /**
     * Room fields are returned only while isInRoom holds, so "1:500:1234" yields "" because state
     * 1 is not a room state.
     */
    public String getRoomNumber() {
        String[] arr = status.split(":");
        if (this.isInRoom()) {
            if (arr.length > 2) {
                return arr[2];
            }
        }
        return "";
    }

    public String getRoomType() {
        String[] arr = status.split(":");
        if (this.isInRoom()) {
            if (arr.length > 3) {
                return arr[3];
            }
        }
        return "";
    }

    public String getRoomChildType() {
        String[] arr = status.split(":");
        if (this.isInRoom()) {
            if (arr.length > 4) {
                return arr[4];
            }
        }
        return "";
    }

    /**
     * Falls back to 1 for an empty status, a colon-only status, or a first field that
     * Integer.parseInt rejects, such as "x:5".
     */
    public int gameStatus() {
        if (TextUtils.isEmpty(status)) return 1;
        final String[] arr = status.split(":");
        try {
            if (arr.length < 1) return 1;
            return Integer.parseInt(arr[0]);
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }

    public boolean isPreparing() {
        final String[] arr = status.split(":");

        if (arr.length > 0)
            return TextUtils.equals("2", arr[0]);

        return false;
    }

    public boolean isGaming() {
        final String[] arr = status.split(":");

        if (arr.length > 0)
            return TextUtils.equals("3", arr[0]);
        return false;
    }

    /**
     * With "3:100:1234:fm:a:12" the state is in-room and 12 exceeds 11, so this is true; a sixth
     * field of 11 gives false.
     */
    public boolean isSpectating() {
        final String[] arr = status.split(":");

        if (arr.length > 5) {
            final boolean inGameOrRoom = TextUtils.equals("2", arr[0]) || TextUtils.equals("3", arr[0]);
            return inGameOrRoom && Integer.parseInt(arr[5]) > 11;
        }

        return false;
    }

    public int getLevel() {
        return game != null ? game.level : 0;
    }

    public boolean isRaltaFen() {
        return TextUtils.equals("fm", getRoomType());
    }

    /**
     * These columns keep what the last call computed, and a new status does not refresh them until
     * this runs again.
     */
    public void initStatus() {
        this.online = isOnline();
        this.inRoom = isInRoom();
        this.updateTime = getUpdateTime();
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof Friend) {
            return TextUtils.equals(this.id, ((Friend) obj).id);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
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
}
