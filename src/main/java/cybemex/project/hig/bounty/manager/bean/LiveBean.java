/*
 * Holds a list of live tournaments, each with room, timing, player count and tournament state,
 * plus user records and a local expand flag.
 */
package cybemex.project.hig.bounty.manager.bean;

import java.util.ArrayList;

import bean.BaseBean2;

import cybemex.project.hig.bounty.action.BountyInFo;

public class LiveBean implements BaseBean2 {
    public ArrayList<LiveItem> list;

    public class LiveItem implements BaseBean2 {
        public String id;
        public String image;
        public long player_count;
        public long start_time;
        public BountyInFo tournament_info;
        public String name;
        public String background;
        public String room_id;

        /**
         * This is the only field with an initializer, so every new LiveItem starts folded until
         * code sets the flag.
         */
        public boolean isUnfold = false;

        public ArrayList<RecordBean.UserInfos> userInfos;
    }
}
