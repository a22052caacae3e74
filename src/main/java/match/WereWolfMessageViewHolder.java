/*
 * Binds one row of a werewolf room's message list and looks up its sub-views once in the
 * constructor. A row carries several layouts: member chat, gift, system, judge message, judge
 * vote, judge replay, MVP and lottery. The show methods switch which of these are visible and
 * reset styling that a recycled row may still carry. The set methods then fill in text, images and
 * listeners. setJudgeVoteInfo rebuilds the vote table from a map of position to voter positions.
 * It keeps the holders it creates in the vote layout's tag, so that the next binding of the row
 * can destroy their grid adapters first.
 */
package match;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.garteria.CodeTimeRecord;
import com.garteria.ImageUtils;
import com.garteria.view.DensityUtils;
import com.cybemex.game.R;
import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_common.old.view.HeadDecorView;
import com.cybemex.lib_datasource.UserVipInfo;

import app.config2.WindowUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import werewolf.WereWolfRoomContext;
import werewolf.adapter.WereWolfGameMessageVoteAdapter;
import werewolf.adapter.WereWolfGameMessageVoteGridViewAdapter;
import werewolf.model.WereWolfObserverMember;

public class WereWolfMessageViewHolder {

    public TextView getMemberNameText() {
        return memberNameText;
    }

    public View getMessageContainer() {
        return messageContainer;
    }

    /**
     * Views of the member chat and gift layouts.
     */
    public final View memberTypeView;
    public final TextView memberNameText;
    public final ImageView memberGiftImage;
    public final TextView positionText;
    public final HeadDecorView memberHead;
    public final View messageContainer;
    public final TextView vipText;
    /**
     * Views of the system message layout.
     */
    public final View systemTypeView;
    public final TextView systemMessageText;
    /**
     * Views of the judge layouts, which cover plain judge messages, the vote table and the replay
     * link.
     */
    public final View judgeTypeView;
    public final TextView judgeTypeText;
    public final TextView judgeMessageText;
    public final LinearLayout judgeVoteLayout;
    public final TextView judgeReplayText;
    public final View judgeMessageContainer;
    /**
     * Views of the MVP layout.
     */
    public final View mvpContainer;
    public final ImageView mvpHeadImage;
    /**
     * Views of the lottery layout.
     */
    public final View lotteryContainer;
    public final TextView lotteryPositionText;
    public final ImageView lotteryIconImage;
    public final TextView lotteryMessageText;
    public final ImageView lotteryHeadImage;
    public final TextView lotteryVipText;

    /**
     * A 4dp padding converted to pixels once, when the class loads. showMemberGift,
     * showJudgeMessage and showJudgeReplay apply it to their containers.
     */
    public final static int padding = DensityUtils.dpToPx(4.0F);


    public void setHighlighted(boolean highlighted) {
    }

    public void onViewRecycled() {
    }

    public void onViewDetached() {
    }

    /**
     * Finds every sub-view once in the inflated row, so that later binds use no lookups. Any id
     * that the row layout lacks leaves its field null, and the show methods would then fail on it.
     */
    public WereWolfMessageViewHolder(View view) {
        memberTypeView = view.findViewById(R.id.id_werewolf_msg_type_member);
        memberNameText = view.findViewById(R.id.id_werewolf_msg_memebr);
        memberGiftImage = view.findViewById(R.id.id_werewolf_msg_member_gift);
        positionText = view.findViewById(R.id.id_werewolf_msg_position);
        memberHead = view.findViewById(R.id.id_werewolf_member_head);
        messageContainer = view.findViewById(R.id.id_werewolf_msg_container);
        vipText = view.findViewById(R.id.vip);
        systemTypeView = view.findViewById(R.id.id_werewolf_msg_type_system);
        systemMessageText = view.findViewById(R.id.id_werewolf_msg_system);
        judgeTypeView = view.findViewById(R.id.id_werewolf_msg_type_judge);
        judgeTypeText = view.findViewById(R.id.id_werewolf_msg_type_judge_type);
        judgeMessageText = view.findViewById(R.id.id_werewolf_msg_type_judge_message);
        judgeVoteLayout = view.findViewById(R.id.id_werewolf_msg_type_judge_vote);
        judgeReplayText = view.findViewById(R.id.id_werewolf_msg_type_judge_replay);
        judgeMessageContainer = view.findViewById(R.id.id_werewolf_judge_msg_container);
        mvpContainer = view.findViewById(R.id.mvp_container);
        mvpHeadImage = view.findViewById(R.id.mvp_head);
        lotteryContainer = view.findViewById(R.id.lottery_container);
        lotteryPositionText = view.findViewById(R.id.lottery_msg_position);
        lotteryIconImage = view.findViewById(R.id.lottery_icon);
        lotteryMessageText = view.findViewById(R.id.lottery_message);
        lotteryHeadImage = view.findViewById(R.id.lottery_member_head);
        lotteryVipText = view.findViewById(R.id.lottery_vip);
    }

    public void setJudgeMessage(String judgeMessage) {
        judgeMessageText.setText(judgeMessage);
    }

    public void setJudgeType(String judgeType) {
        judgeTypeText.setText(judgeType);
    }

    /**
     * Rebuilds the judge vote table. It adds a centered header text first and then one inflated
     * row per entry of votes. Each row shows the entry's key as a position label and its value
     * list in a grid. Rows follow the map's iteration order.
     */
    public void setJudgeVoteInfo(WereWolfRoomContext context, Map<Integer, List<Integer>> votes) {
        // Paired with the end record at the bottom, so the time of the whole rebuild is measured.
        CodeTimeRecord.iRecord.recordCodeStart("setJudgeVoteInfo");
        // Removes the views of the previous bind before adding the header and rows, so a recycled
        // row never stacks old votes under new ones.
        judgeVoteLayout.removeAllViews();
        TextView textView = new TextView(context.getAndroidContext());
        // This local 6dp padding shadows the class-wide 4dp padding, and only the header uses it.
        int padding = DensityUtils.dpToPx(6.0F);
        textView.setPadding(padding, 0, padding, padding);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textView.setText(OnlineStatusFormatter.getLocalizedString(R.string.string_werewolf_vote_publish));
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.werewolf_vote_text_color));
        judgeVoteLayout.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The layout's tag keeps the vote item holders of the previous binding so their adapters can be released.
        List<WereWolfGameMessageVoteAdapter.VoteItemHolder> holders = (List<WereWolfGameMessageVoteAdapter.VoteItemHolder>) judgeVoteLayout.getTag();
        // Old adapters are destroyed before the list is cleared and reused for this bind. On the
        // first bind the tag is null, so a new list is made.
        if (holders != null && holders.size() > 0) {
            for (WereWolfGameMessageVoteAdapter.VoteItemHolder holder : holders) {
                WereWolfGameMessageVoteGridViewAdapter adapter = (WereWolfGameMessageVoteGridViewAdapter) holder.gridView.getAdapter();
                if (adapter != null) {
                    adapter.destroy();
                }
            }
            holders.clear();
        } else {
            holders = new ArrayList<WereWolfGameMessageVoteAdapter.VoteItemHolder>();
        }
        Iterator<Map.Entry<Integer, List<Integer>>> iterator = votes.entrySet().iterator();
        final int size = votes.size();
        while (iterator.hasNext()) {
            Map.Entry<Integer, List<Integer>> entry = iterator.next();
            WereWolfGameMessageVoteAdapter.VoteItemHolder holder = new WereWolfGameMessageVoteAdapter.VoteItemHolder();
            View rootView = View.inflate(context.getAndroidContext(), R.layout.layout_werewolf_item_msg_list_vote, null);
            holder.positionText = rootView.findViewById(R.id.id_werewolf_msg_list_item_vote_item_position);
            holder.gridView = rootView.findViewById(R.id.id_werewolf_msg_list_item_vote_item_gridview);
            int position = entry.getKey().intValue();
            // A key of -1 gets a quit icon as background and no number. Other keys are shown plus
            // one, so key 0 reads "1" and key 5 reads "6".
            if (position != -1) {
                holder.positionText.setText(Integer.toString(position+1));
            } else {
                holder.positionText.setText("");
                holder.positionText.setBackgroundResource(R.mipmap.ico_minigame_werewolf_game_vote_quit);
            }

            List<Integer> stringList = entry.getValue();
            // The grid is sized by hand. It uses six columns of 20dp each and 18dp per row, and
            // the row count is rounded up. For 7 voters, 7/6 gives 1, and the remainder of 1 adds
            // a row, so there are 2 rows: height 36dp and width 120dp, in pixels. An empty list
            // gives 0 rows and zero height, while the width stays 120dp.
            int columnCount = 6;
            int w = DensityUtils.dpToPx(20.0F);
            int rowCount = stringList.size() / columnCount + (stringList.size() % columnCount == 0 ? 0 : 1);
            int gridHeight = rowCount * DensityUtils.dpToPx(18.0F);
            int gridWidth = columnCount * w;
            ViewGroup.LayoutParams params = holder.gridView.getLayoutParams();
            params.height = gridHeight ;
            params.width = gridWidth;
            holder.gridView.setLayoutParams(params);
            // Each grid gets its own adapter over that entry's voter list. Its holder is recorded
            // below, so the next bind can reach the adapter through gridView and destroy it.
            WereWolfGameMessageVoteGridViewAdapter adapter = new WereWolfGameMessageVoteGridViewAdapter(entry.getValue(), context);
            holder.gridView.setAdapter(adapter);
            holders.add(holder);
            // Rows wrap their content, and the header set above spans the full width.
            judgeVoteLayout.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Keeps the holders on the layout so that the cleanup at the top of the next call can find
        // this bind's adapters.
        judgeVoteLayout.setTag(holders);
        CodeTimeRecord.iRecord.recordCodeEnd("setJudgeVoteInfo");
    }

    /**
     * The icon is loaded cropped to 100x100, with the default head image as the fallback.
     */
    public void setLotteryMessage(String message, String icon) {
        lotteryMessageText.setText(message);
        ImageUtils.loadUrlCroppedWithFallback(lotteryMessageText.getContext(), icon, lotteryIconImage, 100, 100, WindowUtils.getDefaultHeadId());
    }

    /**
     * Nothing changes on a null member, so a recycled row keeps its previous lottery member. The
     * position is printed as stored, with no plus one, unlike the vote table labels.
     */
    public void setLotteryMember(WereWolfObserverMember member) {
        if (member != null) {
            lotteryPositionText.setText(String.valueOf(member.memberPosition));
            ImageUtils.loadUrlCroppedWithFallback(lotteryHeadImage.getContext(), member.memberHead, lotteryHeadImage, 100, 100, WindowUtils.getDefaultHeadId());
            final UserVipInfo vipInfo = member.vipInfo;
            // The badge shows only when VIP info exists, is active and has a level above zero.
            // Otherwise it is hidden, so a recycled row doesn't keep an old badge.
            if (vipInfo != null && vipInfo.active && vipInfo.lvl > 0) {
                lotteryVipText.setVisibility(View.VISIBLE);
                lotteryVipText.setText("VIP " + member.vipInfo.lvl);
            } else {
                lotteryVipText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null member returns at once, which leaves the head image, decoration and VIP badge of the
     * previous bind in place.
     */
    public void setMemberInfo(WereWolfObserverMember member) {
        if (member == null) {
            return;
        }
        // The decoration set here is wiped by clearHeadDecorate in most show methods, so the show
        // method has to run before this call for the decoration to stay.
        memberHead.setUserHeadImageUrl(member.memberHead);
        memberHead.setHeadDecorate(member.avatar_box);
        // The same VIP rule as the lottery badge applies: present, active and level above zero, or
        // else hidden.
        if (member.vipInfo != null && member.vipInfo.active && member.vipInfo.lvl > 0) {
            vipText.setVisibility(View.VISIBLE);
            vipText.setText("VIP " + member.vipInfo.lvl);
        } else {
            vipText.setVisibility(View.GONE);
        }
    }

    public void setMemberGift(String gift,String imageUrl) {
        EffectsManager.FillGiftImageView(gift,imageUrl,memberGiftImage);
    }

    public void setMemberName(String name) {
        memberNameText.setText(name);
    }

    /**
     * The number is printed exactly as passed, with no offset.
     */
    public void setPosition(int position) {
        positionText.setText(Integer.toString(position));
    }

    /**
     * Sets up the plain chat layout. It hides the gift image and clears any head decoration. It
     * resets the bubble background and sets zero padding, which undoes the 4dp padding that
     * showMemberGift may have left on a recycled row. All other layouts are hidden.
     */
    public void showMemberMessage() {
        memberTypeView.setVisibility(View.VISIBLE);
        memberGiftImage.setVisibility(View.GONE);
        memberHead.clearHeadDecorate();
        messageContainer.setBackgroundResource(R.drawable.ico_werewolf_member_msg_bg);
        messageContainer.setPadding(0, 0, 0, 0);
        // The name color is set again here because showMemberGift and this method share
        // memberNameText.
        memberNameText.setTextColor(memberNameText.getResources().getColor(R.color.werewolf_member_chat_color));

        systemTypeView.setVisibility(View.GONE);
        judgeTypeView.setVisibility(View.GONE);
        judgeVoteLayout.setVisibility(View.GONE);
        judgeMessageText.setVisibility(View.GONE);
        mvpContainer.setVisibility(View.GONE);
        lotteryContainer.setVisibility(View.GONE);
    }

    /**
     * Shows only the system layout. Unlike the other show methods, it doesn't clear the head
     * decoration, and it doesn't touch judgeMessageText or the padding of the message containers.
     */
    public void showSystemMessage() {
        memberTypeView.setVisibility(View.GONE);
        memberGiftImage.setVisibility(View.GONE);
        systemTypeView.setVisibility(View.VISIBLE);
        judgeTypeView.setVisibility(View.GONE);
        judgeVoteLayout.setVisibility(View.GONE);
        mvpContainer.setVisibility(View.GONE);
        lotteryContainer.setVisibility(View.GONE);
    }

    /**
     * Sets up the gift layout. It works like the chat layout, but shows the gift image, uses a
     * dark rounded background and puts 4dp padding on every side of the container.
     */
    public void showMemberGift() {
        memberHead.clearHeadDecorate();
        memberTypeView.setVisibility(View.VISIBLE);
        memberGiftImage.setVisibility(View.VISIBLE);
        memberNameText.setTextColor(memberNameText.getResources().getColor(R.color.werewolf_member_chat_color));

        messageContainer.setBackgroundResource(R.drawable.drawable_common_99000000_6dp);
        messageContainer.setPadding(padding, padding, padding, padding);

        systemTypeView.setVisibility(View.GONE);
        judgeTypeView.setVisibility(View.GONE);
        judgeVoteLayout.setVisibility(View.GONE);
        judgeMessageText.setVisibility(View.GONE);
        mvpContainer.setVisibility(View.GONE);
        lotteryContainer.setVisibility(View.GONE);
    }

    /**
     * Shows the judge block with only the vote table. The message container, replay text and
     * message text are hidden, so that setJudgeVoteInfo's output stands alone.
     */
    public void showJudgeVote() {
        memberHead.clearHeadDecorate();
        memberTypeView.setVisibility(View.GONE);
        memberGiftImage.setVisibility(View.GONE);
        systemTypeView.setVisibility(View.GONE);
        judgeTypeView.setVisibility(View.VISIBLE);
        judgeMessageContainer.setVisibility(View.GONE);
        judgeReplayText.setVisibility(View.GONE);
        judgeVoteLayout.setVisibility(View.VISIBLE);
        judgeMessageText.setVisibility(View.GONE);
        mvpContainer.setVisibility(View.GONE);
        lotteryContainer.setVisibility(View.GONE);
    }

    /**
     * Shows the judge block with its message text inside the padded container, and hides the vote
     * table and replay text.
     */
    public void showJudgeMessage() {
        memberHead.clearHeadDecorate();
        memberTypeView.setVisibility(View.GONE);
        memberGiftImage.setVisibility(View.GONE);
        systemTypeView.setVisibility(View.GONE);
        judgeTypeView.setVisibility(View.VISIBLE);
        judgeVoteLayout.setVisibility(View.GONE);
        judgeReplayText.setVisibility(View.GONE);
        judgeMessageText.setVisibility(View.VISIBLE);
        mvpContainer.setVisibility(View.GONE);
        judgeMessageContainer.setVisibility(View.VISIBLE);
        judgeMessageContainer.setPadding(padding, padding, padding, padding);
        lotteryContainer.setVisibility(View.GONE);
    }

    /**
     * Shows the judge block with the replay text inside the padded container. Its click action
     * comes from setReplayClickListener.
     */
    public void showJudgeReplay() {
        memberHead.clearHeadDecorate();
        judgeMessageContainer.setVisibility(View.VISIBLE);
        judgeMessageContainer.setPadding(padding, padding, padding, padding);
        memberTypeView.setVisibility(View.GONE);
        memberGiftImage.setVisibility(View.GONE);
        systemTypeView.setVisibility(View.GONE);
        judgeTypeView.setVisibility(View.VISIBLE);
        judgeReplayText.setVisibility(View.VISIBLE);
        judgeVoteLayout.setVisibility(View.GONE);
        judgeMessageText.setVisibility(View.GONE);
        mvpContainer.setVisibility(View.GONE);
        lotteryContainer.setVisibility(View.GONE);
    }

    /**
     * Shows only the MVP layout. The judge containers inside judgeTypeView are not reset here,
     * because hiding judgeTypeView covers them.
     */
    public void showMvp() {
        memberHead.clearHeadDecorate();
        memberTypeView.setVisibility(View.GONE);
        memberGiftImage.setVisibility(View.GONE);
        systemTypeView.setVisibility(View.GONE);
        judgeTypeView.setVisibility(View.GONE);
        judgeVoteLayout.setVisibility(View.GONE);
        judgeMessageText.setVisibility(View.GONE);
        mvpContainer.setVisibility(View.VISIBLE);
        lotteryContainer.setVisibility(View.GONE);
    }

    /**
     * Shows only the lottery layout, which setLotteryMessage and setLotteryMember then fill.
     */
    public void showLottery() {
        memberHead.clearHeadDecorate();
        memberTypeView.setVisibility(View.GONE);
        memberGiftImage.setVisibility(View.GONE);
        systemTypeView.setVisibility(View.GONE);
        judgeTypeView.setVisibility(View.GONE);
        judgeVoteLayout.setVisibility(View.GONE);
        judgeMessageText.setVisibility(View.GONE);
        mvpContainer.setVisibility(View.GONE);
        lotteryContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Loads icon into the MVP head image, cropped to 100x100, with the default head image as the
     * fallback.
     */
    public void setMvpHead(WereWolfRoomContext context,String message, String icon) {
        ImageUtils.loadUrlCroppedWithFallback(context.getAndroidContext(), icon, mvpHeadImage, 100, 100, WindowUtils.getDefaultHeadId());
    }

    /**
     * The listener stays on the view across binds until this method is called again.
     */
    public void setReplayClickListener(View.OnClickListener onClickListener) {
        judgeReplayText.setOnClickListener(onClickListener);
    }

    public void setSystemMessage(String message) {
        systemMessageText.setText(message);
    }

}
