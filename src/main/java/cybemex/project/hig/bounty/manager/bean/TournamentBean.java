/*
 * Holds tournament entries as a list plus one params entry of the same type. Each entry carries
 * cost, capacity, sign-up, status and visibility fields, the sponsors, and one group sponsor.
 */
package cybemex.project.hig.bounty.manager.bean;

import java.util.ArrayList;

import bean.BaseBean2;

public class TournamentBean implements BaseBean2 {
    public TournamentItem params;
    public ArrayList<TournamentItem> list;

    public class TournamentItem implements BaseBean2 {
        public boolean nin_white_user_ids;
        public int player_count;
        public boolean is_full;
        public long start_time;
        public String cost_type;
        public String room_id;
        public String image;
        public String name;
        /**
         * is_sign_up is a boolean and isSignUp is an int, two separate fields that can disagree,
         * so the reader must choose one.
         */
        public boolean is_sign_up;
        public int cost_count;
        public boolean is_cost;
        public String id;
        public int cur_count;
        public ArrayList<TournamentSponsor> sponsors;
        public int status;
        public boolean is_public;
        public int isSignUp;
        public String tournament_id;
        /**
         * group_sponsor is a single TournamentSponsor, separate from the sponsors list, and isClan
         * tells a clan sponsor apart from other sponsors.
         */
        public TournamentSponsor group_sponsor;
    }

    public class TournamentSponsor implements BaseBean2 {
        public String _id;
        public String image;
        public String name;
        public boolean isClan;
    }

}
