/*
 * Room id, championship table info keyed by string, and the user data items for the players in
 * that room.
 */
package cybemex.project.hig.championships.action;

import java.util.ArrayList;
import java.util.Map;

import bean.BaseBean2;

import com.cybemex.lib_common.old.model.GiftHistoryResult;

public class ChampionshipsInFoRnEvent implements BaseBean2 {
    public String room_id;
    public Map<String, TableInfoChampionshipsBean> table_info;
    public ArrayList<GiftHistoryResult.GiftHistoryUserDataItem> userInfos;
}
