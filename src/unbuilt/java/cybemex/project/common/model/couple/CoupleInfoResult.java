/*
 * Data holder for a couple's relationship record, mixing raw server fields with a few derived
 * checks. The status code, the two member ids and divorcing_user_id drive the helper methods.
 * Nested beans hold per-user details, happiness-value progress and witnesses. getGiftType prefers
 * the view form of the propose gift type whenever it is present.
 */
package cybemex.project.common.model.couple;

import android.text.TextUtils;

import com.garteria.transport.TransportMessage;
import com.nornedex.AvatarBox;
import com.nornedex.GlobalUserState;

import java.util.ArrayList;

import bean.BaseBean2;

public class CoupleInfoResult implements BaseBean2, TransportMessage {

  public String oath = "";
  public String divorcing_at;
  public String divorcing_user_id;
  public boolean is_divorce_asker = false;

  /**
   * Returns propose_gift_type_view whenever it is non-null, even if it is empty; only a null view
   * falls back to propose_gift_type.
   */
  public String getGiftType() {
    if (propose_gift_type_view != null) {
      return propose_gift_type_view;
    }
    return propose_gift_type;
  }

  public long popular;//恩爱度
  public long left_divorced_time;//离婚时间

  public String _id;
  public String target_id;
  public String user_id;
  public String createed_at;
  public String updated_at;
  public String propose_at;
  public boolean is_close_achievement;
  public int status;          //-1 离婚中
  public int pass_days;
  public CoupleUserInfo user_info;
  public CoupleUserInfo target_info;
  public CoupleHappyVal happy_val;
  public String married_at;
  public int couple_home_warm; //暖度
  public ArrayList<WitnessItem> witnesseList;
  public boolean is_any_blocked;

  public String propose_gift_type;
  public String propose_gift_type_view;

  /**
   * Only status -1 counts as divorcing; any other code, including the default 0, returns false.
   */
  public boolean isDivorcing() {
    return status == -1;
  }

  /**
   * True when userId matches either side of the couple; TextUtils.equals treats two nulls as
   * equal, so a null userId matches a null member id.
   */
  public boolean isSelfCouple(String userId) {
    return TextUtils.equals(userId, user_id) || TextUtils.equals(userId, target_id);
  }

  /**
   * Compares against the current user id held in GlobalUserState, so the result depends on global
   * state rather than on any argument.
   */
  public boolean selfIsDivorcingAsker() {
    return TextUtils.equals(divorcing_user_id, GlobalUserState.getGlobalState().getUserId());
  }


  public static class CoupleHappyVal implements BaseBean2 {
    public boolean today_task_finish = false;
    public long curr_val = 0;
    public long total = 0;
    public ArrayList<String> say_hi_ids = new ArrayList<>();
    public FieldGeted field_geted;

  }

  public class FieldGeted {
    public int base_double_say_hi = 0;
    public int add_receive_gift = 0;
    public int base_receive_gift = 0;
    public int add_double_send_gift = 0;

    public int add_double_play_game = 0;
    public int base_double_play_game = 0;
    public int base_double_send_gift = 0;

  }

  public static class CoupleUserInfo implements BaseBean2 {
    public int uid;
    public String image;
    public String name;
    public int sex;
    public String _id;
    public AvatarBox avatar_box;
  }

  public static class WitnessItem implements BaseBean2 {
    public String _id;
    public String image;
    public String name;
  }


}
