/*
 * Keeps two capped message logs for a werewolf game room, one for players and one for observers,
 * and shows whichever is active in a RecyclerView. addMessage stamps each message with the room's
 * sunset state and routes it by type and channel into one log. Each log drops its oldest entry
 * once full and sends removal and insertion notifications only while it is the list on screen. The
 * switch methods point mData at one log and refresh the whole list. getItemViewType maps each
 * message's type string to a view-type code, and onCreateViewHolder builds the matching holder.
 */
package werewolf.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import lifecycle.Destroyable;
import com.cybemex.lib_common.old.tool.DialogManager;

import java.util.LinkedList;

import werewolf.msg.JudgeVoteMsgHolder;
import werewolf.msg.LotteryMsgHolder;
import werewolf.msg.MemberMsgHolder;
import werewolf.msg.MvpMsgHolder;
import werewolf.msg.SystemMsgHolder;
import werewolf.msg.WereWolfGiftMsgViewHolder;
import werewolf.msg.WereWolfInviteMsgViewHolder;
import werewolf.msg.WereWolfJudgeMsgViewHolder;
import werewolf.msg.WereWolfMsgViewHolder;
import werewolf.msg.WereWolfReplayMsgViewHolder;
import werewolf.WereWolfRoomContext;
import werewolf.model.WereWolfGameMessage;

public class WereWolfGameMessageAdapter extends RecyclerView.Adapter<WereWolfMsgViewHolder> implements Destroyable {

    private static final String TAG = "WereWolfGameMessageAdap";

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder; any code
     * without its own case there gets the system holder.
     */
    private final static int MSG_MEMBER = 1;//普通玩家消息
    private final static int MSG_MEMBER_GIFT = 2;//普通玩家收礼物消息
    private final static int MSG_SYSTEM = 3;//系统消息
    private final static int MSG_JUDGE = 4;//法官撒话消息
    private final static int MSG_JUDGE_VOTE = 5;//法官投票消息
    private final static int MSG_JUDGE_REPLAY = 6;//法官遗言消息
    private final static int MSG_LOTTERY = 7;//抽奖消息
    private final static int MSG_MVP = 8;//MVP消息
    private final static int MSG_MEMBER_INVITE = 9;//邀请消息

    private final static String REPLAY_DIALOG = "REPLAY_DIALOG";

    private final LinkedList<WereWolfGameMessage> nativeMessages = new LinkedList<>();
    /**
     * Refers to either playerMessages or observerMessages itself rather than a copy, so appending
     * to the active log directly changes what getItemCount and onBindViewHolder see.
     */
    private LinkedList<WereWolfGameMessage> mData = new LinkedList<>();

    private final LinkedList<WereWolfGameMessage> playerMessages = new LinkedList<>();
    private final LinkedList<WereWolfGameMessage> observerMessages = new LinkedList<>();

    private final WereWolfRoomContext mWolfGameContext;
    /**
     * Both caps are read once from the room context at construction, so later changes to the
     * context's counts do not resize the logs.
     */
    private final int mPlayerMessageMaxSize ;
    private final int mObserverMessageMaxSize;
    /**
     * Tells the add methods whether their log is the one on screen, because only then do their
     * index-based notifications match mData's positions.
     */
    private boolean isObserver = false;

    private final DialogManager mDialogManager = new DialogManager();

    public WereWolfGameMessageAdapter(WereWolfRoomContext wolfGameContext) {
        mWolfGameContext = wolfGameContext;
        mPlayerMessageMaxSize = wolfGameContext.getmWereWolfPlayerMessageMaxCount();
        mObserverMessageMaxSize = wolfGameContext.getmWereWolfObserverMessageMaxCount();
        mData = playerMessages;
    }

    private void addIntoObserverMessage(WereWolfGameMessage message){

        // Evicting before appending keeps the log at its cap; with a cap of 3 and 3 entries, the
        // oldest goes (position 0 reported removed) and the new one lands at index 2 (reported
        // inserted).
        if(observerMessages.size() >= mObserverMessageMaxSize){
            observerMessages.removeFirst();
            if(isObserver) notifyItemRemoved(0);
        }
        observerMessages.add(message);
        if(isObserver) notifyItemInserted(observerMessages.size()-1);
    }

    private void addIntoPlayerMessage(WereWolfGameMessage message){

        // Same eviction rule as the observer log, but it notifies only while the player log is
        // displayed.
        if(playerMessages.size() >= mPlayerMessageMaxSize){
            playerMessages.removeFirst();
            if(!isObserver) notifyItemRemoved(0);
        }
        playerMessages.addLast(message);
        if(!isObserver) notifyItemInserted(playerMessages.size()-1);

    }


    public void addMessage(WereWolfGameMessage message) {
        // Null messages are ignored.
        if (message != null) {

            // Stored before routing, so the message keeps the day or night state of when it
            // arrived, whichever log it ends up in.
            message.setSunSet(mWolfGameContext.isSunSet());

            // The observer-only types and anything on the "death" channel go to the observer log;
            // everything else, plain "lottery" included, goes to the player log. TextUtils.equals
            // returns false for a null type or channel instead of throwing.
            if (TextUtils.equals("observer_default",message.getType()) || TextUtils.equals("observer_lottery",message.getType()) || TextUtils.equals("death", message.getChannel())) {
                addIntoObserverMessage(message);
            }else{
                addIntoPlayerMessage(message);
            }
        }
    }

    public void clearAll(){
        // mData is one of the two logs, so clearing it and notifying first empties the visible
        // list before the remaining lists are cleared.
        mData.clear();
        notifyDataSetChanged();
        nativeMessages.clear();
        playerMessages.clear();
        observerMessages.clear();
    }

    public void updateDayState() {
    }

    @Override
    public void destroy(){
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // "observer_default" reuses the member layout and "observer_lottery" reuses the lottery
        // layout; any unknown type falls through to the system layout.
        String messageType = mData.get(position).getType();
        switch (messageType) {
            case "observer_default":
            case "member": {
                return MSG_MEMBER;
            }
            case "member_gift": {
                return MSG_MEMBER_GIFT;
            }
            case "judge_red":
            case "judge_blue": {
                return MSG_JUDGE;
            }
            case "judge_vote": {
                return MSG_JUDGE_VOTE;
            }
            case "judge_replay": {
                return MSG_JUDGE_REPLAY;
            }
            case "lottery":
            case "observer_lottery":{
                return MSG_LOTTERY;
            }
            case "member_mvp":{
                return MSG_MVP;
            }
            case "member_invite":{
                return MSG_MEMBER_INVITE;
            }
            default: {
                return MSG_SYSTEM;
            }
        }
    }

    /**
     * The whole content is swapped, so only a full refresh fits; messages added meanwhile to the
     * hidden log appear once it is switched back in.
     */
    public void switchToObserverMessage(){
        isObserver = true;
        mData = observerMessages;
        notifyDataSetChanged();
    }

    public void switchToPlayerMessage(){
        isObserver = false;
        mData = playerMessages;
        notifyDataSetChanged();
    }

    /**
     * Also discards the observer history, so a later switchToObserverMessage starts from an empty
     * list.
     */
    public void switchToPlayerMessageAndClearObserver(){
        isObserver = false;
        mData = playerMessages;
        observerMessages.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull WereWolfMsgViewHolder holder, int position) {
        WereWolfGameMessage message = mData.get(position);
        holder.bind(message);
    }


    @NonNull
    @Override
    public WereWolfMsgViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        WereWolfMsgViewHolder holder;
        switch (viewType) {
            case MSG_MEMBER:
                holder = new MemberMsgHolder(mWolfGameContext,parent);
                break;
            case MSG_MEMBER_GIFT:
                holder = new WereWolfGiftMsgViewHolder(mWolfGameContext, parent);
                break;
            case MSG_JUDGE:
                holder = new WereWolfJudgeMsgViewHolder(mWolfGameContext, parent);
                break;
            case MSG_JUDGE_VOTE:
                holder = new JudgeVoteMsgHolder(mWolfGameContext,parent);
                break;
            case MSG_JUDGE_REPLAY:
                holder = new WereWolfReplayMsgViewHolder(mWolfGameContext, parent);
                break;
            case MSG_LOTTERY:
                holder = new LotteryMsgHolder(mWolfGameContext,parent);
                break;
            case MSG_MVP:
                holder = new MvpMsgHolder(mWolfGameContext,parent);
                break;
            case MSG_MEMBER_INVITE:
                holder = new WereWolfInviteMsgViewHolder(mWolfGameContext, parent);
                break;
            case MSG_SYSTEM:
            default:
                holder = new SystemMsgHolder(mWolfGameContext,parent);
                break;
        }
        return holder;
    }


    @Override
    public void onViewAttachedToWindow(@NonNull WereWolfMsgViewHolder holder) {
        holder.onViewAttachedToWindow();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull WereWolfMsgViewHolder holder) {
        holder.onViewDetachedFromWindow();
    }

    @Override
    public void onViewRecycled(@NonNull WereWolfMsgViewHolder holder) {
        super.onViewRecycled(holder);
        holder.onRecycled();
    }

}
