/*
 * Holds a chat participant's ID, avatar, name and sex, passed between screens as a Parcelable and
 * compared for changes. create_at is transient and not written to the Parcel, so it exists only on
 * the instance that set it. isAfter compares it with another UTC time.
 */
package com.cybemex.lib_common.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.text.ParseException;

import app.callback2.ActionModel;

import app.toolkit.DateToolKit;

/**
 * 会话用户的基本信息
 *
 */

public class ConversationUser implements ActionModel, Parcelable {
    public String userId;
    public String userHead;
    public String userName;
    public int userSex;

    public transient String create_at;

    public ConversationUser() {
    }

    /**
     * False when either time is empty or can't be parsed; true only when create_at is strictly
     * later than updateAt.
     */
    public boolean isAfter(String updateAt) {
        try {
            if (TextUtils.isEmpty(create_at)) return false;
            // 如果为空了就不处理
            if (TextUtils.isEmpty(updateAt)) return false;
            return DateToolKit.parseUtcTime(create_at).after(DateToolKit.parseUtcTime(updateAt));
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean isEqual(String userId, String userName, int userSex, String userHead) {
        // All four values must match; TextUtils.equals treats two nulls as equal.
        return TextUtils.equals(userId, this.userId) && TextUtils.equals(userName, this.userName) && userSex == this.userSex && TextUtils.equals(userHead, this.userHead);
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
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order userId, userSex, userName, userHead must match the Parcel constructor below,
        // and create_at is not written.
        dest.writeString(this.userId);
        dest.writeInt(this.userSex);
        dest.writeString(this.userName);
        dest.writeString(this.userHead);
    }

    public ConversationUser(Parcel in) {
        this.userId = in.readString();
        this.userSex = in.readInt();
        this.userName = in.readString();
        this.userHead = in.readString();
    }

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
