package com.cybemex.lib_common.old.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.callback2.ActionModel;

/**
 * The few facts about a user that screens hand to each other (the receiver of a gift, the two
 * sides of a conversation): id, name, sex and avatar. Parcelable so it can ride in an Intent.
 */
public class UserData implements ActionModel, Parcelable {
    public String userId;
    public String userName;
    public int userSex;
    public String userImageUrl;

    public UserData() {
    }

    protected UserData(Parcel in) {
        userId = in.readString();
        userName = in.readString();
        userSex = in.readInt();
        userImageUrl = in.readString();
    }

    public static UserData createUserData(String userId, String userName, int userSex, String userImageUrl) {
        UserData data = new UserData();
        data.userId = userId;
        data.userName = userName;
        data.userSex = userSex;
        data.userImageUrl = userImageUrl;
        return data;
    }

    /**
     * Same as createUserData.
     */
    public static UserData create(String userId, String userName, int userSex, String userImageUrl) {
        return createUserData(userId, userName, userSex, userImageUrl);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeInt(userSex);
        dest.writeString(userImageUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserData> CREATOR = new Creator<UserData>() {
        @Override
        public UserData createFromParcel(Parcel in) {
            return new UserData(in);
        }

        @Override
        public UserData[] newArray(int size) {
            return new UserData[size];
        }
    };
}
