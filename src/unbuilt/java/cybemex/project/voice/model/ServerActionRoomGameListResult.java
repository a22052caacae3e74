/*
 * Parsed list of room games, where each item can be passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the same fields in the same
 * order, because a Parcel stores values by position only. Any field added to one side must be
 * added at the same point on the other, or every later field will be read into the wrong slot.
 */
package cybemex.project.voice.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.List;

import bean.BaseBean2;

public class ServerActionRoomGameListResult implements BaseBean2 {
    public List<ServerActionRoomGameListItem> gameData;

    public static class ServerActionRoomGameListItem implements BaseBean2, Parcelable {
        public int id;
        public String type;
        public String url;
        public String icon;
        public String image;
        public String zhName;
        public String enName;
        public String zhTwName;
        /**
         * useType defaults to 1 when parsing leaves it unset. A parcel round trip always
         * overwrites it with the value that was written.
         */
        public int useType = 1;
        public String zipDownloadUrl;

        /**
         * The read order is id, type, url, icon, image, enName, zhName, zhTwName, useType,
         * zipDownloadUrl. enName is read before zhName, even though the fields are declared the
         * other way round, and this matches writeToParcel.
         */
        protected ServerActionRoomGameListItem(Parcel in) {
            id = in.readInt();
            type = in.readString();
            url = in.readString();
            icon = in.readString();
            image = in.readString();
            enName = in.readString();
            zhName = in.readString();
            zhTwName = in.readString();
            useType = in.readInt();
            zipDownloadUrl = in.readString();
        }

        /**
         * Android finds CREATOR by name to rebuild items from a Parcel. newArray supplies typed
         * arrays for parcelled collections.
         */
        public static final Creator<ServerActionRoomGameListItem> CREATOR = new Creator<ServerActionRoomGameListItem>() {
            @Override
            public ServerActionRoomGameListItem createFromParcel(Parcel in) {
                return new ServerActionRoomGameListItem(in);
            }

            @Override
            public ServerActionRoomGameListItem[] newArray(int size) {
                return new ServerActionRoomGameListItem[size];
            }
        };

        /**
         * Returns 0 because no file descriptors are written into the parcel.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(type);
            dest.writeString(url);
            dest.writeString(icon);
            dest.writeString(image);
            dest.writeString(enName);
            dest.writeString(zhName);
            dest.writeString(zhTwName);
            dest.writeInt(useType);
            dest.writeString(zipDownloadUrl);
        }

    }

}
