package cybemex.project.common.family.model;

import android.text.TextUtils;

import com.cybemex.lib_common.old.model.UserInfoResult;
import com.cybemex.lib_datasource.UserVipInfo;
import com.nornedex.NameEffect;

/**
 * One application to the family: the applicant, the reason, and its state ("3" accepted, "-6"
 * ignored, anything else still pending) with who settled it.
 */
public class ApproveItem {
    public static final String STATUS_ACCEPTED = "3";
    public static final String STATUS_IGNORED = "-6";

    public String id;
    public String image;
    public String name;
    public UserInfoResult.AvatarBox avatarBox;
    public UserVipInfo vipInfo;
    public NameEffect nameEffect;
    public String groupName;
    public String joinReason;
    public String operatorName;
    public String status = "";

    public void setStatus(String status) {
        this.status = status == null ? "" : status;
    }

    public boolean isPending() {
        return !TextUtils.equals(status, STATUS_ACCEPTED) && !TextUtils.equals(status, STATUS_IGNORED);
    }
}
