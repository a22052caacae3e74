/*
 * Parcelable launch parameters for opening a chat screen: conversation type, title, feedback
 * settings, tid, source, and the two ConversationUser records for each side. isGroup and isP2P
 * read conversationType (2 or 1), and getHashId exposes the instance hash as a string.
 * writeToParcel and the Parcel constructor must list the fields in exactly the same order, because
 * the Parcel is read back positionally.
 */
package cybemex.project.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 聊天模块的启动参数
 */
public class ConversationLaunch implements Parcelable {


    public static final String DEFAULT_SENDER_TAG = "DEFAULT_CLIENT_SENDER";
    public static final String RN_SENDER_TAG = "RN_CLIENT_SENDER";


    // 1: 私聊, 2: 群聊
    public int conversationType = 1;
    public String title = "";

    public boolean isFeedBack = false;
    public String feedBackType = "default";


    public String tid = "";

    public String from = "";

    public ConversationUser leftUser;//左边的人员信息
    public ConversationUser rightUser;//右边的人员信息

    public String extra = "";

    /**
     * Defaults to 1; nothing in this class reads it beyond parcelling.
     */
    public int launchFlag = 1;

    public ConversationLaunch() {
    }

    /**
     * hashCode is not overridden here, so this is the Object identity hash: two launches with
     * identical fields, or a copy rebuilt from a Parcel, give different ids.
     */
    public String getHashId() {
        return "" + hashCode();
    }


    public boolean isFeedBackEnabled() {
        return isFeedBack;
    }

    /**
     * Any conversationType other than 1 or 2 makes both isGroup and isP2P return false.
     */
    public boolean isGroup() {
        return conversationType == 2;
    }

    public boolean isP2P() {
        return conversationType == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // extra and launchFlag are left out of this text even though they are parcelled.
        return "ConversationLaunch{" +
                "conversationType=" + conversationType +
                ", title='" + title + '\'' +
                ", isFeedBack=" + isFeedBack +
                ", feedBackType='" + feedBackType + '\'' +
                ", tid='" + tid + '\'' +
                ", from='" + from + '\'' +
                ", leftUser=" + leftUser +
                ", rightUser=" + rightUser +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order written here must match the reads in ConversationLaunch(Parcel); inserting or
        // reordering a field on one side only shifts every later value.
        dest.writeInt(this.conversationType);
        dest.writeString(this.title);
        // Parcel has no boolean writer on this path, so true and false become bytes 1 and 0, and
        // the reader treats any non-zero byte as true.
        dest.writeByte(this.isFeedBack ? (byte) 1 : (byte) 0);
        dest.writeString(this.feedBackType);
        dest.writeString(this.tid);
        dest.writeString(this.from);
        // Nested users are written with their class name so they can be rebuilt with
        // ConversationUser's class loader; a null user round-trips as null.
        dest.writeParcelable(this.leftUser, flags);
        dest.writeParcelable(this.rightUser, flags);
        dest.writeString(this.extra);
        dest.writeInt(this.launchFlag);
    }

    protected ConversationLaunch(Parcel in) {
        this.conversationType = in.readInt();
        this.title = in.readString();
        this.isFeedBack = in.readByte() != 0;
        this.feedBackType = in.readString();
        this.tid = in.readString();
        this.from = in.readString();
        this.leftUser = in.readParcelable(ConversationUser.class.getClassLoader());
        this.rightUser = in.readParcelable(ConversationUser.class.getClassLoader());
        this.extra = in.readString();
        this.launchFlag = in.readInt();
    }

    /**
     * Android requires this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<ConversationLaunch> CREATOR = new Parcelable.Creator<ConversationLaunch>() {
        @Override
        public ConversationLaunch createFromParcel(Parcel source) {
            return new ConversationLaunch(source);
        }

        @Override
        public ConversationLaunch[] newArray(int size) {
            return new ConversationLaunch[size];
        }
    };
}
