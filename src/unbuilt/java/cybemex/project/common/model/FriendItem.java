/*
 * Holds one friend entry with profile, VIP and room data, and reads a colon-separated status
 * string to get a game status and a room id. Two items are equal when their id values match, and
 * two null ids count as equal.
 */
package cybemex.project.common.model;

import android.text.TextUtils;

import com.nornedex.NameEffect;
import com.nornedex.UserVipInfo;

import java.io.Serializable;

import bean.BaseBean2;

import cybemex.project.common.dialog.SytarexFriendDialog;

public class FriendItem implements BaseBean2, Serializable {
    public int sex;
    public String uid;
    public String image;
    public String name = "";
    public UserVipInfo vipInfo;
    public NameEffect name_effect;
    public EnterRoomResult.SpecialId special_id_info;
    public String id;

    public String remark;
    public String status;
    public int game_status;
    public String room_id;
    public SytarexFriendDialog.FriendItemGame game;
    public boolean hasCheck = false;

    public long created_at;

    /**
     * remark starts as an empty string, so callers that never set it read "" rather than null.
     */
    public FriendItem() {
        remark = "";
    }

    @Override
    public boolean equals(Object obj) {
        try {
            // A non-FriendItem argument throws ClassCastException here, which the catch turns into
            // false; a null argument casts fine and then fails the null check.
            FriendItem temp = (FriendItem) obj;
            if (temp != null && TextUtils.equals(this.id, temp.id)) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    @Override
    public String toString() {
        return "FriendItem{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", image='" + image + '\'' +
                ", sex=" + sex +
                ", game_status=" + game_status +
                ", room_id='" + room_id + '\'' +
                ", game=" + game +
                ", hasCheck=" + hasCheck +
                ", created_at=" + created_at +
                '}';
    }

    /**
     * Returns the first colon-separated field of status as an int. It returns 1 when status is
     * empty, has no fields or that field is not a number: "2:x:r7" gives 2, while ":" splits to an
     * empty array and gives 1.
     */
    public int turnToGameStatus() {
        if (TextUtils.isEmpty(status)) {
            return 1;
        }
        String[] arr = status.split(":");
        try {
            return arr.length < 1 ? 1 : Integer.parseInt(arr[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }

    /**
     * Returns the third colon-separated field of status, or "" when there are fewer than three.
     * "2:x:r7" gives "r7", while "2::" gives "" because split drops trailing empty fields.
     */
    public String getRoomId() {
        if (TextUtils.isEmpty(status)) {
            return "";
        }
        String[] arr = status.split(":");
        try {
            return arr.length < 3 ? "" : arr[2];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
