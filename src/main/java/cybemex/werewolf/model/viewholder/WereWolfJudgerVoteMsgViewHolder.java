/*
 * Shows a judge vote result in place of the text container: a header line, then one row for each
 * voted-for position, listing that position's voters in a six-column grid. Each bind rebuilds the
 * rows and keeps their holders in the vote layout's tag, so the next bind can destroy the old grid
 * adapters first. Any click on the layout, a row or a grid cell asks the room context to show the
 * record at the message's vote index.
 */
package cybemex.werewolf.model.viewholder;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.garteria.view.ScreenUtils;
import com.werewolf.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import cybemex.project.common.utils.MessageUtils;
import werewolf.WereWolfRoomContext;
import werewolf.adapter.WereWolfGameMessageVoteAdapter;
import werewolf.adapter.WereWolfGameMessageVoteGridViewAdapter;
import werewolf.model.ClientActionShowVoteRecord;
import werewolf.model.WereWolfGameMessage;

public class WereWolfJudgerVoteMsgViewHolder extends WereWolfJudgerMsgViewHolder implements View.OnClickListener {

    public WereWolfJudgerVoteMsgViewHolder(WereWolfRoomContext roomContext, ViewGroup parent) {
        super(roomContext, parent);
        // Runs after the parent's setupLayout, which left the container visible. This hides it and
        // shows only the vote area.
        setupVoteView();
    }

    private void onVoteItemClick(AdapterView<?> parent, View view, int position, long id) {
        // onClick ignores its view, so passing null gives a grid cell click the same result as a
        // row click.
        this.onClick(null);
    }

    /**
     * Returns false, so the header never consumes touches.
     */
    private static boolean onVoteTouch(View view, MotionEvent event) {
        return false;
    }

    private void setupVoteView() {
        container.setVisibility(View.GONE);
        voteLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onBindMessage(WereWolfGameMessage message) {
        super.onBindMessage(message);
        bindVoteInfo(getRoomContext(), message.getVote_info());
        voteLayout.setOnClickListener(this);
    }

    public void bindVoteInfo(WereWolfRoomContext roomContext, Map<Integer, List<Integer>> voteInfo) {
        // Everything added by the previous bind is removed first, so rows never pile up on a
        // reused holder.
        voteLayout.removeAllViews();
        TextView tv = new TextView(roomContext.getAndroidContext());
        int padding = ScreenUtils.dp(6.0F);
        tv.setPadding(padding, 0, padding, padding);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tv.setText(MessageUtils.getString(R.string.string_werewolf_vote_publish));
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(ContextCompat.getColor(tv.getContext(), R.color.color_7D3908));
        tv.setOnTouchListener((v, event) -> onVoteTouch(v, event));
        voteLayout.addView(tv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The tag holds the previous bind's row holders, or is null before the first bind. Each
        // old grid adapter is destroyed before the list is cleared and reused.
        List<WereWolfGameMessageVoteAdapter.VoteItemHolder> holders = (List<WereWolfGameMessageVoteAdapter.VoteItemHolder>) voteLayout.getTag();
        if (holders != null && holders.size() > 0) {
            for (WereWolfGameMessageVoteAdapter.VoteItemHolder voteViewHolder : holders) {
                WereWolfGameMessageVoteGridViewAdapter adapter = (WereWolfGameMessageVoteGridViewAdapter) voteViewHolder.gridView.getAdapter();
                if (adapter != null) {
                    adapter.destroy();
                }
            }
            holders.clear();
        } else {
            holders = new ArrayList<>();
        }

        Iterator<Map.Entry<Integer, List<Integer>>> iterator = voteInfo.entrySet().iterator();
        int voteCounts = voteInfo.size();
        while (iterator.hasNext()) {
            Map.Entry<Integer, List<Integer>> entry = iterator.next();
            WereWolfGameMessageVoteAdapter.VoteItemHolder viewHolder = new WereWolfGameMessageVoteAdapter.VoteItemHolder();
            View item = View.inflate(roomContext.getAndroidContext(), R.layout.layout_werewolf_item_msg_list_vote, null);
            item.setOnClickListener(this);
            viewHolder.positionText = (TextView) item.findViewById(R.id.id_werewolf_msg_list_item_vote_item_position);
            viewHolder.gridView = (GridView) item.findViewById(R.id.id_werewolf_msg_list_item_vote_item_gridview);
            int position = entry.getKey();
            // Keys are shown one-based, so key 0 shows as 1. Key -1 shows no number and a quit
            // icon as background instead.
            if (position != -1) {
                position++;
                viewHolder.positionText.setText(Integer.toString(position));
            } else {
                viewHolder.positionText.setText("");
                viewHolder.positionText.setBackgroundResource(R.drawable.ico_minigame_werewolf_game_vote_quit);
            }
            // six voters per grid row
            int size = entry.getValue().size();
            // Rows are the voter count divided by six, rounded up. With 8 voters, 8/6 = 1 with
            // remainder 2, giving 2 rows, so the grid is 36dp tall and always 120dp wide.
            int gridCounts = size / 6;
            if (size % 6 != 0) {
                gridCounts++;
            }
            int width = ScreenUtils.dp(20.0F) * 6;
            int height = gridCounts * ScreenUtils.dp(18.0F);
            ViewGroup.LayoutParams layoutParams = viewHolder.gridView.getLayoutParams();
            layoutParams.height = height;
            layoutParams.width = width;
            viewHolder.gridView.setLayoutParams(layoutParams);
            WereWolfGameMessageVoteGridViewAdapter adapter = new WereWolfGameMessageVoteGridViewAdapter(entry.getValue(), roomContext);
            viewHolder.gridView.setAdapter(adapter);
            viewHolder.gridView.setOnItemClickListener((p, vv, pp, chgIndex) -> onVoteItemClick(p, vv, pp, chgIndex));
            holders.add(viewHolder);
            voteLayout.addView(item, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Stored so the next bind can find and destroy these adapters.
        voteLayout.setTag(holders);
    }

    @Override
    public void onClick(View v) {
        // A click before any bind does nothing.
        if (getMessage() != null) {
            getRoomContext().handleClientActionShowVoteRecord(new ClientActionShowVoteRecord(getMessage().getVoteInfoIndex()));
        }
    }
}
