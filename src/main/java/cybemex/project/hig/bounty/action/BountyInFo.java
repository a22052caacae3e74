/*
 * Holds the state of one bounty tournament. It covers the players, ready flags and per-table info
 * keyed by strings, the status and timing values, and the round counters for each knockout stage.
 * It also keeps the pairings for each round, the winners and losers so far, and the players sorted
 * by score.
 */
package cybemex.project.hig.bounty.action;

import java.util.ArrayList;
import java.util.Map;

import bean.BaseBean2;

import cybemex.project.hig.championships.action.TableInfoChampionshipsBean;

public class BountyInFo implements BaseBean2 {
    public ArrayList<String> user_ids;
    public String game_type;
    /**
     * Maps a key string, presumably a user id as in user_ids, to that player's ready flag; a key
     * that is absent reads back as null, not false.
     */
    public Map<String, Boolean> ready_map;
    public Map<String, TableInfoChampionshipsBean> table_info;
    public int game_status;
    public long start_time;
    public long system_time;
    public String room_id;

    public int player_count;
    public boolean isAllStart;
    public TimeLen time_len;

    public int all_round;
    public int now_round;
    public int pk_8_4_game_round_count;  //8强赛轮次
    public int pk_4_2_game_round_count;   //四强赛轮次
    public int pk_2_1_game_round_count;
    public int score_game_round_count;    //排位赛轮次

    /**
     * Outer list is one entry per round and each inner list holds that round's string ids, so
     * round n's pairings sit at index n.
     */
    public ArrayList<ArrayList<String>> round_pk_list;

    public ArrayList<String> winner_list;         //每一轮比赛的胜利者
    public ArrayList<String> top_8_lose;          //每一轮的比赛失败的人
    public ArrayList<ScoreItem> score_sort_user_ids;


    /**
     * ScoreItem and TimeLen are non-static inner classes, so creating one by hand needs a
     * BountyInFo instance. Also note that ScoreItem.time is a String, while the times on the outer
     * class are longs.
     */
    public class ScoreItem implements BaseBean2 {
        public String user_id;
        public int score;
        public String time;
    }

    public class TimeLen implements BaseBean2 {
        public long GAMEING;
        public long WAIT;
        public long READY;
    }
}
