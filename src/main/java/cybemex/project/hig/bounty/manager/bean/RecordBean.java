/*
 * Holds tournament records: either a page of them in docs or a single one in record, with skip and
 * the user records. Each record keeps the tournament's identity, image and name, its final rank
 * and top 8, the players sorted by score, and the table info keyed by strings.
 */
package cybemex.project.hig.bounty.manager.bean;

import java.util.ArrayList;
import java.util.Map;

import bean.BaseBean2;

import cybemex.project.hig.bounty.action.BountyInFo;
import cybemex.project.hig.championships.action.TableInfoChampionshipsBean;

public class RecordBean implements BaseBean2 {
    /**
     * docs is used for a list of records and record for a single one, and whichever one was not
     * filled stays null.
     */
    public ArrayList<Docs> docs;
    public ArrayList<UserInfos> userInfos;
    public Docs record;
    public int skip;

    public class Docs implements BaseBean2 {
        public Long create_time;
        public String _id;
        public String game_type;
        public String room_id;
        public Info info;
        public String tournament_id;
        /**
         * tournament_id and tournament_info._id are separate fields, and nothing here keeps them
         * equal.
         */
        public TournamentInfo tournament_info;
    }

    public class UserInfos implements BaseBean2 {
        public String id;
        public String image;
        public String name;
        public String uid;
        public String _id;
    }

    public class TournamentInfo implements BaseBean2 {
        public String _id;
        public String game_type;
        public TournamentInfoItem info;
    }

    public class TournamentInfoItem implements BaseBean2 {
        public String image;
        public String name;
    }

    public class Info implements BaseBean2 {
        public TournamentResult result;
        /**
         * Score entries reuse BountyInFo.ScoreItem, so their time stays a String in this bean as
         * well.
         */
        public ArrayList<BountyInFo.ScoreItem> score_sort_user_ids;
        public Map<String, TableInfoChampionshipsBean> table_info;
    }

    public class TournamentResult implements BaseBean2 {
        /**
         * final_rank and top_8 are plain lists of strings, so any ranking order comes only from
         * their list order.
         */
        public ArrayList<String> final_rank;
        public ArrayList<String> top_8;
    }
}
