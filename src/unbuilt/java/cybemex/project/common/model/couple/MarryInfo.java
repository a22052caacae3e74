/*
 * Bean describing a proposal and a wedding: the two parties, the witnesses, start times with
 * durations, the current step and a now timestamp. Strings default to empty and numbers to zero.
 */
package cybemex.project.common.model.couple;

import java.util.List;

import bean.BaseBean2;

public class MarryInfo implements BaseBean2 {

    public String gift_type = "";
    public CoupleUser proposer;
    public CoupleUser proposee;
    public List<CoupleUser> witnesses;
    public long propose_time = 0L;
    public int propose_duration = 0;
    public long wedding_time = 0L;
    public int wedding_duration = 0;
    public String step = "";
    public long now = 0L;


    public static class CoupleUser implements BaseBean2 {
        public String id;
        public String avatar;
        public String name;
        public boolean I_do;

    }

}
