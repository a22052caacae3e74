/*
 * Snapshot of a knockout championship room: its status, current and total rounds, player ids and
 * ready flags, table info keyed by string, round pairings as id lists, winners, the losing rank
 * order, and wait and server times.
 */
package cybemex.project.hig.championships.action;

import java.util.ArrayList;
import java.util.Map;

import bean.BaseBean2;

public class ChampionshipsInFo implements BaseBean2 {
    public int game_status;
    public String room_id;
    public int player_count;
    public int now_round;
    public int all_round;
    public ArrayList<String> user_ids;
    public Map<String, Boolean> ready_map;
    public Map<String, TableInfoChampionshipsBean> table_info;
    public ArrayList<ArrayList<String>> round_pk_list;
    public ArrayList<String> winner_list;
    public ArrayList<String> lose_rank_list;
    public long wait_time;
    public long system_time;

}
