/*
 * Server message for the knockout championship, keyed by its action string. The data payload can
 * hold room info, one or many tables, a final result, and wait, server and ready times.
 */
package cybemex.project.hig.championships.action;

import java.util.ArrayList;
import java.util.Map;

import bean.BaseBean2;

/**
 * 淘汰赛业务, key action
 */

public class ServerActionChampionshipsActionResult implements BaseBean2 {
    public String action;
    public String id;
    public String type;
    public ChampionshipsActionResultData data;
    public int duration;
    public String user_id;
    public int position;
    /**
     * A boxed Long, so it can be null, whereas data.ready_time is a primitive long that defaults
     * to 0.
     */
    public Long ready_time;

    public static class ChampionshipsActionResultData implements BaseBean2 {
        public ChampionshipsInFo championships_info;
        public TableInfoChampionshipsBean item_table;
        public Map<String, TableInfoChampionshipsBean> table_info;
        public ChampionshipsResult championships_result;
        public long wait_time;
        public long system_time;
        public long ready_time;
    }

    /**
     * This is a non-static inner class, as are RewardListItem and GiftsItem, so creating one in
     * code needs an enclosing ServerActionChampionshipsActionResult instance.
     */
    public class ChampionshipsResult implements BaseBean2 {
        public String winner;
        public ArrayList<RewardListItem> reward_list;
        public ArrayList<String> ranks;
    }

    /**
     * One player's reward: name, id, image and a list of gift entries, each with a url, a type and
     * a count.
     */
    public class RewardListItem implements BaseBean2 {
        public String name;
        public String user_id;
        public String image;
        public ArrayList<GiftsItem> gifts;
    }

    public class GiftsItem implements BaseBean2 {
        public String url;
        public String type;
        public int count;
    }

}
