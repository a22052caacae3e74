/*
 * Builds the vote-result block of a judge message. On bind, it rebuilds voteLayout with a centered
 * title and then one row per map entry, each row holding a seat label and a grid of voter cells.
 * The row holders are kept in voteLayout's tag, so the next rebuild can destroy the old grid
 * adapters before making new ones. Taps on the block, on any row or on any grid cell all reach
 * onClick, which asks the room context to show the vote record for the bound message's vote index.
 * The constructor switches the holder to vote mode by hiding the inherited container and showing
 * voteLayout.
 */
package werewolf.msg;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.garteria.CodeTimeRecord;
import com.garteria.view.DensityUtils;
import com.cybemex.game.R;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import werewolf.WereWolfRoomContext;
import werewolf.adapter.WereWolfGameMessageVoteAdapter;
import werewolf.adapter.WereWolfGameMessageVoteGridViewAdapter;
import werewolf.model.ClientActionShowVoteRecord;
import werewolf.model.WereWolfGameMessage;

public class JudgeVoteMsgHolder extends WereWolfJudgeMsgViewHolder implements View.OnClickListener {

    public JudgeVoteMsgHolder(WereWolfRoomContext roomContext, ViewGroup parent) {
        super(roomContext, parent);
        // Runs in the constructor, so every instance of this holder shows the vote layout in place
        // of the normal container from the start.
        showVoteList();
    }

    @Override
    public void onBindData(WereWolfGameMessage element) {
        super.onBindData(element);
        // setJudgeVoteInfo reads the map's entry set without a null check, so vote_info must be
        // non-null here.
        setJudgeVoteInfo(getRoomContext(), element.getVote_info());
        voteLayout.setOnClickListener(this);
    }

    /**
     * Which voter cell was tapped does not matter; every cell leads to the same vote-record
     * request, with a null view.
     */
    private void onVoteItemClick(AdapterView<?> parent, View view, int position, long id) {
        onClick(null);
    }

    /**
     * Rebuilds voteLayout from scratch on each call, and the rows come out in the map's iteration
     * order. A key of -1 becomes a quit row; any other key is shown one-based.
     */
    public void setJudgeVoteInfo(WereWolfRoomContext roomContext, Map<Integer, List<Integer>> map) {

        CodeTimeRecord.iRecord.recordCodeStart("setJudgeVoteInfo");

        // Drops the views from the previous bind; the holder list kept in the tag is cleaned up
        // separately below.
        voteLayout.removeAllViews();
        /**
         * title
         *
         */
        {
            TextView textView = new TextView(roomContext.getAndroidContext());
            int PADDING = DensityUtils.dp2px(6f);
            textView.setPadding(PADDING, 0, PADDING, PADDING);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
            textView.setText(OnlineStatusFormatter.getLocalizedString(R.string.string_werewolf_vote_publish));
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.werewolf_vote_text_color));
            // onVoteTouch returns false, so the touch is never consumed and the normal click
            // handling still runs.
            textView.setOnTouchListener((v, event) -> onVoteTouch(v, event));
            voteLayout.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        /**
         * items
         */
        List<WereWolfGameMessageVoteAdapter.VoteItemHolder> items = (List<WereWolfGameMessageVoteAdapter.VoteItemHolder>) voteLayout.getTag();
        {
            // A list left in the tag by an earlier call is reused: each grid adapter in it is
            // destroyed before the list is cleared. A null or empty tag gets a fresh list instead.
            if (items != null && items.size() > 0) {
                for (WereWolfGameMessageVoteAdapter.VoteItemHolder holder : items) {
                    WereWolfGameMessageVoteGridViewAdapter messageVoteGridViewAdapter = (WereWolfGameMessageVoteGridViewAdapter) holder.gridView.getAdapter();
                    if (messageVoteGridViewAdapter != null) {
                        messageVoteGridViewAdapter.destroy();
                    }
                }
                items.clear();
            } else {
                items = new ArrayList<>();
            }
            Iterator<Map.Entry<Integer, List<Integer>>> iterator = map.entrySet().iterator();
            int total = map.size();
            {
                while (iterator.hasNext()) {
                    Map.Entry<Integer, List<Integer>> entry = iterator.next();
                    WereWolfGameMessageVoteAdapter.VoteItemHolder voteItemHolder = new WereWolfGameMessageVoteAdapter.VoteItemHolder();
                    View itemView = View.inflate(roomContext.getAndroidContext(), R.layout.layout_werewolf_item_msg_list_vote, null);
                    itemView.setOnClickListener(this);
                    voteItemHolder.positionText = itemView.findViewById(R.id.id_werewolf_msg_list_item_vote_item_position);
                    voteItemHolder.gridView = itemView.findViewById(R.id.id_werewolf_msg_list_item_vote_item_gridview);
                    // Keys are shown one-based, so key 0 displays "1". Key -1 gets a blank label
                    // with the quit icon as its background.
                    int key = entry.getKey();
                    if (key != -1) {
                        key = key + 1;
                        voteItemHolder.positionText.setText(Integer.toString(key));
                    } else {
                        voteItemHolder.positionText.setText("");
                        voteItemHolder.positionText.setBackgroundResource(R.mipmap.ico_minigame_werewolf_game_vote_quit);
                    }
                    int size = entry.getValue().size();
                    // six voters per row
                    int row = size / 6 + (size % 6 == 0 ? 0 : 1);
                    // The width is always six 20dp cells, whatever the voter count, so the grid
                    // wraps after six voters. Each row is 18dp tall.
                    int width = DensityUtils.dp2px(20f) * 6;
                    int height = row * DensityUtils.dp2px(18f);
                    ViewGroup.LayoutParams layoutParams = voteItemHolder.gridView.getLayoutParams();
                    layoutParams.height = height;
                    layoutParams.width = width;
                    voteItemHolder.gridView.setLayoutParams(layoutParams);
                    // Each row gets its own adapter over that entry's voter list; it is destroyed
                    // through the tag on the next rebuild.
                    WereWolfGameMessageVoteGridViewAdapter messageVoteGridViewAdapter = new WereWolfGameMessageVoteGridViewAdapter(entry.getValue(), roomContext);
                    voteItemHolder.gridView.setAdapter(messageVoteGridViewAdapter);
                    voteItemHolder.gridView.setOnItemClickListener((parent, view, position, id) -> onVoteItemClick(parent, view, position, id));
                    items.add(voteItemHolder);
                    voteLayout.addView(itemView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
        }

        // Stores the holders so the next call can find and destroy these adapters.
        voteLayout.setTag(items);

        CodeTimeRecord.iRecord.recordCodeEnd("setJudgeVoteInfo");
    }

    public static boolean onVoteTouch(View view, MotionEvent event) {
        return false;
    }

    public final void showVoteList() {
        container.setVisibility(View.GONE);
        voteLayout.setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View v) {
        // No request is sent until a message has been bound.
        if (getMessage() != null) {
            getRoomContext().handleClientActionShowVoteRecord(new ClientActionShowVoteRecord(getMessage().getVoteInfoIndex()));
        }
    }
}
