/*
 * Fills one vote row's grid with numbered cells, showing each integer in its list plus one.
 * WereWolfGameMessageVoteAdapter creates an instance for every row it binds and destroys the
 * previous one. destroy only drops the room-context reference, which getView needs for inflating
 * new cells.
 */
package werewolf.adapter;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import lifecycle.Destroyable;
import com.cybemex.game.R;

import java.util.ArrayList;
import java.util.List;

import werewolf.WereWolfRoomContext;

public class WereWolfGameMessageVoteGridViewAdapter extends BaseAdapter implements Destroyable {

    private static final String TAG = "WereWolfGameMessageVote";

    /**
     * Held by reference, so the cell count and values follow any change the caller makes to the
     * list.
     */
    private List<Integer> mIntegers = new ArrayList<>(0);
    private WereWolfRoomContext mWolfGameContext = null;

    public WereWolfGameMessageVoteGridViewAdapter(List<Integer> extras,WereWolfRoomContext wolfGameContext){
        mIntegers = extras;
        mWolfGameContext = wolfGameContext;
    }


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
        Log.i(TAG,"getView: position "+position);
        VoteGridItemHolder gridItemHolder;
        // Cell views are inflated once and carry their holder in the tag for reuse.
        if(null == convertView){
            convertView = View.inflate(mWolfGameContext.getAndroidContext(),R.layout.layout_werewolf_view_msg_list_item_vote_item_position,null);
            gridItemHolder = new VoteGridItemHolder();
            gridItemHolder.positionText = convertView.findViewById(R.id.id_werewolf_msg_position);
            convertView.setTag(gridItemHolder);
        }else{
            gridItemHolder = (VoteGridItemHolder) convertView.getTag();
        }
        Integer position_ = getItem(position);
        // Converts the 0-based stored value to the label shown, so 4 displays as "5".
        position_ += 1;
        gridItemHolder.positionText.setText(Integer.toString(position_));
        return convertView;
    }


    public static class VoteGridItemHolder{
        public TextView positionText;
    }
}
