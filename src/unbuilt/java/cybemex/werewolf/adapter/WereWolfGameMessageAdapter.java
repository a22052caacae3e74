/*
 * Backs the game message RecyclerView with two capped lists, one for player messages and one for
 * observer messages, and exposes one at a time through mData. addMessage routes each message by
 * type and channel. The per-list add methods drop the oldest entry when the list is full, and they
 * send item notifications only when that list is the one on screen. getItemViewType maps message
 * type strings to view type ids, onCreateViewHolder builds the matching holder, and attach, detach
 * and recycle events are forwarded to the holders.
 */
package cybemex.werewolf.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedList;

import lifecycle.Destroyable;

import cybemex.project.common.tool.DialogManager;
import cybemex.werewolf.WereWolfRoomContext;
import cybemex.werewolf.model.WereWolfGameMessage;
import cybemex.werewolf.model.viewholder.WereWolfBaseMsgViewHolder;
import cybemex.werewolf.model.viewholder.WereWolfGiftMsgViewHolder;
import cybemex.werewolf.model.viewholder.WereWolfInviteMsgViewHolder;
import cybemex.werewolf.model.viewholder.WereWolfJudgerMsgViewHolder;
import cybemex.werewolf.model.viewholder.WereWolfJudgerReplayMsgViewHolder;
import cybemex.werewolf.model.viewholder.WereWolfJudgerVoteMsgViewHolder;
import cybemex.werewolf.model.viewholder.WereWolfLotteryMsgViewHolder;
import cybemex.werewolf.model.viewholder.WereWolfMemberMsgViewHolder;
import cybemex.werewolf.model.viewholder.WereWolfMvpMsgViewHolder;
import cybemex.werewolf.model.viewholder.WereWolfSystemMsgViewHolder;

public class WereWolfGameMessageAdapter extends RecyclerView.Adapter<WereWolfBaseMsgViewHolder> implements Destroyable {


    private static final String TAG = "WereWolfGameMessageAdap";

    private static final String REPLAY_DIALOG = "REPLAY_DIALOG";

    //成员消息
    private static final int MSG_MEMBER = 1;

    //礼物消息
    private static final int MSG_MEMBER_GIFT = 2;

    //系统消息
    private static final int MSG_SYSTEM = 3;

    //法官消息
    private static final int MSG_JUDGE = 4;

    //投票消息
    private static final int MSG_JUDGE_VOTE = 5;
    //重新竞选
    private static final int MSG_JUDGE_REPLAY = 6;
    //礼物抽奖
    private static final int MSG_LOTTERY = 7;
    //mvp 消息
    private static final int MSG_MVP = 8;
    //房间邀请
    private static final int MSG_MEMBER_INVITE = 9;

    /**
     * The view type ids defined above are what getItemViewType returns; any type string not listed
     * falls into MSG_SYSTEM.
     */
    private WereWolfRoomContext mWolfGameContext;

    private LinkedList<WereWolfGameMessage> nativeMessages = new LinkedList<>();

    /**
     * The caps are read once in the constructor. A cap of zero would make removeFirst run on an
     * empty list and throw NoSuchElementException, so both caps must be at least 1.
     */
    private final int mPlayerMessageMaxSize;
    private final int mObserverMessageMaxSize;

    /**
     * Always refers to playerMessages or observerMessages itself, never a copy, so adds to the
     * visible list are seen directly through getItemCount and onBindViewHolder.
     */
    private LinkedList<WereWolfGameMessage> mData = new LinkedList<>();
    private LinkedList<WereWolfGameMessage> playerMessages = new LinkedList<>();
    private LinkedList<WereWolfGameMessage> observerMessages = new LinkedList<>();
    /**
     * Records which list mData currently refers to; the add methods use it to decide whether to
     * notify the RecyclerView.
     */
    private boolean isObserver = false;
    private DialogManager mDialogManager = new DialogManager();

    public WereWolfGameMessageAdapter(WereWolfRoomContext wolfGameContext) {
        mWolfGameContext = wolfGameContext;
        mPlayerMessageMaxSize = wolfGameContext.getmWereWolfPlayerMessageMaxCount();
        mObserverMessageMaxSize = wolfGameContext.getmWereWolfObserverMessageMaxCount();
        mData = playerMessages;
    }

    /**
     * Example with a cap of 3 and three stored messages: the fourth removes index 0 and notifies a
     * removal at 0, then appends and notifies an insertion at 2, so the list stays at 3 items.
     */
    private void addIntoObserverMessage(WereWolfGameMessage message) {
        if (observerMessages.size() >= mObserverMessageMaxSize) {
            observerMessages.removeFirst();
            // Only the list on screen is announced, because the RecyclerView sees nothing but
            // mData; silent changes to the hidden list are picked up by notifyDataSetChanged when
            // switching.
            if (isObserver) {
                notifyItemRemoved(0);
            }
        }
        observerMessages.add(message);
        if (isObserver) {
            notifyItemInserted(observerMessages.size() - 1);
        }
    }

    private void addIntoPlayerMessage(WereWolfGameMessage message) {
        if (playerMessages.size() >= mPlayerMessageMaxSize) {
            playerMessages.removeFirst();
            if (!isObserver) {
                notifyItemRemoved(0);
            }
        }
        playerMessages.addLast(message);
        if (!isObserver) {
            notifyItemInserted(playerMessages.size() - 1);
        }
    }

    /**
     * Null messages are ignored. Observer messages are those typed observer_default or
     * observer_lottery, or those on the death channel; everything else goes to the player list.
     * The sunset state is stamped when the message arrives, not when it is bound.
     */
    public void addMessage(WereWolfGameMessage message) {
        if (message == null) return;
        message.setSunSet(mWolfGameContext.isSunSet());
        if (TextUtils.equals("observer_default", message.getType()) ||
                TextUtils.equals("observer_lottery", message.getType()) ||
                TextUtils.equals("death", message.getChannel())) {
            addIntoObserverMessage(message);
        } else {
            addIntoPlayerMessage(message);
        }
    }

    /**
     * mData is one of the two lists, so clearing it before notifying already brings getItemCount
     * to zero; the remaining clears empty the hidden list and nativeMessages.
     */
    public void clearAll() {
        mData.clear();
        notifyDataSetChanged();
        nativeMessages.clear();
        playerMessages.clear();
        observerMessages.clear();
    }


    /**
     * Switching only changes which list mData refers to and redraws everything; neither list loses
     * messages.
     */
    public void switchToObserverMessage() {
        isObserver = true;
        mData = observerMessages;
        notifyDataSetChanged();
    }

    public void switchToPlayerMessage() {
        isObserver = false;
        mData = playerMessages;
        notifyDataSetChanged();
    }


    /**
     * Unlike switchToPlayerMessage, this drops the observer history, so a later
     * switchToObserverMessage starts empty.
     */
    public void switchToPlayerMessageAndClearObserver() {
        isObserver = false;
        mData = playerMessages;
        observerMessages.clear();
        notifyDataSetChanged();
    }

    @Override
    public void destroy() {

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull WereWolfBaseMsgViewHolder holder, int position) {
        holder.bind(mData.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        // The string switch throws NullPointerException on a null type, so every stored message
        // must carry a type. observer_default reuses the member layout and observer_lottery reuses
        // the lottery layout.
        WereWolfGameMessage message = mData.get(position);
        String msgType = message.getType();
        switch (msgType) {
            case "member":
            case "observer_default":
                return MSG_MEMBER;
            case "member_gift":
                return MSG_MEMBER_GIFT;
            case "judge_red":
            case "judge_blue":
                return MSG_JUDGE;
            case "judge_vote":
                return MSG_JUDGE_VOTE;
            case "judge_replay":
                return MSG_JUDGE_REPLAY;
            case "lottery":
            case "observer_lottery":
                return MSG_LOTTERY;
            case "member_mvp":
                return MSG_MVP;
            case "member_invite":
                return MSG_MEMBER_INVITE;
        }
        //默认系统消息
        return MSG_SYSTEM;
    }

    @NonNull
    @Override
    public WereWolfBaseMsgViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case MSG_MEMBER:
                return new WereWolfMemberMsgViewHolder(mWolfGameContext, parent);
            case MSG_MEMBER_GIFT:
                return new WereWolfGiftMsgViewHolder(mWolfGameContext, parent);
            case MSG_SYSTEM:
                return new WereWolfSystemMsgViewHolder(mWolfGameContext, parent);
            case MSG_JUDGE:
                return new WereWolfJudgerMsgViewHolder(mWolfGameContext, parent);
            case MSG_JUDGE_VOTE:
                return new WereWolfJudgerVoteMsgViewHolder(mWolfGameContext, parent);
            case MSG_JUDGE_REPLAY:
                return new WereWolfJudgerReplayMsgViewHolder(mWolfGameContext, parent);
            case MSG_LOTTERY:
                return new WereWolfLotteryMsgViewHolder(mWolfGameContext, parent);
            case MSG_MVP:
                return new WereWolfMvpMsgViewHolder(mWolfGameContext, parent);
            case MSG_MEMBER_INVITE:
                return new WereWolfInviteMsgViewHolder(mWolfGameContext, parent);
            default:
                return new WereWolfSystemMsgViewHolder(mWolfGameContext, parent);
        }
    }


    /**
     * Holders receive onShow and onHide as they enter and leave the window, and onRecycle after
     * the base recycle handling.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull WereWolfBaseMsgViewHolder holder) {
        holder.onShow();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull WereWolfBaseMsgViewHolder holder) {
        holder.onHide();
    }

    @Override
    public void onViewRecycled(@NonNull WereWolfBaseMsgViewHolder holder) {
        super.onViewRecycled(holder);
        holder.onRecycle();
    }

    public void updateDayState() {
    }
}
