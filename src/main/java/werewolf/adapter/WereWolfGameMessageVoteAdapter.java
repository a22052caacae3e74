/*
 * Shows a vote breakdown as a list of rows, one for each map entry. The entry's key appears as a
 * 1-based seat label, or as an abstention icon when it is -1. The entry's list of integers is
 * drawn in a nested grid through WereWolfGameMessageVoteGridViewAdapter. Every bind destroys the
 * grid's previous adapter and installs a fresh one.
 */
package werewolf.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import lifecycle.Destroyable;
import com.garteria.view.DensityUtils;
import com.cybemex.game.R;
import com.cybemex.lib_common.old.utils.CommonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import werewolf.WereWolfRoomContext;

/**
 * 票型列表，每一个条目代表一个玩家的投票列表
 */
public class WereWolfGameMessageVoteAdapter extends BaseAdapter implements Destroyable {

    /**
     * Holds the caller's map itself, so destroy empties the caller's map too; row order is the
     * map's iteration order.
     */
    private Map<Integer,List<Integer>> vote_info = new HashMap<>(0);
    private WereWolfRoomContext mWolfGameContext = null;

    public WereWolfGameMessageVoteAdapter(Map<Integer,List<Integer>> info,WereWolfRoomContext wolfGameContext){
        vote_info = info;
        mWolfGameContext = wolfGameContext;
    }

    @Override
    public void destroy() {
        vote_info.clear();
        mWolfGameContext = null;
    }

    @Override
    public int getCount() {
        return vote_info.size();
    }

    @Override
    public Map.Entry<Integer,List<Integer>> getItem(int position) {
        // Walks the entry set up to the requested index, for example position 2 returns the third
        // entry iterated, and returns null when the position is past the end.
        int count = 0;
        for(Map.Entry<Integer,List<Integer>> entry : vote_info.entrySet()){
            if(count == position){
                return entry;
            }
            ++count;
        }
        return  null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VoteItemHolder holder;
        // Row views are inflated once and keep their holder in the view tag; recycled rows reuse
        // it.
        if(convertView == null){
            convertView = View.inflate(mWolfGameContext.getAndroidContext(), R.layout.layout_werewolf_item_msg_list_vote,null);
            holder = new VoteItemHolder();
            holder.positionText = convertView.findViewById(R.id.id_werewolf_msg_list_item_vote_item_position);
            holder.gridView = convertView.findViewById(R.id.id_werewolf_msg_list_item_vote_item_gridview);
            convertView.setTag(holder);
        }else{
            holder = (VoteItemHolder) convertView.getTag();
        }
        Map.Entry<Integer,List<Integer>> entry = getItem(position);
        int key = entry.getKey();
        List<Integer> value = entry.getValue();

        // -1 marks abstention
        if(key != -1){
            // Keys are 0-based seats, so key 0 is shown as "1".
            key += 1;
            // Back to the layout's yellow, which a recycled abstention row replaced.
            holder.positionText.setBackgroundColor(0xFFFFD54F);
            holder.positionText.setText(Integer.toString(key));
        }else{
            // Blanking the text keeps a recycled numbered row from showing its old number over the
            // abstention icon.
            holder.positionText.setText("");
            holder.positionText.setBackgroundResource(R.mipmap.ico_minigame_werewolf_game_vote_quit);
        }
        GridView gridView = holder.gridView;
        // The old grid adapter is destroyed before being replaced so it drops its room-context
        // reference.
        WereWolfGameMessageVoteGridViewAdapter adapter = (WereWolfGameMessageVoteGridViewAdapter) gridView.getAdapter();
        if(adapter != null){
            adapter.destroy();
        }
        adapter = new WereWolfGameMessageVoteGridViewAdapter(value,mWolfGameContext);
        gridView.setAdapter(adapter);
        // Runs after the new adapter is set, with five columns per row and both dp sizes converted
        // to pixels for the current screen.
        CommonUtils.fitGridViewSize(gridView,5,DensityUtils.dp2px(20.0F),DensityUtils.dp2px(15.0F));
        return convertView;
    }

    public static class VoteItemHolder{
        public TextView positionText;
        public GridView gridView;
    }
}
