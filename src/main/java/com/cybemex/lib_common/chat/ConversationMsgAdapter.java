package com.cybemex.lib_common.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.garteria.DateUtils2;
import com.cybemex.lib_common.chat.bean.ConversationMsgWrapper;
import com.cybemex.lib_common.chat.view.FlexibleRecycleView;
import com.cybemex.lib_datasource.GlobalUserState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lifecycle.Destroyable;
import app.chat.ChatLogger;
import app.chat.viewholder.AudioViewHolder;
import app.chat.viewholder.ConversationViewHolder;
import app.chat.viewholder.CoupleViewHolder;
import app.chat.viewholder.GiftMessageViewHolder;
import app.chat.viewholder.HelloMessageViewHolder;
import app.chat.viewholder.ImageMessageViewHolder;
import app.chat.viewholder.InviteMessageViewHolder;
import app.chat.viewholder.PrivacyHintViewHolder;
import app.chat.viewholder.TextMessageViewHolder;
import app.chat.viewholder.UnknownMessageViewHolder;
import app.toolkit.LogUtils;
import cybemex.project.chat.viewholder.ConversationMiniGameViewHolder;
import cybemex.project.chat.viewholder.ConversationPrivateRoomViewHolder;

/**
 * The rows of one conversation, oldest first. A row's view type is its message kind and side: the
 * other party's messages on the left (1), the user's own on the right (2), system rows in the
 * middle (0), as ConversationViewHolder lays them out.
 */
public class ConversationMsgAdapter extends RecyclerView.Adapter<ConversationViewHolder> implements Destroyable {

    private static final String TAG_CORRECT = "ConversationCorrect";

    /* Message kinds; the view type is kind * 3 + side. */
    private static final int KIND_TEXT = 1;
    private static final int KIND_IMAGE = 2;
    private static final int KIND_AUDIO = 3;
    private static final int KIND_INVITE = 4;
    private static final int KIND_GIFT = 5;
    private static final int KIND_PRIVACY_HINT = 6;
    private static final int KIND_MINI_GAME = 7;
    private static final int KIND_PRIVATE_ROOM = 8;
    private static final int KIND_COUPLE = 9;
    private static final int KIND_HELLO = 10;
    private static final int KIND_UNKNOWN = 11;

    private static final int SIDE_SYSTEM = 0;
    private static final int SIDE_LEFT = 1;
    private static final int SIDE_RIGHT = 2;

    private final ConversationContext mContext;
    /**
     * Replaced by reference in setMessages and correctMessages.
     */
    private List<ConversationMsgWrapper> mDataSource = new ArrayList<>();
    /**
     * Every server batch handed to correctMessages, merged by time; the shown rows are reconciled
     * against it.
     */
    private List<ConversationMsgWrapper> mCorrectSource = new ArrayList<>();
    private boolean destroyed = false;

    public ConversationMsgAdapter(ConversationContext context) {
        this.mContext = context;
    }

    /**
     * Appends one row. When the message shows that its sender changed name, head or sex, every row
     * is rebound so older rows show the new profile too.
     */
    public void addMessage(ConversationMsgWrapper message) {
        mDataSource.add(message);
        notifyItemInserted(mDataSource.size() - 1);
        boolean userChanged = false;
        try {
            userChanged = mContext.recordUserChange(message.getMsg());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (userChanged) {
            notifyDataSetChanged();
        }
    }

    /**
     * Prepends an older page in its own order. Null or empty input is ignored.
     */
    public void addMessages(List<ConversationMsgWrapper> messages) {
        if (messages != null && messages.size() > 0) {
            mDataSource.addAll(0, messages);
            notifyItemRangeInserted(0, messages.size());
        }
    }

    /**
     * Reconciles the shown rows with the server's: rows the server does not have are dropped, rows
     * only the server has are added, and the result is sorted. Returns whether the row count
     * changed; the list stays at the bottom if it was there.
     */
    public boolean correctMessages(List<ConversationMsgWrapper> adds, FlexibleRecycleView recyclerView) {
        if ((adds == null || adds.isEmpty()) && mCorrectSource.isEmpty()) {
            mDataSource.clear();
            notifyDataSetChanged();
            return true;
        }
        if (adds == null || adds.isEmpty()) {
            return false;
        }
        mCorrectSource = mergeByTime(mCorrectSource, new ArrayList<>(adds));
        LogUtils.info(TAG_CORRECT, "before correct DataSource:" + mDataSource.size() + " CorrectData:" + mCorrectSource.size());
        final List<ConversationMsgWrapper> combine = calibrationMerge(mDataSource, new ArrayList<>(mCorrectSource));
        boolean needSlideToBottom = recyclerView != null && recyclerView.isSlideToBottom();
        boolean changed = combine.size() != mDataSource.size();
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new WrapperDiff(mDataSource, combine));
        mDataSource = combine;
        result.dispatchUpdatesTo(this);
        if (needSlideToBottom && changed && !combine.isEmpty()) {
            recyclerView.scrollToPosition(combine.size() - 1);
        }
        if (!changed) {
            notifyDataSetChanged();
        }
        LogUtils.info(TAG_CORRECT, "after correct " + mDataSource.size() + " changed:" + changed);
        return changed;
    }

    @Override
    public void destroy() {
        destroyed = true;
    }

    public ConversationMsgWrapper getFirstMessage() {
        if (mDataSource.size() > 0) {
            return mDataSource.get(0);
        }
        return null;
    }

    /**
     * The newest row that has a server id, or null.
     */
    public ConversationMsgWrapper getLastSuccessMessage() {
        for (int i = mDataSource.size() - 1; i >= 0; i--) {
            if (!TextUtils.isEmpty(mDataSource.get(i).getMsg().getServerId())) {
                return mDataSource.get(i);
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mDataSource.size();
    }

    /**
     * Sorts the rows by the messages' own order.
     */
    public void resort() {
        Collections.sort(mDataSource, (o1, o2) -> o1.getMsg().compareMsg(o2.getMsg()));
        notifyDataSetChanged();
    }

    /**
     * Null or empty input leaves the rows as they are.
     */
    public void setMessages(List<ConversationMsgWrapper> messages) {
        if (messages != null && messages.size() > 0) {
            mDataSource = messages;
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the row of the same message (same client or server id) and redraws it; a message
     * not shown is ignored.
     */
    public void updateMessage(ConversationMsgWrapper newWrapper) {
        for (int i = 0; i < mDataSource.size(); i++) {
            ConversationMsgWrapper old = mDataSource.get(i);
            if (old == newWrapper || old.isSameMessage(newWrapper)) {
                mDataSource.set(i, newWrapper);
                notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        ConversationMsgWrapper wrapper = mDataSource.get(position);
        int kind = kindOf(wrapper);
        int side;
        if (kind == KIND_PRIVACY_HINT) {
            side = SIDE_SYSTEM;
        } else {
            boolean mine = TextUtils.equals(wrapper.getMsg().getMsgUserId(), GlobalUserState.INSTANCE.getUserId());
            side = mine ? SIDE_RIGHT : SIDE_LEFT;
        }
        return kind * 3 + side;
    }

    private static int kindOf(ConversationMsgWrapper wrapper) {
        if (wrapper.getMsg().isHelloMsg()) {
            return KIND_HELLO;
        }
        switch (wrapper.getMsg().getMsgType()) {
            case -1:
                return KIND_TEXT;
            case -2:
                return KIND_IMAGE;
            case -3:
                return KIND_AUDIO;
            case 100:
                return KIND_INVITE;
            case 101:
            case 107:
                return KIND_GIFT;
            case 102:
                return KIND_PRIVACY_HINT;
            case 103:
                return KIND_MINI_GAME;
            case 104:
                return KIND_PRIVATE_ROOM;
            case 106:
                return KIND_COUPLE;
            default:
                return KIND_UNKNOWN;
        }
    }

    @NonNull
    @Override
    public ConversationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int kind = viewType / 3;
        int side = viewType % 3;
        // Holders are built on the activity (the list's context), which starts what a row opens and
        // finds the conversation context under it with fromContext.
        Context context = parent.getContext();
        switch (kind) {
            case KIND_TEXT:
                return new TextMessageViewHolder(parent, context, side);
            case KIND_IMAGE:
                return new ImageMessageViewHolder(parent, context, side);
            case KIND_AUDIO:
                return new AudioViewHolder(parent, context, side);
            case KIND_INVITE:
                return new InviteMessageViewHolder(parent, context, side);
            case KIND_GIFT:
                return new GiftMessageViewHolder(parent, context, side);
            case KIND_PRIVACY_HINT:
                return new PrivacyHintViewHolder(parent, context, side);
            case KIND_MINI_GAME:
                return new ConversationMiniGameViewHolder(parent, context, side);
            case KIND_PRIVATE_ROOM:
                return new ConversationPrivateRoomViewHolder(parent, context, side);
            case KIND_COUPLE:
                return new CoupleViewHolder(parent, context, side);
            case KIND_HELLO:
                return new HelloMessageViewHolder(parent, context, side);
            default:
                return new UnknownMessageViewHolder(parent, context, side);
        }
    }

    /**
     * A row's time is hidden when it falls on the same day as the row above and less than five
     * minutes after it.
     */
    @Override
    public void onBindViewHolder(@NonNull ConversationViewHolder holder, int position) {
        ConversationMsgWrapper wrapper = mDataSource.get(position);
        wrapper.getMsg().setTimeShow(true);
        if (position > 0) {
            try {
                long now = DateUtils2.parseDate(wrapper.getMsg().created_at).getTime();
                long last = DateUtils2.parseDate(mDataSource.get(position - 1).getMsg().created_at).getTime();
                if (DateUtils2.isSameDay(now, last) && (now - last) < 5 * 60 * 1000) {
                    wrapper.getMsg().setTimeShow(false);
                }
            } catch (Exception e) {
                wrapper.getMsg().setTimeShow(false);
            }
        }
        holder.bind(wrapper);
        ChatLogger.logDebug("onBindViewHolder [" + position + "]:" + holder);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ConversationViewHolder holder) {
        if (!destroyed) {
            holder.onPlay();
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ConversationViewHolder holder) {
        holder.onStop();
    }

    @Override
    public void onViewRecycled(@NonNull ConversationViewHolder holder) {
        holder.onRelease();
    }

    /**
     * Local rows the server does not have are dropped, server rows not shown are added (matched by
     * client message id), then all are sorted. With nothing shown, the server's list is taken,
     * oldest first.
     */
    private static List<ConversationMsgWrapper> calibrationMerge(List<ConversationMsgWrapper> local, List<ConversationMsgWrapper> server) {
        if (local.isEmpty()) {
            if (isNewestFirst(server)) {
                Collections.reverse(server);
            }
            return server;
        }
        List<ConversationMsgWrapper> result = new ArrayList<>();
        for (ConversationMsgWrapper localMsg : local) {
            if (indexOfClientId(server, localMsg) >= 0) {
                result.add(localMsg);
            }
        }
        for (ConversationMsgWrapper remoteMsg : server) {
            if (indexOfClientId(local, remoteMsg) < 0) {
                result.add(remoteMsg);
            }
        }
        Collections.sort(result, (o1, o2) -> o1.getMsg().compareMsg(o2.getMsg()));
        return result;
    }

    /**
     * Joins two pages, each turned oldest first; the page that starts earlier goes first.
     */
    private static List<ConversationMsgWrapper> mergeByTime(List<ConversationMsgWrapper> list1, List<ConversationMsgWrapper> list2) {
        if (list1.isEmpty()) {
            if (isNewestFirst(list2)) {
                Collections.reverse(list2);
            }
            return list2;
        }
        if (isNewestFirst(list1)) {
            Collections.reverse(list1);
        }
        if (list2.isEmpty()) {
            return list1;
        }
        if (isNewestFirst(list2)) {
            Collections.reverse(list2);
        }
        List<ConversationMsgWrapper> result = new ArrayList<>();
        if (timeOf(list1.get(0)) > timeOf(list2.get(0))) {
            result.addAll(list2);
            result.addAll(list1);
        } else {
            result.addAll(list1);
            result.addAll(list2);
        }
        return result;
    }

    private static boolean isNewestFirst(List<ConversationMsgWrapper> list) {
        return list.size() > 1 && timeOf(list.get(0)) > timeOf(list.get(list.size() - 1));
    }

    private static long timeOf(ConversationMsgWrapper wrapper) {
        try {
            return DateUtils2.parseDate(wrapper.getMsg().created_at).getTime();
        } catch (Exception e) {
            return 0L;
        }
    }

    private static int indexOfClientId(List<ConversationMsgWrapper> list, ConversationMsgWrapper wrapper) {
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getMsg().client_msg_id, wrapper.getMsg().client_msg_id)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Rows are the same when they hold the same message; contents are compared by the message's
     * send state, so a row that was sent or failed is redrawn.
     */
    private static final class WrapperDiff extends DiffUtil.Callback {
        private final List<ConversationMsgWrapper> oldList;
        private final List<ConversationMsgWrapper> newList;

        WrapperDiff(List<ConversationMsgWrapper> oldList, List<ConversationMsgWrapper> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            ConversationMsgWrapper a = oldList.get(oldItemPosition);
            ConversationMsgWrapper b = newList.get(newItemPosition);
            return a == b || a.isSameMessage(b);
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            ConversationMsgWrapper a = oldList.get(oldItemPosition);
            ConversationMsgWrapper b = newList.get(newItemPosition);
            return a.flags == b.flags && a.state == b.state;
        }
    }
}
