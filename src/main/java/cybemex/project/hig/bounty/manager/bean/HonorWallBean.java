/*
 * Holds one page of honor-wall entries with limit, skip and time, plus user records. Each entry
 * gives a user's rank in one tournament and that tournament's type and sign-up info.
 */
package cybemex.project.hig.bounty.manager.bean;

import java.util.ArrayList;

import bean.BaseBean2;

import cybemex.project.hig.bounty.action.SignUpUserInfos;

public class HonorWallBean implements BaseBean2 {
    public ArrayList<HonorDocs> docs;
    public int limit;
    public int skip;
    public Long time;
    public ArrayList<UserInfo> userInfos;

    public static class UserInfo implements BaseBean2 {
        /**
         * _id and id are kept as separate fields, so code that matches users must pick the same
         * field that the data it compares against uses.
         */
        public String _id;
        public String id;
        public String image;
        public String name;
        public String uid;
    }

    public static class HonorDocs implements BaseBean2 {
        public String _id;
        public String user_id;
        public int rank;
        public String tournament_id;
        public int __v;
        public long create_time;
        public HonorTournamentInfo tournament_info;

        /**
         * HonorTournamentInfo is an inner class of the static HonorDocs, so creating one by hand
         * needs a HonorDocs instance.
         */
        public class HonorTournamentInfo implements BaseBean2 {
            public String _id;
            public String game_type;
            public SignUpUserInfos.SingUpData info;
        }
    }
}
