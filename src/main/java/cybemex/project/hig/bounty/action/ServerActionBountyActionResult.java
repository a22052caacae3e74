/*
 * Holds one bounty-tournament message: who sent it, its type and action, timing values, and a data
 * payload. The payload can carry tournament info, table info, winners, or the final result with
 * each rewarded user's gifts. GiftsItem.getName chooses a gift name by script.
 */
package cybemex.project.hig.bounty.action;

import com.mirezo.CollectionUtils;

import java.util.ArrayList;
import java.util.Map;

import bean.BaseBean2;

import cybemex.project.hig.championships.action.TableInfoChampionshipsBean;

public class ServerActionBountyActionResult implements BaseBean2 {

    public String user_id;
    public String type;
    public String action;
    public BountyActionResultData data;
    /**
     * This outer ready_time is a boxed Long that can be null, while data.ready_time is a primitive
     * that reads 0 when unset.
     */
    public Long ready_time;
    public String id;
    public int duration;
    public boolean isAllStart;
    public int position;
    public int observer_count;

    /**
     * Only this payload class is static. ChampionshipsResult, RewardListItem and GiftsItem are
     * inner classes and need an enclosing ServerActionBountyActionResult instance to be created.
     */
    public static class BountyActionResultData implements BaseBean2 {
        public Map<String, TableInfoChampionshipsBean> table_info;
        public BountyInFo tournament_info;
        public long system_time;
        public long wait_time;
        public long ready_time;
        public ArrayList<String> winner_list;
        public ChampionshipsResult tournament_result;
        public TableInfoChampionshipsBean item_table;
        public String win_user;

    }

    public class ChampionshipsResult implements BaseBean2 {
        public String image;
        public String name;
        public ArrayList<String> final_rank;
        public ArrayList<String> top_8;            //top8
        public ArrayList<RewardListItem> reward_user;


    }


    public class RewardListItem implements BaseBean2 {
        public String user_id;
        public String name;
        public String image;
        public ArrayList<GiftsItem> rewards;
    }

    public class GiftsItem implements BaseBean2 {
        public String url;
        public String image;
        public String name;
        public int count;
        public String name_tw;
        public String type;
        public int day;

        /**
         * Returns name under Simplified Chinese and name_tw for every other setting, with no
         * fallback between them.
         */
        public String getName() {
            if (CollectionUtils.isSimplifiedChinese()) {
                return name;
            } else {
                return name_tw;
            }
        }
    }
}
