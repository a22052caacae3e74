/*
 * Carries the settings for opening a chat screen and moves them between Android components as a
 * Parcelable. The no-arg constructor sets defaults. writeToParcel writes the fields in a fixed
 * order, and the Parcel constructor runs those defaults first, then reads the fields back in the
 * same order. CREATOR hands that constructor to the framework.
 */
package com.cybemex.lib_common.chat.bean;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 启动 聊天界面的信息
 */
public class ConversationLaunch implements Parcelable
{
    public static String rnClientSender = "RN_CLIENT_SENDER";
    public static final String DEFAULT_CLIENT_SENDER = "DEFAULT_CLIENT_SENDER";

    /**
     * isPrivate and isGroup test only 1 and 2, so any other value makes both of them false.
     */
    public int cType;//聊天类型， 1、p2p 2、group
    public String conversationId;
    public boolean isFeedBack;//是否feedBack
    public String feedBackFrom;//feedBackFrom
    public String tid;
    public ConversationUser leftUser;
    public ConversationUser rightUser;
    public String title = "";//聊天界面标题
    public String sessionId = "";//feedback session
    public boolean micBanned;//禁止发语音
    public Bundle extras = new Bundle();

    public ConversationLaunch() {
        this.cType = 1;
        this.conversationId = "";
        this.isFeedBack = false;
        this.feedBackFrom = "default";
        this.tid = "";
    }

    /**
     * Built from the hashCode inherited from Object, since this class doesn't override it. A copy
     * rebuilt from a Parcel is a new instance, so it normally gets a different key from the one it
     * was written from.
     */
    public String getLaunchKey() {
        return "" + hashCode();
    }

    public boolean isFeedBack() {
        return this.isFeedBack;
    }

    public boolean isPrivate() {
        return this.cType == 1;
    }

    public boolean isGroup() {
        return this.cType == 2;
    }

    /**
     * Feedback chats show the users the conversation carries and open no profile.
     */
    public boolean useConversationUserInfo() {
        return this.isFeedBack;
    }

    @Override
    public String toString() {
        return "ConversationLaunch{" +
                "isFeedBack=" + isFeedBack +
                ", tid='" + tid + '\'' +
                ", leftUser=" + leftUser +
                ", rightUser=" + rightUser +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in the Parcel constructor field for field. A
        // new field has to go in at the same position in both places.
        dest.writeInt(this.cType);
        dest.writeString(this.conversationId);
        // A boolean travels as a single byte, 1 or 0, and is read back with "!= 0".
        dest.writeByte(this.isFeedBack ? (byte) 1 : (byte) 0);
        dest.writeString(this.feedBackFrom);
        dest.writeString(this.tid);
        // Both users go through writeParcelable and are read back with ConversationUser's class
        // loader.
        dest.writeParcelable(this.leftUser, flags);
        dest.writeParcelable(this.rightUser, flags);
        dest.writeString(this.title);
        dest.writeString(this.sessionId);
        dest.writeByte(this.micBanned ? (byte) 1 : (byte) 0);
        dest.writeBundle(this.extras);
    }

    public ConversationLaunch(Parcel in) {
        // Runs the defaults first, and every read below overwrites them. A null string that was
        // written out therefore comes back as null, not as the default.
        this();
        this.cType = in.readInt();
        this.conversationId = in.readString();
        this.isFeedBack = in.readByte() != 0;
        this.feedBackFrom = in.readString();
        this.tid = in.readString();
        this.leftUser = in.readParcelable(ConversationUser.class.getClassLoader());
        this.rightUser = in.readParcelable(ConversationUser.class.getClassLoader());
        this.title = in.readString();
        this.sessionId = in.readString();
        this.micBanned = in.readByte() != 0;
        this.extras = in.readBundle(ConversationLaunch.class.getClassLoader());
    }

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
