/*
 * Collects the token, password, game type, room id, user profile fields, socket URL and invite
 * data used to enter a room, and passes them between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order.
 */
package com.cybemex.lib_common.old.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cybemex.lib_datasource.GlobalUserState;

public class EnterRoomPayload implements Parcelable {
    public String token;
    public String password;
    public String gameType;
    public String roomId;
    public String userName;
    public String userId;
    public int userSex;
    public String avatar;
    public int exp;
    public String socketUrl;
    public String from="";//邀请来源
    public String child_type="";  //自定义类型或者配对
    public int player_count;//自定义游戏玩家数量
    /** 点赞活动 点赞次数 **/
    public int active_count;
    public String inviter = "";
    public String invitee = "";
    public String socketEt = "";
    public String roomCostType;

    /**
     * Only password, roomId and gameType come from the arguments. token and userId are read from
     * GlobalUserState at call time. Every other field keeps its initialiser: from, child_type,
     * inviter, invitee and socketEt empty, ints 0, the rest null.
     */
    public static EnterRoomPayload CreateSimplePayload(String roomId, String gameType,String password) {
        EnterRoomPayload payload = new EnterRoomPayload();
        payload.password = password;
        payload.roomId = roomId;
        payload.gameType = gameType;
        payload.token = GlobalUserState.getGlobalState().getToken();
        payload.userId = GlobalUserState.getGlobalState().getUserId();
        return payload;
    }

    public EnterRoomPayload() {
    }

    @Override
    public String toString() {
        // Omits exp, inviter, invitee, player_count, socketEt, roomCostType and active_count.
        return "EnterRoomPayload{" +
                "token='" + token + '\'' +
                ", password='" + password + '\'' +
                ", gameType='" + gameType + '\'' +
                ", roomId='" + roomId + '\'' +
                ", userName='" + userName + '\'' +
                ", userId='" + userId + '\'' +
                ", userSex=" + userSex +
                ", avatar='" + avatar + '\'' +
                ", socketUrl='" + socketUrl + '\'' +
                ", from='" + from + '\'' +
                ", child_type='" + child_type + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel format: player_count follows invitee, and active_count comes
        // last. A field added or moved here must be moved the same way in the Parcel constructor,
        // or every later value is read from the wrong slot.
        dest.writeString(this.token);
        dest.writeString(this.password);
        dest.writeString(this.gameType);
        dest.writeString(this.roomId);
        dest.writeString(this.userName);
        dest.writeString(this.userId);
        dest.writeInt(this.userSex);
        dest.writeString(this.avatar);
        dest.writeInt(this.exp);
        dest.writeString(this.socketUrl);
        dest.writeString(this.from);
        dest.writeString(this.child_type);
        dest.writeString(this.inviter);
        dest.writeString(this.invitee);
        dest.writeInt(this.player_count);
        dest.writeString(this.socketEt);
        dest.writeString(this.roomCostType);
        dest.writeInt(this.active_count);
    }

    /**
     * Reads in exactly the order writeToParcel wrote. A null written for from or inviter comes
     * back null and overrides the empty-string initialiser.
     */
    public EnterRoomPayload(Parcel in) {
        this.token = in.readString();
        this.password = in.readString();
        this.gameType = in.readString();
        this.roomId = in.readString();
        this.userName = in.readString();
        this.userId = in.readString();
        this.userSex = in.readInt();
        this.avatar = in.readString();
        this.exp = in.readInt();
        this.socketUrl = in.readString();
        this.from = in.readString();
        this.child_type = in.readString();
        this.inviter = in.readString();
        this.invitee = in.readString();
        this.player_count = in.readInt();
        this.socketEt = in.readString();
        this.roomCostType = in.readString();
        this.active_count = in.readInt();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances. createFromParcel delegates to the
     * Parcel constructor, and newArray returns an array of nulls of the given size.
     */
    public static final Creator<EnterRoomPayload> CREATOR = new Creator<EnterRoomPayload>() {
        @Override
        public EnterRoomPayload createFromParcel(Parcel source) {
            return new EnterRoomPayload(source);
        }

        @Override
        public EnterRoomPayload[] newArray(int size) {
            return new EnterRoomPayload[size];
        }
    };
}
