/*
 * Carries a message plus a list of seat applicants, or a single applicant, each with target seat,
 * id, avatar and name.
 */
package cybemex.project.common.seatapply.model;

import java.io.Serializable;
import java.util.List;

import bean.BaseBean2;

public class SeatApplyUserInfo implements BaseBean2, Serializable {

    public static class SeatApplyUser implements BaseBean2 {
        public int dest_position;
        public String user_id;
        public String avatar;
        public String name;
    }

    public String message;

    public List<SeatApplyUser> applySeatList;

    public SeatApplyUser userApplyList;
}
