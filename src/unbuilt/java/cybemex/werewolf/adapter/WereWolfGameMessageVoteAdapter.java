/*
 * Builds the rows of a vote result list. Each row is one map entry: the key is a seat index, and
 * the value is the list of seat indices shown in a nested GridView. Every getView call creates a
 * fresh grid adapter over that entry's list, and it destroys any adapter left on a recycled row
 * first.
 */
package cybemex.werewolf.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.garteria.view.ScreenUtils;
import com.werewolf.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lifecycle.Destroyable;

import cybemex.project.common.utils.Utils;
import cybemex.werewolf.WereWolfRoomContext;

public class WereWolfGameMessageVoteAdapter extends BaseAdapter implements Destroyable {


    private Map<Integer, List<Integer>> vote_info = new HashMap<>(0);//投票信息

    private WereWolfRoomContext mWolfGameContext;


    /**
     * The map is held by reference, so destroy also clears the caller's map.
     */
    public WereWolfGameMessageVoteAdapter(Map<Integer, List<Integer>> vote_info, WereWolfRoomContext wolfGameContext) {
        this.vote_info = vote_info;
        this.mWolfGameContext = wolfGameContext;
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

    /**
     * Walks the entry set up to the requested position, so row order follows the map's iteration
     * order and each call costs time proportional to position. Returns null past the end.
     */
    @Override
    public Map.Entry<Integer, List<Integer>> getItem(int position) {
        int i = 0;
        for (Map.Entry<Integer, List<Integer>> entry : vote_info.entrySet()) {
            if (i == position) {
                return entry;
            } else {
                i++;
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VoteViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(mWolfGameContext.getAndroidContext(), R.layout.layout_werewolf_item_msg_list_vote, null);
            viewHolder = new VoteViewHolder();
            viewHolder.positionText = (TextView) convertView.findViewById(R.ViewIds.id_werewolf_msg_list_item_vote_item_position);
            viewHolder.gridView = (GridView) convertView.findViewById(R.ViewIds.id_werewolf_msg_list_item_vote_item_gridview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (VoteViewHolder) convertView.getTag();
        }
        Map.Entry<Integer, List<Integer>> entry = getItem(position);
        int key = entry.getKey();
        List<Integer> val = entry.getValue();
        // Keys are 0-based and shown 1-based, so key 4 shows "5". Key -1 gets the quit background
        // instead of text.
        if (key != -1) {
            viewHolder.positionText.setBackgroundColor(0xFFFFD54F);
            viewHolder.positionText.setText(Integer.toString(key + 1));
        } else {
            viewHolder.positionText.setText("");
            viewHolder.positionText.setBackgroundResource(R.drawable.ico_minigame_werewolf_game_vote_quit);
        }
        GridView gridView = viewHolder.gridView;
        // A freshly inflated row has no adapter yet, so only a recycled row has an old adapter to
        // destroy.
        WereWolfGameMessageVoteGridViewAdapter voteGridViewAdapter = (WereWolfGameMessageVoteGridViewAdapter) gridView.getAdapter();
        if (voteGridViewAdapter != null) {
            voteGridViewAdapter.destroy();
        }
        voteGridViewAdapter = new WereWolfGameMessageVoteGridViewAdapter(val, mWolfGameContext);
        gridView.setAdapter(voteGridViewAdapter);
        Utils.customGridViewAndChildHeightAndWidth(gridView, 5, ScreenUtils.dpToPx(20), ScreenUtils.dpToPx(15));
        return convertView;
    }


    public static class VoteViewHolder {
        public TextView positionText;
        public GridView gridView;
    }
}
