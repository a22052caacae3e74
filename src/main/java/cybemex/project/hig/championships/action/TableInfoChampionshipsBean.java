/*
 * State of one championship table: table ids, players and winner, round and sub-round, status and
 * win type, start, end and ready times, and a list of per-player pk scores.
 */
package cybemex.project.hig.championships.action;

import java.util.ArrayList;

import bean.BaseBean2;

/**
 * 桌子属性
 */

public class TableInfoChampionshipsBean implements BaseBean2 {
    public String sud_table_id;
    public String table_id;
    public String winner;
    public String win_user;
    public ArrayList<String> players;
    public int status;
    public int now_round;
    public int child_round;
    public int win_type;
    public long start_time;
    public long end_time;
    public long ready_time;
    public long systemTime;
    public int gameStatus;
    public ArrayList<Integer> pk_score;

}
