/*
 * Launch parameters for couple screens that travel through a Parcel: which couple, whether it is
 * the caller's own, and which tab to open. jumpType defaults to blessRank (0), and blessList is 1.
 */
package cybemex.couple.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.callback2.ActionModel;

/**
 * coupleType, coupleId and jumpType go through the Parcel, in the same order they are read back.
 */
public class CoupleLaunchData implements ActionModel, Parcelable {
    public String coupleType ;
    public String coupleId ;
    public int jumpType = blessRank ;

    public CoupleLaunchData(){}
    public static final int blessRank = 0 ;
    public static final int blessList = 1;
    public boolean isSelf(){
        // TextUtils.equals treats a null coupleType as unequal, so missing data reads as not self.
        return TextUtils.equals("COUPLE_TYPE_SELF",coupleType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(coupleType);
        dest.writeString(coupleId);
        dest.writeInt(jumpType);
    }

    /**
     * Must read the fields in the same order writeToParcel writes them; a mismatch shifts the
     * values between fields.
     */
    public CoupleLaunchData(Parcel in) {
        coupleType = in.readString();
        coupleId = in.readString();
        jumpType = in.readInt();
    }

    /**
     * Android needs this static CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<CoupleLaunchData> CREATOR = new Creator<CoupleLaunchData>() {
        @Override
        public CoupleLaunchData createFromParcel(Parcel in) {
            return new CoupleLaunchData(in);
        }

        @Override
        public CoupleLaunchData[] newArray(int size) {
            return new CoupleLaunchData[size];
        }
    };
}
