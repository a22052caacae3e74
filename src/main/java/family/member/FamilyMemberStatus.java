package family.member;

import android.graphics.Color;
import android.text.TextUtils;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_datasource.UserVipInfo;

/**
 * One application to join the family, as the approval screens show it. The field names are those
 * the screens read (FamilyApplicantPresenter fills them): avatar holds the applicant's user id,
 * description the avatar image url, countryCode the applicant's name, ownerId the reason given,
 * ownerName the family name and groupName the name of who answered the application.
 * The status is the server's group_status: "3" approved, "-6" ignored, anything else still waits.
 */
public class FamilyMemberStatus {

    public static final String STATUS_APPROVED = "3";
    public static final String STATUS_IGNORED = "-6";

    public String avatar;
    public String description;
    public String countryCode;
    public String image;
    public UserVipInfo vipInfo;
    public String ownerName;
    public String ownerId;
    public String groupName;

    public String status = "";
    /**
     * The answer shown in a list row; empty while the application waits.
     */
    public String statusText = "";
    /**
     * The answer shown on the detail screen; empty while the application waits.
     */
    public String tipText = "";
    public int statusColor = Color.GRAY;

    public void setStatus(String status) {
        this.status = status == null ? "" : status;
        if (TextUtils.equals(this.status, STATUS_APPROVED)) {
            statusText = OnlineStatusFormatter.getLocalizedString(R.string.string_family_apply_has_approve);
            statusColor = Color.parseColor("#f27121");
        } else if (TextUtils.equals(this.status, STATUS_IGNORED)) {
            statusText = OnlineStatusFormatter.getLocalizedString(R.string.string_family_apply_ignored);
            statusColor = Color.GRAY;
        } else {
            statusText = "";
            statusColor = Color.GRAY;
        }
        tipText = statusText;
    }

    public String getStatus() {
        return status;
    }

    /**
     * True while the application still waits for an answer (neither approved nor ignored).
     */
    public boolean isAccepted() {
        return !TextUtils.equals(status, STATUS_APPROVED) && !TextUtils.equals(status, STATUS_IGNORED);
    }
}
