/*
 * Shows each seat index of a vote list as a 1-based number in a grid cell, reusing recycled cells
 * through a tag holder. The list is held by reference, and the room context is used only to
 * inflate new cells.
 */
package cybemex.werewolf.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.werewolf.R;

import java.util.ArrayList;
import java.util.List;

import lifecycle.Destroyable;

import cybemex.werewolf.WereWolfRoomContext;

public class WereWolfGameMessageVoteGridViewAdapter extends BaseAdapter implements Destroyable {


    private static final String TAG = "WereWolfGameMessageVote";

    private WereWolfRoomContext mWolfGameContext;

    private List<Integer> mIntegers = new ArrayList<>(0);

    public WereWolfGameMessageVoteGridViewAdapter(List<Integer> integers, WereWolfRoomContext wolfGameContext) {
        this.mIntegers = integers;
        this.mWolfGameContext = wolfGameContext;
    }

    /**
     * After destroy, only recycled cells can be bound; inflating a new cell needs the context
     * cleared here.
     */
    @Override
    public void destroy() {
        mWolfGameContext = null;
    }

    @Override
    public int getCount() {
        return mIntegers.size();
    }

    @Override
    public Integer getItem(int position) {
        return mIntegers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VoteGridViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(mWolfGameContext.getAndroidContext(),
                    R.layout.layout_werewolf_view_msg_list_item_vote_item_position, null);
            viewHolder = new VoteGridViewHolder();
            viewHolder.positionText = (TextView) convertView.findViewById(R.ViewIds.id_werewolf_msg_position);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (VoteGridViewHolder) convertView.getTag();
        }
        // Unboxing throws on a null entry in the list. Indices are 0-based, so 0 is shown as "1".
        int position_number = getItem(position);
        viewHolder.positionText.setText(Integer.toString(position_number + 1));
        return convertView;
    }


    public static class VoteGridViewHolder {
        public TextView positionText;
    }
}
