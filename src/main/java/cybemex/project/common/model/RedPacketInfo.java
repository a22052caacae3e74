/*
 * Describes a red packet with a sender, id, title, avatar, name, room id, password, room type,
 * word, copy flag and special type. It is passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, and CREATOR
 * uses that constructor to rebuild instances.
 */
package cybemex.project.common.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 红包实体
 */

public class RedPacketInfo implements Parcelable {

    /**
     * Android reads this static CREATOR to rebuild objects from a Parcel. createFromParcel
     * delegates to the protected Parcel constructor, and newArray only allocates an array of nulls
     * of the given size.
     */
    public static final Creator<RedPacketInfo> CREATOR = new Creator<RedPacketInfo>() {
        @Override
        public RedPacketInfo createFromParcel(Parcel in) {
            return new RedPacketInfo(in);
        }

        @Override
        public RedPacketInfo[] newArray(int size) {
            return new RedPacketInfo[size];
        }
    };
    private String id;
    private String sender;
    private String title;
    private String avatar;
    private String name;
    private String specialType;

    public boolean isCopy() {
        return copy;
    }

    private boolean copy;

    public String getSpecialType() {
        return specialType;
    }

    public void setSpecialType(String specialType) {
        this.specialType = specialType;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCopy(boolean copy) {
        this.copy = copy;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPsw(String psw) {
        this.psw = psw;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWord(String word) {
        this.word = word;
    }

    private String roomId;

    private String psw;
    private String roomType;
    private String word;

    public String getAvatar() {
        return avatar;
    }


    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPsw() {
        return psw;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomType() {
        return roomType;
    }

    public String getSender() {
        return sender;
    }

    public String getTitle() {
        return title;
    }

    public String getWord() {
        return word;
    }

    /**
     * The parameters start with sender and then id, unlike the field order, and they follow the
     * same order that writeToParcel uses.
     */
    public RedPacketInfo(String sender, String id, String title, String avatar, String name, String roomId, String psw, String roomType, String word, boolean copy, String specialType) {
        this.sender = sender;
        this.id = id;
        this.title = title;
        this.avatar = avatar;
        this.name = name;
        this.roomId = roomId;
        this.psw = psw;
        this.roomType = roomType;
        this.word = word;
        this.copy = copy;
        this.specialType = specialType;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is sender, id, title, avatar, name, roomId, psw, roomType, word, copy,
        // specialType. Changing the order on only one side makes every later read pick up the
        // wrong value.
        dest.writeString(this.sender);
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.avatar);
        dest.writeString(this.name);
        dest.writeString(this.roomId);
        dest.writeString(this.psw);
        dest.writeString(this.roomType);
        dest.writeString(this.word);
        // copy is written as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.copy ? (byte) 1 : (byte) 0);
        dest.writeString(this.specialType);
    }

    /**
     * Reads the values back in exactly the order writeToParcel wrote them; a null string comes
     * back as null because writeString and readString keep null.
     */
    protected RedPacketInfo(Parcel in) {
        this.sender = in.readString();
        this.id = in.readString();
        this.title = in.readString();
        this.avatar = in.readString();
        this.name = in.readString();
        this.roomId = in.readString();
        this.psw = in.readString();
        this.roomType = in.readString();
        this.word = in.readString();
        // Any nonzero byte reads as true, so the 1 or 0 written above comes back as the same
        // boolean.
        this.copy = in.readByte() != 0;
        this.specialType = in.readString();
    }

    /**
     * Prints every field, the password included.
     */
    @Override
    public String toString() {
        return "RedPacketInfo{" +
                "sender='" + sender + '\'' +
                ", id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", avatar='" + avatar + '\'' +
                ", name='" + name + '\'' +
                ", roomId='" + roomId + '\'' +
                ", psw='" + psw + '\'' +
                ", roomType='" + roomType + '\'' +
                ", word='" + word + '\'' +
                ", copy=" + copy +
                ", specialType='" + specialType + '\'' +
                '}';
    }
}
