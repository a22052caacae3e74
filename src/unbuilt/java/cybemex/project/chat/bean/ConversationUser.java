/*
 * Chat participant profile: id, sex, name, avatar, and decoration objects for message box, avatar
 * frame, VIP info and name effect. It is both a BaseBean2 and a Parcelable. isAfter compares the
 * transient create_at time string, and isEqual checks only the four basic fields. Parcelling
 * writes strings and an int directly and writes the decoration objects as Serializable, in an
 * order that the Parcel constructor must mirror.
 */
package cybemex.project.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.garteria.DateUtils2;
import com.nornedex.AvatarBox;
import com.nornedex.NameEffect;
import com.nornedex.UserVipInfo;

import java.text.ParseException;
import java.util.Date;

import bean.BaseBean2;

/**
 * 聊天使用的用户结构
 */
public class ConversationUser implements BaseBean2, Parcelable {


    public String userId;

    public int userSex;

    public String userName;

    public String userHead;

    /**
     * 消息盒子装扮
     */
    public String messageBoxDecorate;

    /**
     * 头像装扮
     */
    public AvatarBox userHeadDecorate;


    /**
     * VIP 信息
     */
    public UserVipInfo userVipInfo;


    /**
     * 用户名称特效
     */
    public NameEffect name_effect;

    /**
     * 消息创建时间
     */
    public transient String create_at;

    public ConversationUser() {
    }

    /**
     * Returns true only when both times are non-empty, both parse, and create_at is strictly
     * later. Equal times, a parse failure or a NullPointerException all give false. For example,
     * create_at "10:05" against at "10:00" gives true.
     */
    public boolean isAfter(String at) {
        try {
            if (TextUtils.isEmpty(this.create_at)) {
                return false;
            } else if (TextUtils.isEmpty(at)) {
                return false;
            } else {
                Date d = null;
                try {
                    d = DateUtils2.parseDate(this.create_at);
                    return d != null ? d.after(DateUtils2.parseDate(at)) : false;
                } catch (NullPointerException e) {
                    return false;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Avatar, VIP and name-effect decorations are ignored, so two users who differ only in
     * decoration compare equal.
     */
    public boolean isEqual(String id, String name, int sex, String head) {
        return TextUtils.equals(id, this.userId)
                && TextUtils.equals(name, this.userName)
                && sex == this.userSex
                && TextUtils.equals(head, this.userHead);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "ConversationUser{" +
                "userId='" + userId + '\'' +
                ", userSex=" + userSex +
                ", userName='" + userName + '\'' +
                ", userHead='" + userHead + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Read order in ConversationUser(Parcel) must match these writes exactly; create_at is
        // deliberately absent from both.
        dest.writeString(this.userId);
        dest.writeInt(this.userSex);
        dest.writeString(this.userName);
        dest.writeString(this.userHead);
        dest.writeString(this.messageBoxDecorate);
        // writeSerializable requires the decoration types to be Serializable, and the reader casts
        // them back to AvatarBox, UserVipInfo and NameEffect in this same order.
        dest.writeSerializable(this.userHeadDecorate);
        dest.writeSerializable(this.userVipInfo);
        dest.writeSerializable(this.name_effect);
    }

    protected ConversationUser(Parcel in) {
        this.userId = in.readString();
        this.userSex = in.readInt();
        this.userName = in.readString();
        this.userHead = in.readString();
        this.messageBoxDecorate = in.readString();
        this.userHeadDecorate = (AvatarBox) in.readSerializable();
        this.userVipInfo = (UserVipInfo) in.readSerializable();
        this.name_effect = (NameEffect) in.readSerializable();
    }

    /**
     * Android requires this static CREATOR, which ConversationLaunch relies on when reading its
     * left and right users.
     */
    public static final Parcelable.Creator<ConversationUser> CREATOR = new Parcelable.Creator<ConversationUser>() {
        @Override
        public ConversationUser createFromParcel(Parcel source) {
            return new ConversationUser(source);
        }

        @Override
        public ConversationUser[] newArray(int size) {
            return new ConversationUser[size];
        }
    };
}
