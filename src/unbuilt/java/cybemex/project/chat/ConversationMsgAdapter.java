/*
 * RecyclerView adapter for a chat conversation. mDataSource is the list on screen: live messages
 * go on its end, older pages on its front, and a correction pass replaces it with a recalculated
 * list. correctMessages keeps the accumulated correction batches in mCorrectSource, combines them
 * with the shown list and pushes the difference through DiffUtil. getItemViewType turns message
 * kind and sender side into a view type, and onCreateViewHolder turns that number into a holder;
 * the two tables must be changed together.
 */
package cybemex.project.chat;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.garteria.DateUtils2;
import com.garteria.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lifecycle.Destroyable;

import cybemex.project.chat.bean.ConversationMessage;
import cybemex.project.chat.utils.ConversationMsgWrapperDiff;
import cybemex.project.chat.utils.KtListUtils;
import cybemex.project.chat.viewholder.BaseConversationViewHolder;
import cybemex.project.chat.viewholder.ConversationAppGoToViewHolder;
import cybemex.project.chat.viewholder.ConversationAudioViewHolder;
import cybemex.project.chat.viewholder.ConversationBirthdayMsgViewHolder;
import cybemex.project.chat.viewholder.ConversationCoupleMsgViewHolder;
import cybemex.project.chat.viewholder.ConversationExpressionMsgViewHolder;
import cybemex.project.chat.viewholder.ConversationGiftViewHolder;
import cybemex.project.chat.viewholder.ConversationGraphlcsMsgViewHolder;
import cybemex.project.chat.viewholder.ConversationHelloMsgViewHolder;
import cybemex.project.chat.viewholder.ConversationImageViewHolder;
import cybemex.project.chat.viewholder.ConversationSytarexViewHolder;
import cybemex.project.chat.viewholder.ConversationMiniGameViewHolder;
import cybemex.project.chat.viewholder.ConversationPrivateRoomViewHolder;
import cybemex.project.chat.viewholder.ConversationSystemMsgViewHolder;
import cybemex.project.chat.viewholder.ConversationTextViewHolder;
import cybemex.project.chat.viewholder.ConversationUnSupportViewHolder;
import cybemex.project.chat.viewholder.ConversationWithdrawViewHolder;
import cybemex.project.common.utils.SafeHandler;
import com.cybemex.lib_common.chat.view.FlexibleRecycleView;

public class ConversationMsgAdapter extends RecyclerView.Adapter<BaseConversationViewHolder> implements Destroyable {

    private final static String TAG = "ConversationMsgAdapter";

    private final ConversationContext mContext;
    /**
     * Replaced by reference in setMessages and correctMessages, so a list obtained earlier from
     * getDataSource can stop being the one shown.
     */
    private List<ConversationMessage> mDataSource = new ArrayList<>();
    /**
     * Grows by time-ordered merge on every non-empty correctMessages call; nothing here clears it.
     */
    private List<ConversationMessage> mCorrectSource = new ArrayList<>();
    private final SafeHandler mSafeHandler = new SafeHandler();

    public ConversationMsgAdapter(ConversationContext context) {
        this.mContext = context;
    }

    /**
     * If the context reports that the message updated user data, every row is rebound, not just
     * the new last one.
     */
    public void addMessage(ConversationMessage message) {
        mDataSource.add(message);
        notifyItemInserted(mDataSource.size() - 1);
        if (mContext.updateUserFromMsg(message.getMsg())) {
            notifyDataSetChanged();
        }
    }

    /**
     * Prepends the batch in its own order: three messages into a list of ten take positions 0-2,
     * and the old first row moves to 3. Null or empty input is ignored.
     */
    public void addMessages(List<ConversationMessage> messages) {
        if (messages != null && messages.size() > 0) {
            mDataSource.addAll(0, messages);
            notifyItemRangeInserted(0, messages.size());
        }
    }

    public List<ConversationMessage> calibrationMerge(List<ConversationMessage> src, List<ConversationMessage> dst) {
        return KtListUtils.INSTANCE.calibrationMerge(src, dst);
    }


    /**
     * 数据校准, 合并增量数据后刷新列表
     *
     * @param adds          增量数据
     * @param lantaRenView 消息列表视图
     */
    public boolean correctMessages(List<ConversationMessage> adds, FlexibleRecycleView lantaRenView) {
        // With nothing to add and no correction history, the view is emptied and the call reports
        // a change.
        if ((adds == null || adds.isEmpty()) && mCorrectSource.isEmpty()) {
            mDataSource.clear();
            notifyDataSetChanged();
            return true;
        }
        // With history but no new batch, nothing changes and false is returned.
        if (adds == null || adds.isEmpty()) {
            return false;
        }
        boolean changed;
        long beginTime = System.currentTimeMillis();
        mCorrectSource = merge(mCorrectSource, adds);
        Logger.info("ConversationCorrect", "before correct DataSource:" + mDataSource.size() + " CorrectData:" + mCorrectSource.size());
        //以前的第一条消息
        final ConversationMessage oldFirstMessage = getFirstMessage();
        int oldFirstPosition = -1;
        final List<ConversationMessage> combine = calibrationMerge(mDataSource, mCorrectSource);
        for (int i = 0; i < combine.size(); i++) {
            final ConversationMessage message = combine.get(i);
            if (message.isSameMsg(oldFirstMessage)) {
                oldFirstPosition = i;
                break;
            }
        }
        Logger.info("ConversationCorrect", "after correct Combine:" + combine.size());
        Logger.info("ConversationCorrect", "after correct oldFirstPosition change to " + oldFirstPosition);
        // Scroll state is read before any update is dispatched, so it describes where the user was
        // before this pass.
        boolean needSlidToBottom = lantaRenView.isSlideToBottom();
        boolean isSlidToTop = lantaRenView.isSlideToTop();
        // Only a different row count counts as a change. Ten rows recombined into twelve give
        // true; ten rows whose contents differ give false.
        changed = combine.size() != mDataSource.size();
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new ConversationMsgWrapperDiff(mDataSource, combine));
        result.dispatchUpdatesTo(this);
        mDataSource = combine;
        // The list is kept pinned to the newest message only if the user was already at the bottom
        // and rows were added or removed.
        if (needSlidToBottom && changed) {
            lantaRenView.scrollToPosition(combine.size() - 1);
        }
        // Same-size results get a full rebind, so edits that leave the count unchanged still
        // redraw.
        if (!changed) {
            notifyDataSetChanged();
        }
        Logger.info("ConversationCorrect", "correct messages cost " + (System.currentTimeMillis() - beginTime) + " change:" + changed + " needSlidToBottom :" + needSlidToBottom + " isSlidToTop:" + isSlidToTop);
        Logger.info("ConversationCorrect", "correct messages after mSource " + mDataSource.size() + ",mCombine " + combine.size());
        return changed;
    }

    @Override
    public void destroy() {
        mSafeHandler.release();
    }

    public List<ConversationMessage> getDataSource() {
        return mDataSource;
    }


    public ConversationMessage getFirstMessage() {
        if (mDataSource.size() > 0) {
            return mDataSource.get(0);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mDataSource.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getItemViewType(mDataSource.get(position));
    }

    public ConversationMessage getLastMessage() {
        if (mDataSource.size() > 0) {
            return mDataSource.get(mDataSource.size() - 1);
        }
        return null;
    }

    /**
     * Scans from the end for the newest message that has a server id. Returns null when none has
     * one, including on an empty list.
     */
    public ConversationMessage getLastSuccessMessage() {
        for (int i = mDataSource.size() - 1; i >= 0; i--) {
            if (!TextUtils.isEmpty(mDataSource.get(i).getMsg().getServerId())) {
                return mDataSource.get(i);
            }
        }
        return null;
    }

    public List<ConversationMessage> merge(List<ConversationMessage> src, List<ConversationMessage> dst) {
        return KtListUtils.INSTANCE.mergeByTime(src, dst);
    }

    /**
     * Removes by equals and always triggers a full refresh, even when nothing matched.
     */
    public void removeMessages(ConversationMessage wrapper) {
        mDataSource.remove(wrapper);
        notifyDataSetChanged();
    }

    /**
     * Sorts the shown list in place by the messages' own compareMsg order.
     */
    public void resort() {
        Collections.sort(mDataSource, (o1, o2) -> o1.getMsg().compareMsg(o2.getMsg()));
        notifyDataSetChanged();
    }

    /**
     * Null or empty input leaves the current list untouched; it does not clear it. A non-empty
     * list is adopted as is, not copied.
     */
    public void setMessages(List<ConversationMessage> messages) {
        if (messages != null && messages.size() > 0) {
            mDataSource = messages;
            notifyDataSetChanged();
        }
    }

    public void totalRefresh() {
        notifyDataSetChanged();
    }

    /**
     * indexOf uses equals, so an equal wrapper takes the old one's slot. A wrapper not in the list
     * is ignored without notifying.
     */
    public void updateMessage(ConversationMessage newWrapper) {
        int position = mDataSource.indexOf(newWrapper);
        if (position >= 0) {
            mDataSource.set(position, newWrapper);
            notifyItemChanged(position);
        }
    }

    @Override
    @NonNull
    public BaseConversationViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        BaseConversationViewHolder baseConversationViewHolder;
        // Paired types differ only in the last argument: 1 for the other party's side and 2 for
        // the own side. For example, type 2 (another user's message of type -2) builds an image
        // holder with 1. The system type passes 0 and the withdraw types pass their own number.
        // Types with no case, including 6-11 and 13 from getItemViewType, fall to the unsupported
        // holder with 2.
        switch (viewType) {
            case 0:
                baseConversationViewHolder = new ConversationTextViewHolder(viewGroup, viewGroup.getContext(), 1);
                break;
            case 1:
                baseConversationViewHolder = new ConversationTextViewHolder(viewGroup, viewGroup.getContext(), 2);
                break;
            case 2:
                baseConversationViewHolder = new ConversationImageViewHolder(viewGroup, viewGroup.getContext(), 1);
                break;
            case 3:
                baseConversationViewHolder = new ConversationImageViewHolder(viewGroup, viewGroup.getContext(), 2);
                break;
            case 4:
                baseConversationViewHolder = new ConversationAudioViewHolder(viewGroup, viewGroup.getContext(), 1);
                break;
            case 5:
                baseConversationViewHolder = new ConversationAudioViewHolder(viewGroup, viewGroup.getContext(), 2);
                break;
            case 12:
                baseConversationViewHolder = new ConversationUnSupportViewHolder(viewGroup, viewGroup.getContext(), 1);
                break;
            case 14:
                baseConversationViewHolder = new ConversationSytarexViewHolder(viewGroup, viewGroup.getContext(), 1);
                break;
            case 15:
                baseConversationViewHolder = new ConversationSytarexViewHolder(viewGroup, viewGroup.getContext(), 2);
                break;
            case 16:
                baseConversationViewHolder = new ConversationGiftViewHolder(viewGroup, viewGroup.getContext(), 1);
                break;
            case 17:
                baseConversationViewHolder = new ConversationGiftViewHolder(viewGroup, viewGroup.getContext(), 2);
                break;
            case 18:
                baseConversationViewHolder = new ConversationMiniGameViewHolder(viewGroup, viewGroup.getContext(), 1);
                break;
            case 19:
                baseConversationViewHolder = new ConversationMiniGameViewHolder(viewGroup, viewGroup.getContext(), 2);
                break;
            case 20:
                baseConversationViewHolder = new ConversationPrivateRoomViewHolder(viewGroup, viewGroup.getContext(), 1);
                break;
            case 21:
                baseConversationViewHolder = new ConversationPrivateRoomViewHolder(viewGroup, viewGroup.getContext(), 2);
                break;
            case 22:
                baseConversationViewHolder = new ConversationAppGoToViewHolder(viewGroup, viewGroup.getContext(), 1);
                break;
            case 23:
                baseConversationViewHolder = new ConversationAppGoToViewHolder(viewGroup, viewGroup.getContext(), 2);
                break;
            case 24:
                baseConversationViewHolder = new ConversationCoupleMsgViewHolder(viewGroup, viewGroup.getContext(), 1);
                break;
            case 25:
                baseConversationViewHolder = new ConversationCoupleMsgViewHolder(viewGroup, viewGroup.getContext(), 2);
                break;
            case 26:
                baseConversationViewHolder = new ConversationSystemMsgViewHolder(viewGroup, viewGroup.getContext(), 0);
                break;
            case 27:
                baseConversationViewHolder = new ConversationHelloMsgViewHolder(viewGroup, viewGroup.getContext(), 1);
                break;
            case 28:
                baseConversationViewHolder = new ConversationHelloMsgViewHolder(viewGroup, viewGroup.getContext(), 2);
                break;
            case 29:
                baseConversationViewHolder = new ConversationGraphlcsMsgViewHolder(viewGroup, viewGroup.getContext(), 1);
                break;
            case 30:
                baseConversationViewHolder = new ConversationGraphlcsMsgViewHolder(viewGroup, viewGroup.getContext(), 2);
                break;
            case 31:
                baseConversationViewHolder = new ConversationBirthdayMsgViewHolder(viewGroup, viewGroup.getContext(), 2);
                break;
            case 32:
                baseConversationViewHolder = new ConversationBirthdayMsgViewHolder(viewGroup, viewGroup.getContext(), 1);
                break;
            case 33:
                baseConversationViewHolder = new ConversationExpressionMsgViewHolder(viewGroup, viewGroup.getContext(), 2);
                break;
            case 34:
                baseConversationViewHolder = new ConversationExpressionMsgViewHolder(viewGroup, viewGroup.getContext(), 1);
                break;
            case 35:
                baseConversationViewHolder = new ConversationWithdrawViewHolder(viewGroup, viewGroup.getContext(), 35);
                break;
            case 36:
                baseConversationViewHolder = new ConversationWithdrawViewHolder(viewGroup, viewGroup.getContext(), 36);
                break;
            default:
                baseConversationViewHolder = new ConversationUnSupportViewHolder(viewGroup, viewGroup.getContext(), 2);
                break;
        }
        return baseConversationViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseConversationViewHolder viewHolder, int i) {
        // Position 0 keeps whatever time flag it already has. A later row hides its time when it
        // falls on the same day as the row above and less than 300000 ms (5 minutes) after it:
        // 10:00:00 then 10:04:59 is 299000 ms, so the time is hidden. An unparsable date also
        // hides it. Otherwise the flag is set back to true.
        if (i > 0) {
            try {
                final long now = DateUtils2.parseDate(mDataSource.get(i).getMsg().created_at).getTime();
                final long last = DateUtils2.parseDate(mDataSource.get(i - 1).getMsg().created_at).getTime();
                //相隔5分钟以上的消息，才显示时间弹窗
                if (DateUtils2.isSameDay(now, last) && (now - last) < 5 * 60 * 1000) {
                    mDataSource.get(i).setShowTime(false);
                } else {
                    mDataSource.get(i).setShowTime(true);
                }
            } catch (Exception e) {
                mDataSource.get(i).setShowTime(false);
            }
        }
        viewHolder.bindData(mDataSource.get(i));
        Logger.debug("ConversationBirthdayMsgViewHolder", mDataSource.get(i).toString());
        ChatLogger.log("onBindViewHolder [" + i + "]:" + viewHolder);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseConversationViewHolder holder) {
        ChatLogger.log("onViewAttachedToWindow " + holder);
        // Listeners are live only while the row is attached; detach below undoes this.
        holder.registerListener();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseConversationViewHolder holder) {
        ChatLogger.log("onViewDetachedFromWindow " + holder);
        holder.unregisterListener();
    }

    @Override
    public void onViewRecycled(@NonNull BaseConversationViewHolder holder) {
        holder.onRecycled();
    }

    public int getItemViewType(ConversationMessage wrapper) {
        // The message counts as left-side when its sender id differs from the launching user's id,
        // so an empty sender id also counts as left-side.
        boolean leftType = !TextUtils.equals(wrapper.getMsg().getMsgUserId(), mContext.getLaunch().user.userId);
        // Hello and withdraw checks come before the type switch and override the message type.
        if (wrapper.getMsg().isHelloMsg()) {
            return leftType ? 27 : 28;
        }
        if (wrapper.getMsg().isWithdrawMsg()) {
            // Unlike the other pairs, the withdraw pair is reversed: the other party's withdrawal
            // maps to 36.
            return leftType ? 36 : 35;
        }
        switch (wrapper.getMsg().getMsgType()) {
            case -9:
                return leftType ? 34 : 33;
            case -8:
                return leftType ? 32 : 31;
            case -7:
                return leftType ? 29 : 30;
            case -6:
                return leftType ? 10 : 11;
            case -5:
                return leftType ? 8 : 9;
            case -4:
                return leftType ? 6 : 7;
            case -3:
                return leftType ? 4 : 5;
            case -2:
                return leftType ? 2 : 3;
            case -1:
                return leftType ? 0 : 1;
            case 100:
                return leftType ? 14 : 15;
            case 101:
            case 107:
                return leftType ? 16 : 17;
            case 102:
                // Type 102 gives 26 whatever the sender, so it has a single holder.
                return 26;
            case 103:
                return leftType ? 18 : 19;
            case 104:
                return leftType ? 20 : 21;
            case 105:
                return leftType ? 22 : 23;
            case 106:
                return leftType ? 24 : 25;
            default:
                // Unknown message types map to 12 or 13; 12 gets a dedicated unsupported holder
                // and 13 reaches the default one.
                return leftType ? 12 : 13;
        }
    }
}
