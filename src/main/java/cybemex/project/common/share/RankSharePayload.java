/*
 * Parcelable payload describing one ranking entry to share: a type code plus a name, an image and
 * the rank position, score and love value, all as strings. The is* methods map the type code onto
 * ranking kinds. The Parcel constructor and writeToParcel define the wire format that CREATOR
 * relies on.
 */
package cybemex.project.common.share;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.callback2.ActionModel;

public class RankSharePayload implements ActionModel, Parcelable {

    private static final String TYPE_RIR = "rir";
    private static final String TYPE_RIRT = "rirt";
    private static final String TYPE_RIR_TODAY = "rir_rtoday";
    private static final String TYPE_RIR_LASWEEK = "rir_rlastweek";
    private static final String TYPE_RIR_ALL = "rir_rall";
    private static final String TYPE_OWNER_ALL = "owner_all";
    private static final String TYPE_OWNER_LASTWEEK = "owner_lastweek";
    private static final String TYPE_OWNER_YESTERDAY = "owner_yesterday";
    private static final String TYPE_GROUP ="group";

    public String type = "";
    public String name = "";
    public String image = "";
    public String rankIndex = "";
    public String rankScore = "";
    public String rankLove = "";


    /**
     * This is the only constructor, so instances come from a Parcel. Fields are read in the same
     * order writeToParcel writes them; changing the order on either side shifts every value into
     * the wrong field. readString can return null, which replaces the empty-string defaults.
     */
    public RankSharePayload(Parcel dest) {
        type = dest.readString();
        name = dest.readString();
        image = dest.readString();
        rankIndex = dest.readString();
        rankScore = dest.readString();
        rankLove = dest.readString();
    }

    public boolean isFamily() {
        return TextUtils.equals(type, TYPE_GROUP);
    }

    public boolean isPopular() {
        return TextUtils.equals(type, TYPE_RIR);
    }

    public boolean isTodayPopular() {
        return TextUtils.equals(type, TYPE_RIR_TODAY);
    }

    /**
     * Two type codes, "rirt" and "rir_rall", both count as the total ranking.
     */
    public boolean isTotalPopular() {
        return TextUtils.equals(type, TYPE_RIRT) || TextUtils.equals(type, TYPE_RIR_ALL);
    }

    public boolean isLastWeekPopular() {
        return TextUtils.equals(type, TYPE_RIR_LASWEEK);
    }

    public boolean isOwnerAll() {
        return TextUtils.equals(type, TYPE_OWNER_ALL);
    }

    public boolean isOwnerLastWeek() {
        return TextUtils.equals(type, TYPE_OWNER_LASTWEEK);
    }

    public boolean isOwnerYesterDay() {
        return TextUtils.equals(type, TYPE_OWNER_YESTERDAY);
    }

    @Override
    public int describeContents() {
        // Zero, because no special objects such as file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(name);
        dest.writeString(image);
        dest.writeString(rankIndex);
        dest.writeString(rankScore);
        dest.writeString(rankLove);
    }

    public static final Creator<RankSharePayload> CREATOR = new Creator<RankSharePayload>() {
        @Override
        public RankSharePayload createFromParcel(Parcel source) {
            return new RankSharePayload(source);
        }

        @Override
        public RankSharePayload[] newArray(int size) {
            return new RankSharePayload[size];
        }
    };
}
