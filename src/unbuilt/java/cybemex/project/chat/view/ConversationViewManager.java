/*
 * Drives one chat screen, keeping the on-screen message list, the local message database and the
 * server history in step. History loads in two layers: a page from the local database is shown
 * first, then server correction requests in mServerCorrectTask run one at a time, and each
 * response is reconciled against the adapter and the database through correctWrappers and
 * syncData. Outgoing text, emotion, gift, image and audio messages share one lifecycle: a bubble
 * is added or updated when sending starts, then marked sent or failed, and each step is written to
 * the database by insertMsg with a status code. Every network, database, upload and socket
 * callback is posted through mSafeHandler before it touches views or the adapter. The owner must
 * call onStart and onStop to attach and detach the event listeners, forward onActivityResult to
 * the image picker, and call destroy and onDestroy at teardown.
 */
package cybemex.project.chat.view;

import a9.GiftSocketEvent;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.R;
import app.toolkit.RxToolKit;
import com.garteria.ImageLoader;
import com.garteria.DateUtils2;
import com.garteria.Logger;
import com.garteria.view.ScreenUtils;
import com.garteria.ToastUtils;
import com.nornedex.GlobalUserState;
import com.nornedex.PhotoBean;
import com.google.gson.JsonSyntaxException;
import com.qiniu.android.storage.UploadOptions;
import com.mirezo.CollectionUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import f9.GiftDialogEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import lifecycle.Destroyable;

import m9.EventTracker;

import cybemex.project.ChannelConfig;
import cybemex.project.ChatHelper.SendGiftWrapper;
import cybemex.project.WindowUtils;
import app.chat.ChatLogger;
import cybemex.project.chat.ConversationBackgroundActivity;
import cybemex.project.chat.ConversationContext;
import cybemex.project.chat.ConversationEventListener;
import cybemex.project.chat.ConversationMsgAdapter;
import cybemex.project.chat.ConversationMsgHelper;
import cybemex.project.chat.ConversationsManager;
import cybemex.project.chat.adapter.ConversationPhotosAdapter;
import cybemex.project.chat.bean.ConversationLaunch;
import cybemex.project.chat.bean.ConversationMessage;
import cybemex.project.chat.bean.ConversationMsg;
import cybemex.project.chat.bean.ConversationMsgListRequest;
import cybemex.project.chat.bean.ConversationMsgListResponse;
import cybemex.project.chat.bean.ConversationUser;
import cybemex.project.chat.bean.ConversationVipDecorModel;
import cybemex.project.chat.db.ConversationMsgDBHelper;
import cybemex.project.chat.dialog.GiftReceiverChooseDialog;
import cybemex.project.chat.event.ConversationWithdrawEvent;
import cybemex.project.chat.event.MessageDeleteEvent;
import cybemex.project.chat.event.MessageRecallEvent;
import cybemex.project.chat.utils.KtListUtils;
import cybemex.project.chat.viewholder.ConversationMiniGameViewHolder;
import cybemex.project.chat.viewholder.ConversationPrivateRoomViewHolder;
import cybemex.project.common.activity.PersonalInfoActivity;
import cybemex.project.common.activity.RoomLaunchActivity;
import cybemex.project.common.effect.AnimationViewGroup;
import cybemex.project.common.effect.EffectsManager;
import cybemex.project.common.effect.view.RoomEffectsContext;
import com.cybemex.lib_common.old.engine.GlobalSocketEngine;
import cybemex.project.common.engine.GlobalSocketHandler;
import cybemex.project.common.event.DraftEvent;
import cybemex.project.common.exhibition.ExhibitionsActivity;
import cybemex.project.common.exhibition.gift.GiftEvent;
import cybemex.project.common.family.model.FamilyMemberInfo;
import cybemex.project.common.floatwindow.util.DeviceUtil;
import cybemex.project.common.manager.ApiRequestManager;
import cybemex.project.common.manager.FamilyMemberManager;
import cybemex.project.common.model.EnterRoomPayload;
import cybemex.project.common.model.ServerMessageEvent;
import cybemex.project.common.model.ServerResponseEvent;
import com.cybemex.lib_common.old.tool.WrapContentGridLayoutManager;
import com.cybemex.lib_common.old.tool.WrapContentLinearLayoutManager;
import cybemex.project.common.tool.WrapImagePicker;
import cybemex.project.common.union.UnifiedBridgeHelper;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.ReportUtils;
import cybemex.project.common.utils.SafeHandler;
import cybemex.project.emoji.EmojiPopupWindow;
import cybemex.project.optimize.AppLifecycleDataStore;
import cybemex.project.voice.view.FlexibleRecycleView;
import cybemex.thirdparty.qiniu.QiNiuManager;

import org.json.JSONException;

import q7.ListCallback;
import q7.MessageCallback;

import s7.RoomListener;

import storage.PlayModeStore;

import xa.ImageSize;

/**
 * 会话的聊天代理
 */
public class ConversationViewManager
        implements Destroyable,
        RoomListener,
        SwipeRefreshLayout.OnRefreshListener,
        ConversationEventListener,
        FlexibleRecycleView.FlexibleRecycleViewObserver,
        GlobalSocketHandler {

    /**
     * Also used as the PlayModeStore key that remembers whether the photo strip is folded.
     */
    public static final String TAG = "ConversationViewManager";
    /**
     * Log tag for the server correction queue and the database cursor.
     */
    private static final String TAG_CORRECT = "ConversationCorrect";
    /**
     * Key in a message's attrs map that holds the gift id; a non-empty value is what makes a
     * loaded or received message play a gift animation.
     */
    private final String GIFT_TYPE = "GIFT_TYPE";
    /**
     * Payload field read from the cs_get_p2p_info_sr socket event; its value becomes mLastReadAt,
     * the cut-off for replaying gift animations.
     */
    private final String LAST_READ_AT = "last_read_at";

    //region ## Views
    private final View mContainerView;
    /**
     * Holds the displayed ConversationMessage list; every status change goes through addMessage or
     * updateMessage here, and syncData and onConversationWithdraw read its getDataSource() list
     * directly.
     */
    private final ConversationMsgAdapter mAdapter;
    private final SwipeRefreshLayout mSwipeRefresh;
    private final ConversationInputBottomBar mBottomBar;
    private final FlexibleRecycleView mRecyclerView;

    private final android.widget.TextView addFriend;
    private final android.widget.TextView block;
    private EmojiPopupWindow mEmojiPopWindow;
    private View mSendGift;
    private View mPostLoveBtn;
    private View mReport;
    private final View topContainer;
    private AppCompatTextView mNewMessageTv;
    private CircleImageView userHead;
    private RoomEffectsContext mRoomEffectsContext;
    /**
     * Set only by onSlideEnd; while true, incoming messages from others scroll the list to the end
     * instead of raising the new-message counter.
     */
    private boolean mIsScrollToBottom = false;
    /**
     * Count shown in mNewMessageTv; it rises by one per unseen incoming message and returns to
     * zero when the list comes to rest at the bottom.
     */
    private int mNewMsgNum = 0;
    /**
     * Becomes true when the first local database page comes back empty; from then on
     * pull-to-refresh asks the server for more history instead of the database.
     */
    private boolean mIsPullServerData = false;

    private TextView mPhotoTitle;
    private TextView mPhotoMore;
    private ImageView mPhotoArrow;
    private RecyclerView mPhoto;
    private AnimationViewGroup mAnimationViewGroup;
    private ImageView idMsgBackground;
    //endregion

    //region ## Data
    private final String mKey = "" + hashCode();
    private final Activity mActivity;
    private final ConversationLaunch mLaunch;
    private final ConversationContext mContext;
    /**
     * Every callback from the network, database, uploads and socket is posted through this handler
     * before it touches views or the adapter; destroy releases it.
     */
    private final SafeHandler mSafeHandler = new SafeHandler();
    private WrapImagePicker mWrapImagePicker = null;
    /**
     * Server-side read time for a P2P chat, null until cs_get_p2p_info_sr arrives; while empty,
     * every gift message in a loaded page replays its animation.
     */
    private String mLastReadAt;
    //endregion

    //region >>> Correct Data <<<
    private final List<ConversationMsgListRequest> mServerCorrectTask = new LinkedList<>();
    /**
     * from cursor for the server correction queue: stamped onto each request right before it runs,
     * reset in requestFirstPage and advanced from the request object handed back to onSuccess.
     */
    private String mMainQuestFrom = "";
    /**
     * Paging request for the local database; its from holds the _id of the adapter's first message
     * and is moved by updateDBRequestFrom after each page or correction.
     */
    private ConversationMsgListRequest mMsgListDBRequest;
    //endregion

    //region >>> Message Record <<<
    private final Map<String, ConversationMessage> mImageMsgRecord = new HashMap<>();
    /**
     * Last successful message of the first database page; if a later server page starts after it,
     * a correction task is pushed to the front of the queue.
     */
    private ConversationMessage mDBLastMsg = null;
    //endregion
    //ID气泡图片
    private String image_key = "";
    /**
     * Page size for every database query and every server history request.
     */
    private static final int PAGE_SIZE = 30;

    /**
     * Every raw server page seen by correctWrappers, each later page inserted at the front;
     * syncData compares the adapter against this whole list, so it grows for the life of the
     * screen.
     */
    private final List<ConversationMsg> mCorrectSource = new ArrayList<>();
    /**
     * Family members filled by getFamilyInfo and handed to the gift receiver dialog; empty until
     * the member load returns.
     */
    private final ArrayList<FamilyMemberInfo> allMember = new ArrayList<>();

    /**
     * Binds the views, the adapter and the scroll behaviour, registers with ConversationContext,
     * ConversationsManager and GlobalSocketEngine, and starts the loads that depend on the
     * conversation type.
     */
    public ConversationViewManager(ConversationLaunch launch, Activity activity, View containerView) {
        mContainerView = containerView;
        mActivity = activity;
        mLaunch = launch;
        mContext = ConversationContext.fromContext(containerView.getContext());
        mAdapter = new ConversationMsgAdapter(mContext);
        topContainer = containerView.findViewById(R.id.top_hint_container);
        addFriend = (TextView) containerView.findViewById(R.id.user_add);
        block = (TextView) containerView.findViewById(R.id.user_block);
        userHead = (CircleImageView) containerView.findViewById(R.id.user_head_circle_image);
        mNewMessageTv = (AppCompatTextView) containerView.findViewById(R.id.new_message_tv);
        mAnimationViewGroup = (AnimationViewGroup) containerView.findViewById(R.id.giftAnimationView);
        idMsgBackground = (ImageView) containerView.findViewById(R.id.id_msg_background);
        // Opens the background screen for this conversation with the current image_key, which
        // setImageKey may have changed since construction.
        idMsgBackground.setOnClickListener(v -> {
            ConversationBackgroundActivity.LAUNCHER.launch(idMsgBackground.getContext(), mLaunch.tid, image_key);
        });
        // The add-friend bar starts hidden; getUserInfo shows it only once the server says the
        // peer is not a friend.
        dismissTopContainer();
        // Applies any cached VIP decoration to leftUser at once, so bubbles can be decorated
        // before the fresh user info request returns.
        setLeftVipData();

        mRecyclerView = (FlexibleRecycleView) containerView.findViewById(R.id.fragment_chat_rv_chat);
        // The layout manager is overridden only to slow down smooth scrolling; the plain
        // scrollToPosition jumps used by scrollToBottom are unaffected.
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                    // 返回：滑过1个px花费多少ms
                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // Milliseconds per pixel fall as density rises: at densityDpi 480 this
                        // gives about 1.04 ms per px, so a 1000 px smooth scroll takes roughly one
                        // second.
                        return 500f / (float) displayMetrics.densityDpi;
                    }
                };
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        });
        // No item animator, so the frequent updateMessage calls that flip a bubble between
        // sending, sent and failed redraw in place without change animations.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setObserver(this);

        mBottomBar = (ConversationInputBottomBar) containerView.findViewById(R.id.fragment_chat_inputbottombar);
        mBottomBar.setFeedBack(mContext.getLaunch().isFeedBack);
        mSwipeRefresh = (SwipeRefreshLayout) containerView.findViewById(R.id.fragment_chat_srl_pullrefresh);
        mSwipeRefresh.setOnRefreshListener(this);

        // Both registrations are undone in destroy.
        mContext.addRoomListener(this);
        ConversationsManager.INSTANCE.register(this);

        initImagePicker();
        initButton();
        initPhotos();
        initListener();

        // Only groups load history here; a P2P chat waits for the cs_get_p2p_info_sr event in
        // onServerMessageEvent, so mLastReadAt is known before the first page is checked for
        // gifts.
        if (mContext.getLaunch().isGroup()) {
            requestFirstPage();
        }
        // Peer profile and decoration are fetched only for ordinary P2P chats; conversationType 2
        // loads the family member list instead, and other launches fetch neither.
        if (notOnlySupportChat()) {
            getUserInfo(mContext.getLaunch().tid);
        } else if (launch.conversationType == 2) {
            getFamilyInfo(mContext.getLaunch().tid);
        }

        // Registers for socket open, close and server events, then asks the bridge for this
        // conversation's stored draft; the answer comes back as the DraftEvent handled below.
        GlobalSocketEngine.INSTANCE.addHandler(this);
        UnifiedBridgeHelper.sendQueryDraftMsgToRn(launch.isP2P() ? "SINGLE" : "FAMILY", mContext.getLaunch().tid);
        RxToolKit.build(mKey, DraftEvent.class).onEvent(draftEvent -> {
            // Drafts for other conversations and empty drafts are ignored, so text already in the
            // bar is not replaced by nothing.
            if (!TextUtils.equals(draftEvent.getId(), mContext.getLaunch().tid)) {
                return;
            }
            if (TextUtils.isEmpty(draftEvent.getMessage())) {
                return;
            }
            mBottomBar.setCurrentDraft(draftEvent.getMessage());
        }).start();
    }

    //region >>> Blocks <<<
    private void blockFriend() {
        // Blocks the peer; on success the id is added to the local black list store and sent to
        // the bridge before the activity finishes, on failure only the error text is shown.
        ConversationUser user = mContext.getLaunch().leftUser;
        ApiRequestManager.blockUser(mContainerView.getContext(), user.userId, (result, ex) -> {
            mSafeHandler.postSafely(() -> {
                if (ex == null) {
                    ToastUtils.show(MessageUtils.getString(R.string.add_into_black_list_success));
                    AppLifecycleDataStore.INSTANCE.getBlackListStore().addUser(user.userId);
                    UnifiedBridgeHelper.SendBlackListAddAction(user.userId);
                    mActivity.finish();
                } else {
                    ToastUtils.show(ex.getMessage());
                }
            });
        });
    }

    /**
     * Replays gift animations for a loaded page after a 200 ms delay, skipping group messages and
     * those whose source is pet_to_peer. Without mLastReadAt every gift message plays; otherwise
     * only those created strictly after it, e.g. with a read time of 12:00 a gift sent at 12:05
     * plays and one at 11:59 does not. A non-empty graffiti attr plays the graffiti effect instead
     * of the plain gift animation.
     */
    private void checkUnReadGiftChatMessage(List<ConversationMessage> msgWrapperList) {
        try {
            mSafeHandler.postDelaySafely(() -> {
                if (TextUtils.isEmpty(mLastReadAt)) {
                    for (ConversationMessage msgWrapper : msgWrapperList) {
                        String giftType = msgWrapper.getMsg().cov_data.data.attrs.get(GIFT_TYPE);
                        String graffiti = msgWrapper.getMsg().cov_data.data.attrs.get("graffiti");
                        if (!TextUtils.isEmpty(giftType) && !(TextUtils.equals(msgWrapper.getSource(), "pet_to_peer")) && !msgWrapper.getMsg().isGroup()) {
                            if (!TextUtils.isEmpty(graffiti)) {
                                mSafeHandler.post(() -> {
                                    EffectsManager.GraffitiAnimEvent(mAnimationViewGroup, graffiti, giftType, "", null);
                                });
                            } else {
                                showGiftAnim(giftType);
                            }
                        }
                    }
                    return;
                }
                // 只播放最后已读时间之后的礼物消息
                for (ConversationMessage msgWrapper : msgWrapperList) {
                    String giftType = msgWrapper.getMsg().cov_data.data.attrs.get(GIFT_TYPE);
                    String created_at = msgWrapper.getMsg().created_at;
                    String graffiti = msgWrapper.getMsg().cov_data.data.attrs.get("graffiti");

                    // Messages without a creation time are skipped in this branch, since they
                    // cannot be compared with the read time.
                    if ((!TextUtils.isEmpty(giftType)) && (!TextUtils.isEmpty(created_at))
                            && !(TextUtils.equals(msgWrapper.getSource(), "pet_to_peer"))
                            && DateUtils2.parseTime(created_at) > DateUtils2.parseTime(mLastReadAt) && !msgWrapper.getMsg().isGroup()) {

                        Logger.log("GlobalSocketEngine", "聊天消息时间：" + created_at + "     服务端消息已读时间：" + mLastReadAt);
                        if (!TextUtils.isEmpty(graffiti)) {
                            mSafeHandler.post(() -> {
                                EffectsManager.GraffitiAnimEvent(mAnimationViewGroup, graffiti, giftType, "", null);
                            });
                        } else {
                            showGiftAnim(giftType);
                        }
                    }
                }
            }, 200);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 修正
     */
    private void correctWrappers(List<ConversationMessage> messages, List<ConversationMsg> originList) {
        // Reconciles a server page with the screen: the raw page joins mCorrectSource, syncData
        // aligns the database with the adapter, then the adapter merges the wrappers. Only when
        // the adapter reports a change is the database cursor moved and a summary sent to RN,
        // either the last successful message or a removal placeholder when none is left. Called
        // with nulls, it still runs syncData against what has been collected so far.
        if (originList != null) {
            mCorrectSource.addAll(0, originList);
        }
        syncData(mCorrectSource);
        if (mAdapter.correctMessages(messages, mRecyclerView)) {
            //如果有数据发生变化
            updateDBRequestFrom();
            ConversationMessage lastMessage = mAdapter.getLastSuccessMessage();
            // 如果lastMsg存在 发送至RN层
            if (lastMessage != null) {
                sendConversationMsgToRN(lastMessage.getMsg());
            } else {
                sendConversationMsgRemoveToRN();
            }
        }
    }


    /**
     * Stores a member's decoration in the shared VIP cache under its id and returns true when it
     * differs from the cached value, so callers refresh the adapter once for a whole batch instead
     * of once per member.
     */
    private boolean dealWithDecor(String tid, ConversationVipDecorModel conversationVipDecorModel) {
        boolean result = false;
        if (ConversationsManager.INSTANCE.getConversationVipCache() == null) {
            result = conversationVipDecorModel.hasDecor();
            ConversationsManager.INSTANCE.getConversationVipCache().put(tid, conversationVipDecorModel);
        } else {
            if (!conversationVipDecorModel.equals(ConversationsManager.INSTANCE.getConversationVipCache().get(tid))) {
                ConversationsManager.INSTANCE.getConversationVipCache().put(tid, conversationVipDecorModel);
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    private void decorateSendGiftWrapper(SendGiftWrapper wrapper) {
        // Builds a gift message from the wrapper and sends it. onSending creates the pending
        // bubble; every later handler checks pending for null, so outcomes reported before
        // onSending change nothing.
        ConversationMsgHelper.sendGiftMessage(mLaunch.getHashId(), ConversationMsgHelper.buildGiftMessage(wrapper), new MessageCallback<ConversationMsg>() {

            // Bubble created in handleSending and updated by whichever outcome of the same send
            // arrives later.
            private ConversationMessage pending;

            private void handleError(String error, ConversationMsg msg) {
                if (pending != null) {
                    pending.markFailed();
                    mAdapter.updateMessage(pending);
                    ToastUtils.show(error);
                    // Error, failure and timeout all mark the bubble failed and store status 16;
                    // only the error path also shows a toast.
                    insertMsg(msg, 16);
                }
            }

            private void handleFailed(ConversationMsg msg) {
                if (pending != null) {
                    pending.markFailed();
                    mAdapter.updateMessage(pending);
                    insertMsg(msg, 16);
                }
            }

            // The new gift bubble is added and the list scrolled to the end before the row is
            // stored with status 8.
            private void handleSending(ConversationMsg msg) {
                pending = ConversationMsgHelper.wrapNewMessage(msg);
                pending.markSending();
                mAdapter.addMessage(pending);
                scrollToBottom();
                insertMsg(msg, 8);
            }

            private void playGraffiti() {
                EffectsManager.GraffitiAnimEvent(mAnimationViewGroup, pending.getGraffiti(), pending.getGiftType(), "", null);
            }

            // On success the effect plays first: graffiti when the message has one, otherwise the
            // plain gift animation for P2P messages only. The bubble is then marked sent, the
            // summary goes to RN and the row is stored with status 32.
            private void handleSuccess(ConversationMsg msg) {
                if (pending != null) {
                    if (!TextUtils.isEmpty(pending.getGraffiti())) {
                        mSafeHandler.post(this::playGraffiti);
                    } else {
                        if (!msg.isGroup()) {
                            showGiftAnim(pending.getGiftType());
                        }
                    }
                    pending.markSent();
                    mAdapter.updateMessage(pending);
                    sendConversationMsgToRN(msg);
                    insertMsg(msg, 32);
                }
            }

            private void handleTimeout(ConversationMsg msg) {
                if (pending != null) {
                    pending.markFailed();
                    mAdapter.updateMessage(pending);
                    insertMsg(msg, 16);
                }
            }

            // Each callback is posted to mSafeHandler, so the handle methods and the pending field
            // are only touched from that one queue.
            @Override
            public void onError(ConversationMsg request, String error) {
                mSafeHandler.postSafely(() -> handleError(error, request));
            }

            @Override
            public void onFailed(ConversationMsg request) {
                mSafeHandler.postSafely(() -> handleFailed(request));
            }

            @Override
            public void onSending(ConversationMsg request) {
                mSafeHandler.postSafely(() -> handleSending(request));
            }

            @Override
            public void onSuccess(ConversationMsg response) {
                mSafeHandler.postSafely(() -> handleSuccess(response));
            }

            @Override
            public void onTimeout(ConversationMsg request) {
                mSafeHandler.postSafely(() -> handleTimeout(request));
            }
        });
    }


    //删除失败信息
    private void deleteFailedMsg(ConversationMsg msg) {
        // Deletes the stored row for this message's local id under the current user, conversation
        // and cType; insertMsg calls this before every status 32 write, so the earlier row for the
        // same local id is dropped first.
        ConversationMsgDBHelper.invoke(helper -> helper.delete(GlobalUserState.getGlobalState().getUserId(), mContext.getLaunch().tid, msg.cType, msg.getLocalId()));
    }

    private void dismissTopContainer() {
        topContainer.setVisibility(View.GONE);
    }

    /**
     * Runs one server correction request, always from mMainQuestFrom whatever from the request
     * already had. On success users are updated from the page, the finished head is popped, the
     * cursor advances and the page is reconciled. On error or timeout the same request is retried
     * after 3000 ms with no limit; later queued tasks wait, since only the success path starts the
     * next one.
     */
    private void executeServerCorrectTask(ConversationMsgListRequest request) {
        request.from = mMainQuestFrom;
        Logger.log("GlobalSocketEngine", "收到一条消息execute correct Task from:" + request.from + " limit: " + request.limit);
        Logger.log(TAG_CORRECT, "execute correct Task from:" + request.from + " limit: " + request.limit);
        ConversationMsgHelper.requestMessages(mLaunch.getHashId(), request, new ListCallback() {
            @Override
            public void onSending(ConversationMsgListRequest request) {
            }

            @Override
            public void onSuccess(ConversationMsgListRequest request, ConversationMsgListResponse response) {
                if (response != null && !CollectionUtils.isEmpty(response.datas)) {
                    // Done before posting, so the conversation's user records are updated before
                    // the page is wrapped and shown.
                    recordMsgAndReportChange(response.datas);
                }
                mSafeHandler.postSafely(() -> {
                    // The head of the queue is the request that just finished; the size check
                    // keeps an already cleared queue from throwing.
                    if (mServerCorrectTask.size() > 0) {
                        mServerCorrectTask.remove(0);
                    }
                    // This request is the onSuccess parameter, which shadows the outer one, so the
                    // next queued task starts from whatever from the returned request carries.
                    mMainQuestFrom = request.from;
                    Logger.log(TAG_CORRECT, "execute correct Task finish want page:" + request.client_request_page);
                    if (response != null && !CollectionUtils.isEmpty(response.datas)) {
                        List<ConversationMessage> messages = ConversationMsgHelper.wrapAll(response.datas);
                        checkUnReadGiftChatMessage(messages);
                        correctWrappers(messages, response.datas);
                        if (mDBLastMsg != null) {
                            // If the server page's first message is after the newest message the
                            // database page held, an urgent task goes to the queue front and runs
                            // now, and this pass returns without starting the rest of the queue.
                            // E.g. a database last message at 10:00 and a server first message at
                            // 10:05 triggers it.
                            if (messages.get(0).isAfter(mDBLastMsg)) {
                                postMainQuestCorrectTaskUrgency();
                                return;
                            }
                        }
                    } else {
                        // An empty page still goes through correctWrappers so syncData runs, and
                        // then the queue continues or the spinner stops.
                        correctWrappers(null, null);
                    }
                    // The refresh spinner stops only when no correction task is left; otherwise
                    // the new head runs immediately.
                    if (CollectionUtils.isEmpty(mServerCorrectTask)) {
                        stopRefresh();
                    } else {
                        executeServerCorrectTask(mServerCorrectTask.get(0));
                    }
                });
            }

            @Override
            public void onError(ConversationMsgListRequest conversationMsgListRequest, String error) {
                mSafeHandler.postDelaySafely(() -> {
                    executeServerCorrectTask(request);
                }, 3000);
            }

            @Override
            public void onTimeout(ConversationMsgListRequest conversationMsgListRequest) {
                mSafeHandler.postDelaySafely(() -> {
                    executeServerCorrectTask(request);
                }, 3000);
            }
        });
    }

    /**
     * Shows the background button, then builds one decoration model per family member from avatar
     * box, message box type, VIP info and name effect. The change flags are OR-ed together so the
     * adapter is refreshed once, only if some member's decoration differs from the cache. Members
     * are appended to allMember for the gift receiver dialog; a second call appends them again.
     */
    private void getFamilyInfo(final String familyId) {
        idMsgBackground.setVisibility(View.VISIBLE);
        FamilyMemberManager.INSTANCE.loadMembers(familyId, list -> {
            boolean needFlush = false;
            ConversationVipDecorModel conversationVipDecorModel;
            for (FamilyMemberInfo item : list) {
                conversationVipDecorModel = new ConversationVipDecorModel();
                if (item.avatar_box != null && item.avatar_box.avatar_box_type != null) {
                    conversationVipDecorModel.setAvatarBox(item.avatar_box);
                }
                if (item.message_box != null && item.message_box.message_box_type != null) {
                    conversationVipDecorModel.setMessageBox(item.message_box.message_box_type);
                }
                conversationVipDecorModel.setVipInfo(item.vipInfo);
                conversationVipDecorModel.setNameEffect(item.name_effect);
                needFlush |= dealWithDecor(item.id, conversationVipDecorModel);
            }
            allMember.addAll(list);
            if (needFlush) {
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Fetches the peer's simple profile. Friends hide the add-friend bar and show the background
     * button; non-friends get the bar through showTopContainer. The avatar box and message box
     * type are copied onto leftUser for bubble rendering and into the VIP cache, a missing box
     * type stored as an empty string; the adapter is refreshed only if the cached decoration
     * changed.
     */
    private void getUserInfo(String userId) {
        ConversationVipDecorModel conversationVipDecorModel = new ConversationVipDecorModel();
        ApiRequestManager.fetchUserInfo("simple", userId, (data, ex) -> {
            mSafeHandler.postSafely(() -> {
                // Errors and a null result are ignored, leaving the cached decoration from
                // setLeftVipData in place.
                if (ex == null && data != null) {
                    try {
                        if (data.is_friend) {
                            dismissTopContainer();
                            idMsgBackground.setVisibility(View.VISIBLE);
                        } else {
                            showTopContainer();
                        }
                        String messageBoxDecorate = "";
                        if (data.message_box != null && data.message_box.message_box_type != null) {
                            messageBoxDecorate = data.message_box.message_box_type;
                        }
                        mLaunch.leftUser.userHeadDecorate = data.avatar_box;
                        mLaunch.leftUser.messageBoxDecorate = messageBoxDecorate;
                        conversationVipDecorModel.setMessageBox(messageBoxDecorate);
                        conversationVipDecorModel.setAvatarBox(data.avatar_box);
                        conversationVipDecorModel.setVipInfo(data.vipInfo);
                        conversationVipDecorModel.setNameEffect(data.name_effect);
                        if (dealWithDecor(userId, conversationVipDecorModel)) {
                            mAdapter.notifyDataSetChanged();
                        }
                    } catch (JsonSyntaxException e1) {
                        e1.printStackTrace();
                    }
                }
            });
        });
    }

    /**
     * Wires the bottom bar's gift and emoji buttons and the report link, and decides which of them
     * are visible.
     */
    private void initButton() {
        mSendGift = mBottomBar.getSendGiftView();
        mPostLoveBtn = mBottomBar.getPostLoveBtnView();
        mReport = mContainerView.findViewById(R.id.report);
        mRoomEffectsContext = new RoomEffectsContext(mSendGift.getContext());
        // With a leftUser the gift exhibition opens for that peer; without one, group chats open
        // the receiver chooser and other chats do nothing.
        mSendGift.setOnClickListener(v -> {
            ConversationUser user = mContext.getLaunch().leftUser;
            if (user != null) {
                ExhibitionsActivity.startWithRoomId(mActivity, user.userId, user.userName, user.userSex, user.userHead, "FROM_CHAT", null);
                EventTracker.track("qjedlp");
            } else {
                if (mContext.getLaunch().isGroup()) {
                    showGiftReceiverChooseDialog();
                }
            }
        });

        // Ordinary P2P chats show the emoji and gift buttons; a conversation whose tid is in
        // UNSUPPORTED_CHAT_IDS hides the whole input bar and shows only the report link.
        if (notOnlySupportChat()) {
            mPostLoveBtn.setVisibility(View.VISIBLE);
            mSendGift.setVisibility(View.VISIBLE);
        } else if (ChannelConfig.UNSUPPORTED_CHAT_IDS.contains(mContext.getLaunch().tid)) {
            mBottomBar.setVisibility(View.GONE);
            mReport.setVisibility(View.VISIBLE);
        }

        mRoomEffectsContext.setIsChat(true);
        //Emoji
        mRoomEffectsContext.setExpressionChatListener((expression -> {
            if (mEmojiPopWindow != null) {
                mEmojiPopWindow.updateUsedEmotions(expression.type);
            }

            ConversationMsgHelper.sendEmotion(mLaunch.getHashId(), GlobalUserState.INSTANCE.getUserId(), mContext.getLaunch().tid, expression,
                    mContext.getLaunch().isGroup(),
                    new MessageCallback<ConversationMsg>() {
                        // Set in handleSending; the other handlers have no null check, so they
                        // rely on onSending having been posted first.
                        ConversationMessage pending;

                        private void handleError(ConversationMsg msg, String error) {
                            pending.markFailed();
                            mAdapter.updateMessage(pending);
                            insertMsg(msg, 16);
                            ToastUtils.show(error);
                        }

                        private void handleFailed(ConversationMsg msg) {
                            pending.markFailed();
                            mAdapter.updateMessage(pending);
                            insertMsg(msg, 16);
                        }

                        private void handleSending(ConversationMsg msg) {
                            pending = ConversationMsgHelper.wrapNewMessage(msg);
                            pending.markSending();
                            mAdapter.addMessage(pending);
                            insertMsg(msg, 8);
                            scrollToBottom();
                        }

                        private void handleSuccess(ConversationMsg msg) {
                            pending.markSent();
                            mAdapter.updateMessage(pending);
                            sendConversationMsgToRN(msg);
                            insertMsg(msg, 32);
                        }

                        private void handleTimeout(ConversationMsg msg) {
                            pending.markFailed();
                            mAdapter.updateMessage(pending);
                            insertMsg(msg, 16);
                        }

                        @Override
                        public void onError(ConversationMsg request, String error) {
                            mSafeHandler.postSafely(() -> handleError(request, error));
                        }

                        @Override
                        public void onFailed(ConversationMsg request) {
                            mSafeHandler.postSafely(() -> handleFailed(request));
                        }

                        @Override
                        public void onSending(ConversationMsg request) {
                            mSafeHandler.postSafely(() -> handleSending(request));
                        }

                        @Override
                        public void onSuccess(ConversationMsg response) {
                            mSafeHandler.postSafely(() -> handleSuccess(response));
                        }

                        @Override
                        public void onTimeout(ConversationMsg request) {
                            mSafeHandler.postSafely(() -> handleTimeout(request));
                        }
                    });
        }));

        // The keyboard is hidden before the popup is shown at the bottom of the input bar; the
        // popup is created on first use and reused afterwards.
        mPostLoveBtn.setOnClickListener(v -> {
            DeviceUtil.hideInputKeyboard(mPostLoveBtn);
            if (mEmojiPopWindow == null) {
                mEmojiPopWindow = new EmojiPopupWindow(mRoomEffectsContext, 0);
            }
            mEmojiPopWindow.setFocusable(true);
            mEmojiPopWindow.setTouchable(true);
            mEmojiPopWindow.showAtLocation(mBottomBar, Gravity.BOTTOM, 0, 0);
        });

        mReport.setOnClickListener(v -> {
            cybemex.project.ChatHelper.openPage(mContainerView.getContext(), "rank");
        });
    }

    /**
     * Sets up the image picker with default size, free-style cropping and preview, and routes
     * every picker and upload callback through mSafeHandler. mImageMsgRecord links a path to its
     * bubble so upload callbacks can find and update it.
     */
    private void initImagePicker() {
        mWrapImagePicker = new WrapImagePicker();
        mWrapImagePicker.initImageConfig(ImageSize.DEFAULT.getWidth(),
                ImageSize.DEFAULT.getHeight());
        mWrapImagePicker.setFreeStyleCropEnabled(true).setPreview(true);
        mWrapImagePicker.bindCallBack(new WrapImagePicker.PickCallback() {
            // Creates the bubble for a newly picked image; a path already in mImageMsgRecord is
            // ignored, so picking the same file again adds no second bubble.
            private void handlePicked(String realPath) {
                ChatLogger.log("onPicked " + realPath);
                /*record the img info*/
                if (mImageMsgRecord.get(realPath) == null) {
                    String filePath = realPath;
                    if (realPath.contains("file://")) {
                        filePath = realPath.replace("file://", "");
                    }
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // inJustDecodeBounds reads only the width and height without decoding pixels;
                    // an unreadable file leaves them at -1, and File.length gives 0 for a missing
                    // file.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(filePath, options);
                    int width = options.outWidth;
                    int height = options.outHeight;
                    File file = new File(filePath);
                    long length = file.length();
                    ConversationMsg msg = ConversationMsgHelper.buildImageMessage(mContext.getLaunch().conversationType,
                            GlobalUserState.INSTANCE.getUserId(),
                            mContext.getLaunch().tid, realPath, width, height, length);
                    ConversationMessage msgWrapper = ConversationMsgHelper.wrapNewMessage(msg);
                    msgWrapper.getMsg().setFeedBack(mContext.getLaunch().isFeedBackEnabled());
                    // The bubble starts as uploading with nothing written to the database yet;
                    // rows appear on upload start or progress with status 1, or on error with
                    // status 2.
                    msgWrapper.markUploading();
                    mImageMsgRecord.put(realPath, msgWrapper);
                    mAdapter.addMessage(msgWrapper);
                    scrollToBottom();
                    // The upload key gets the ?type=chat/ suffix with the message's
                    // client_conversationId, the same form sendAudioMessage uses.
                    mWrapImagePicker.startUpLoad(key -> {
                        return key + "?type=" + "chat/" + msgWrapper.getMsg().client_conversationId;
                    }, realPath, mSafeHandler);
                }
            }

            @Override
            public void onPicked(String realPath) {
                mSafeHandler.postSafely(() -> handlePicked(realPath));
            }

            private void handleUploadError(String key, Exception ex) {
                ChatLogger.log("onUploadError " + key);
                ex.printStackTrace();
                // Looked up by the key given to the callback; with no matching entry the error is
                // only logged.
                ConversationMessage msgWrapper = mImageMsgRecord.get(key);
                if (msgWrapper != null) {
                    msgWrapper.markUploadFailed();
                    insertMsg(msgWrapper.getMsg(), 2);
                    mAdapter.updateMessage(msgWrapper);
                }
            }

            @Override
            public void onUploadError(String key, Exception ex) {
                mSafeHandler.postSafely(() -> handleUploadError(key, ex));
            }

            private void handleUploadProgress(String key, double percent) {
                ChatLogger.log("onUploadProgress " + key + " : " + percent);
                ConversationMessage msgWrapper = mImageMsgRecord.get(key);
                if (msgWrapper != null) {
                    msgWrapper.markUploading();
                    insertMsg(msgWrapper.getMsg(), 1);
                    mAdapter.updateMessage(msgWrapper);
                }
            }

            @Override
            public void onUploadProgress(String key, double percent) {
                mSafeHandler.postSafely(() -> handleUploadProgress(key, percent));
            }

            private void handleUploadStart(String key) {
                ChatLogger.log("onUploadStart " + key);
                ConversationMessage msgWrapper = mImageMsgRecord.get(key);
                if (msgWrapper != null) {
                    msgWrapper.markUploading();
                    mAdapter.updateMessage(msgWrapper);
                    insertMsg(msgWrapper.getMsg(), 1);
                }
            }

            @Override
            public void onUploadStart(String key) {
                mSafeHandler.postSafely(() -> handleUploadStart(key));
            }

            @Override
            public void onUploadSuccess(String realPath, String key, String url) {
                // On success the bubble moves to sending and is stored with status 8, the uploaded
                // key and url are written into the message's file data, and only then is it sent
                // with normalCallBack, so the sent message carries the url.
                mSafeHandler.postSafely(() -> {
                    ChatLogger.log("onUploadSuccess " + realPath + " key:" + key + " url:" + url);
                    ConversationMessage msgWrapper = mImageMsgRecord.get(realPath);
                    if (msgWrapper != null) {
                        msgWrapper.markUploaded();
                        msgWrapper.markSending();
                        mAdapter.updateMessage(msgWrapper);
                        insertMsg(msgWrapper.getMsg(), 8);
                        msgWrapper.getMsg().cov_data.data.file.oId = key;
                        msgWrapper.getMsg().cov_data.data.file.url = url;
                        ConversationMsgHelper.sendMessage(mLaunch.getHashId(), msgWrapper, normalCallBack);
                    }
                });
            }
        });
    }

    private void initListener() {
        // Tapping the new-message tip jumps to the newest message.
        mNewMessageTv.setOnClickListener(v -> {
            scrollToBottom();
        });
    }

    /**
     * Chooses between scrolling and counting for a received message. Own messages and those
     * arriving while the list rests at the bottom scroll to the end; others raise mNewMsgNum, e.g.
     * the fifth unseen one shows 5 followed by the strip_new_message text, and from 100 on the
     * fixed new_message_nine_nine_plus text is shown.
     */
    private void initNewMsgTips(ConversationMsg feedBack) {
        if (TextUtils.equals(feedBack.from_id, GlobalUserState.INSTANCE.getUserId())) {
            scrollToBottom();
        } else {
            if (mIsScrollToBottom) {
                scrollToBottom();
            } else {
                mNewMsgNum += 1;
                mNewMessageTv.setText(mNewMsgNum > 99 ?
                        mContext.getString(R.string.new_message_nine_nine_plus)
                        : String.valueOf(mNewMsgNum).concat(mContext.getString(R.string.strip_new_message)));
                mNewMessageTv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only P2P chats with a known peer id get the photo strip; other launches leave these views
     * unbound.
     */
    private void initPhotos() {
        if ((mLaunch == null) || !mLaunch.isP2P() || (mLaunch.leftUser == null) ||
                (TextUtils.isEmpty(mLaunch.leftUser.userId))) {
            return;
        }

        mPhotoTitle = (TextView) this.mContainerView.findViewById(R.id.photo_title);
        mPhotoMore = (TextView) this.mContainerView.findViewById(R.id.photo_more);
        mPhotoArrow = (ImageView) this.mContainerView.findViewById(R.id.photo_arrow);
        mPhoto = (RecyclerView) this.mContainerView.findViewById(R.id.photos);
        // An empty photo list leaves the strip as it is; otherwise the folded state remembered
        // under TAG in PlayModeStore decides how it starts.
        ApiRequestManager.fetchUserPhotos("dialog", mLaunch.leftUser.userId, false, false, (data, ex) -> {
            mSafeHandler.postSafely(() -> {
                if (ex == null) {
                    if (CollectionUtils.isEmpty(data.photos)) {
                        return;
                    }
                    if (PlayModeStore.getInstance().get(TAG)) {
                        mPhotoTitle.setVisibility(View.GONE);
                        mPhotoMore.setVisibility(View.GONE);
                        mPhoto.setVisibility(View.GONE);
                        mPhotoArrow.setImageResource(R.drawable.ico_conversation_down);
                    } else {
                        mPhotoTitle.setVisibility(View.VISIBLE);
                        mPhotoMore.setVisibility(View.VISIBLE);
                        mPhoto.setVisibility(View.VISIBLE);
                        mPhotoArrow.setImageResource(R.drawable.ico_conversation_up);
                    }
                    mPhoto.setLayoutManager(new WrapContentGridLayoutManager(this.mContainerView.getContext(), 4));
                    List<PhotoBean> photoBeanList = new ArrayList<>();
                    // Only the last four photos fill the single grid row of four: with seven
                    // photos the sublist covers indices 3 to 6.
                    if (data.photos.size() >= 4) {
                        photoBeanList.addAll(data.photos.subList(data.photos.size() - 4, data.photos.size()));
                    } else {
                        photoBeanList.addAll(data.photos);
                    }
                    mPhoto.setAdapter(new ConversationPhotosAdapter(mContainerView.getContext(), photoBeanList));
                    mPhotoArrow.setVisibility(View.VISIBLE);
                    // The arrow toggles the strip and stores the new state under TAG, so the next
                    // chat opens folded or unfolded the same way.
                    mPhotoArrow.setOnClickListener((v) -> {
                        if (mPhotoTitle.getVisibility() == View.VISIBLE) {
                            mPhotoTitle.setVisibility(View.GONE);
                            mPhotoMore.setVisibility(View.GONE);
                            mPhoto.setVisibility(View.GONE);
                            mPhotoArrow.setImageResource(R.drawable.ico_conversation_down);
                            PlayModeStore.getInstance().put(TAG, true);
                        } else {
                            mPhotoTitle.setVisibility(View.VISIBLE);
                            mPhotoMore.setVisibility(View.VISIBLE);
                            mPhoto.setVisibility(View.VISIBLE);
                            mPhotoArrow.setImageResource(R.drawable.ico_conversation_up);
                            PlayModeStore.getInstance().put(TAG, false);
                        }
                    });
                    mPhotoMore.setOnClickListener((v) -> {
                        PersonalInfoActivity.LaunchWithUserInfo(mContainerView.getContext(), data);
                    });
                } else {
                    ToastUtils.show(ex.getMessage());
                }
            });
        });
    }

    /**
     * Writes the message to the local database with a status code. Codes written in this class: 0
     * when syncData adds server-only messages, 1 while uploading, 2 on upload failure, 8 while
     * sending, 16 on send failure and 32 for sent or received messages; a status 32 write first
     * deletes the row with the same local id.
     */
    private void insertMsg(ConversationMsg msg, int status) {
        if (status == 32) {
            deleteFailedMsg(msg);
        }
        ConversationMsgDBHelper.invoke((helper) -> {
            helper.insert(GlobalUserState.getGlobalState().getUserId(), mContext.getLaunch().tid, msg, status);
        });
    }

    /**
     * True only for P2P chats that are not feedback chats and whose tid is not in
     * UNSUPPORTED_CHAT_IDS; it gates profile loading, VIP data and the gift and emoji buttons.
     */
    private boolean notOnlySupportChat() {
        return mContext.getLaunch().isP2P() && !mContext.getLaunch().isFeedBackEnabled() &&
                !ChannelConfig.UNSUPPORTED_CHAT_IDS.contains(mContext.getLaunch().tid);
    }


    /**
     * Queues a normal correction task at the tail; clearList drops every queued task first and
     * makes the new one run now.
     */
    private void postMainQuestCorrectTask(boolean clearList) {
        postMainQuestCorrectTask(clearList, false);
    }

    /**
     * Queues a correction task at the front and runs it now, even while another task is in flight.
     */
    private void postMainQuestCorrectTaskUrgency() {
        postMainQuestCorrectTask(false, true);
    }

    /**
     * Fills the gap after a reconnect: requests a page from from and walks it from its end
     * backwards, keeping messages until it meets untilId. Kept messages are stored with status 32,
     * put back in order and reconciled. The chain ends when nothing was kept or untilId was found;
     * otherwise the next page is requested with the same untilId. E.g. a page m1..m30 with untilId
     * on m27 keeps m30, m29, m28, then stops. Errors and timeouts retry after 3000 ms.
     */
    private void postSideQuestCorrectTask(String from, String untilId) {
        // An empty untilId ends the recursion started at the bottom of onSuccess.
        if (TextUtils.isEmpty(untilId)) {
            return;
        }
        ConversationMsgListRequest request = new ConversationMsgListRequest();
        request.tid = mContext.getLaunch().tid;
        request.cType = mContext.getLaunch().conversationType;
        request.limit = PAGE_SIZE;
        request.from = from;
        ConversationMsgHelper.requestMessages(mLaunch.getHashId(), request, new ListCallback() {
            @Override
            public void onSending(ConversationMsgListRequest request) {
            }

            @Override
            public void onSuccess(ConversationMsgListRequest request, ConversationMsgListResponse response) {
                List<ConversationMessage> messageList = ConversationMsgHelper.wrapAll(response.datas);
                List<ConversationMessage> validMsg = new ArrayList<>();
                boolean find = false;
                for (int i = messageList.size() - 1; i >= 0; i--) {
                    ConversationMessage msg = messageList.get(i);
                    if (TextUtils.equals(untilId, msg.getMsg().getServerId())) {
                        find = true;
                        break;
                    }
                    validMsg.add(msg);
                    insertMsg(msg.getMsg(), 32);
                }
                // Messages were collected from the end backwards, so reversing restores the page's
                // own order before reconciling.
                Collections.reverse(validMsg);
                String nextRequestFrom = request.from;
                // The next round keeps untilId only when this page added messages and never
                // reached it.
                String nextUntilId = !CollectionUtils.isEmpty(validMsg) && !find ? untilId : "";
                boolean dataChange = recordMsgWrapperAndReportChange(validMsg);
                mSafeHandler.postSafely(() -> {
                    correctWrappers(validMsg, response.datas);
                    if (dataChange) {
                        mAdapter.totalRefresh();
                    }
                    postSideQuestCorrectTask(nextRequestFrom, nextUntilId);
                });
            }

            @Override
            public void onError(ConversationMsgListRequest request, String error) {
                mSafeHandler.postDelaySafely(() -> {
                    postSideQuestCorrectTask(from, untilId);
                }, 3000);
            }

            @Override
            public void onTimeout(ConversationMsgListRequest request) {
                mSafeHandler.postDelaySafely(() -> {
                    postSideQuestCorrectTask(from, untilId);
                }, 3000);
            }
        });
    }

    /**
     * Updates the conversation's user records from each raw message and reports whether any
     * changed; the non-short-circuit | makes every message run even after one returns true.
     */
    private boolean recordMsgAndReportChange(List<ConversationMsg> datas) {
        boolean result = false;
        if (!CollectionUtils.isEmpty(datas)) {
            for (ConversationMsg conversationMsg : datas) {
                result = result | mContext.updateUserFromMsg(conversationMsg);
            }
        }
        return result;
    }

    /**
     * Same as recordMsgAndReportChange, for wrapped messages.
     */
    private boolean recordMsgWrapperAndReportChange(List<ConversationMessage> datas) {
        boolean result = false;
        if (!CollectionUtils.isEmpty(datas)) {
            for (ConversationMessage wrapper : datas) {
                result = result | mContext.updateUserFromMsg(wrapper.getMsg());
            }
        }
        return result;
    }

    /**
     * Subscribes under mKey to gift events from three sources, each turned into a SendGiftWrapper
     * for this conversation and sent through decorateSendGiftWrapper, plus delete, recall and
     * re-edit events. Called from onStart and undone by unregisterListener in onStop.
     */
    private void registerListener() {
        RxToolKit.build(mKey, GiftEvent.GiftSendData.class).onEvent(giftSendEvent -> {
            SendGiftWrapper giftWrapper = new SendGiftWrapper.Builder()
                    .giftId(giftSendEvent.getGift().getGiftId())
                    .senderId(giftSendEvent.getExhibitionPackage().getUser().userId)
                    .senderHead(giftSendEvent.getExhibitionPackage().getUser().userHead)
                    .senderName(giftSendEvent.getExhibitionPackage().getUser().userName)
                    .senderSex(giftSendEvent.getExhibitionPackage().getUser().userSex)
                    .giftImage(giftSendEvent.getGift().getImage())
                    .giftName(giftSendEvent.getGift().getName())
                    .tid(mLaunch.tid).conversationType(mLaunch.conversationType)
                    .count(giftSendEvent.getCount()).exhibitionPackage(giftSendEvent.getType()).giftPrice(
                            giftSendEvent.getGift().getPrice()
                    ).build();
            decorateSendGiftWrapper(giftWrapper);
        }).start();
        // Socket gift payloads set no count, image or name on the builder, unlike the other two
        // gift sources.
        RxToolKit.build(mKey, GiftSocketEvent.Payload.class).onEvent(giftEvent -> {
            SendGiftWrapper giftWrapper = new SendGiftWrapper.Builder()
                    .giftId(giftEvent.getGift().getId())
                    .senderId(giftEvent.getExhibitionPackage().getUser().userId)
                    .senderHead(giftEvent.getExhibitionPackage().getUser().userHead)
                    .senderName(giftEvent.getExhibitionPackage().getUser().userName)
                    .senderSex(giftEvent.getExhibitionPackage().getUser().userSex)
                    .tid(mLaunch.tid).conversationType(mLaunch.conversationType)
                    .giftPrice(
                            giftEvent.getGift().getPrice()
                    ).build();
            decorateSendGiftWrapper(giftWrapper);
        }).start();

        RxToolKit.build(mKey, GiftDialogEvent.Payload.class).onEvent(giftClaimEvent -> {
            SendGiftWrapper giftWrapper = new SendGiftWrapper.Builder()
                    .giftId(giftClaimEvent.getGift().getId())
                    .senderId(giftClaimEvent.getExhibitionPackage().getUser().userId)
                    .senderHead(giftClaimEvent.getExhibitionPackage().getUser().userHead)
                    .senderName(giftClaimEvent.getExhibitionPackage().getUser().userName)
                    .senderSex(giftClaimEvent.getExhibitionPackage().getUser().userSex)
                    .giftAmount(giftClaimEvent.getGift().getAmount())
                    .giftCategory(giftClaimEvent.getGift().getCategory())
                    .giftImage(giftClaimEvent.getGift().getImage())
                    .giftName(giftClaimEvent.getGift().getName())
                    .tid(mLaunch.tid)
                    .conversationType(mLaunch.conversationType)
                    .count(giftClaimEvent.getCount()).exhibitionPackage(giftClaimEvent.getType()).giftPrice(
                            giftClaimEvent.getGift().getPrice()
                    ).build();
            decorateSendGiftWrapper(giftWrapper);
        }).start();

        // Delete and recall requests act on the wrapper carried by the event.
        RxToolKit.build(mKey, MessageDeleteEvent.class).onEvent(messageDeleteEvent -> {
            sendConversationMsgRemoveTo(messageDeleteEvent);
        }).start();
        // 撤回
        RxToolKit.build(mKey, MessageRecallEvent.class).onEvent(msgRecallEvent -> {
            sendConversationMsgRecallTo(msgRecallEvent);

        }).start();
        // 重新编辑
        RxToolKit.build(mKey, ConversationWithdrawEvent.class).onEvent(this::sendReEdit).start();
    }

    /**
     * Loads a local page using mMsgListDBRequest. An empty result switches later refreshes to the
     * server through mIsPullServerData. A non-empty page replaces the adapter contents, records
     * mDBLastMsg, scrolls to the end and moves the database cursor. Either way a correction task
     * then runs with the queue cleared, so server history is reconciled on top of whatever was
     * local.
     */
    private void requestFirstDBPage() {
        Logger.log(TAG_CORRECT, "reqeust DB data from:" + mMsgListDBRequest.from);
        ConversationMsgDBHelper.invoke((helper -> {
            helper.queryList(GlobalUserState.getGlobalState().getUserId(), mContext.getLaunch().tid,
                    mContext.getLaunch().conversationType,
                    mMsgListDBRequest, PAGE_SIZE, list -> {
                        mIsPullServerData = list.size() == 0;
                        recordMsgWrapperAndReportChange(list);
                        mSafeHandler.postSafely(() -> {
                            if (!CollectionUtils.isEmpty(list)) {
                                stopRefresh();
                                mAdapter.setMessages(list);
                                mDBLastMsg = mAdapter.getLastSuccessMessage();
                                scrollToBottom();
                                updateDBRequestFrom();
                            }
                            postMainQuestCorrectTask(true);
                        });
                        ConversationMsgDBHelper.invoke((subHelper -> {
                            subHelper.queryNotSuccessList(GlobalUserState.getGlobalState().getUserId(), mContext.getLaunch().tid, mContext.getLaunch().conversationType, notSuccessMessages -> {
                            });
                        }));
                    });
        }));
    }

    /**
     * Restarts loading: clears the adapter's list, shows the spinner, resets the server cursor and
     * sets the database request's tid, cType and PAGE_SIZE before querying. The spinner stops at
     * the first non-empty database page or when the correction queue drains.
     */
    private void requestFirstPage() {
        if (mAdapter != null && mAdapter.getItemCount() > 0) {
            mAdapter.getDataSource().clear();
        }
        mSwipeRefresh.setRefreshing(true);
        mMainQuestFrom = "";
        if (mMsgListDBRequest == null) {
            mMsgListDBRequest = new ConversationMsgListRequest();
        }
        mMsgListDBRequest.tid = mContext.getLaunch().tid;
        mMsgListDBRequest.cType = mContext.getLaunch().conversationType;
        mMsgListDBRequest.limit = PAGE_SIZE;
        requestFirstDBPage();
    }

    /**
     * Loads the next local page from the current cursor, appends it through addMessages and
     * replays any unread gifts in it. A correction task is queued at the tail whether or not the
     * page had data; after an empty page the spinner keeps running until the queue drains.
     */
    private void requestNextDBPage() {
        ConversationMsgDBHelper.invoke((helper -> {
            helper.queryList(GlobalUserState.getGlobalState().getUserId(), mContext.getLaunch().tid,
                    mContext.getLaunch().conversationType,
                    mMsgListDBRequest, PAGE_SIZE, list -> {
                        recordMsgWrapperAndReportChange(list);
                        mSafeHandler.postSafely(() -> {
                            if (!CollectionUtils.isEmpty(list)) {
                                stopRefresh();
                                mAdapter.addMessages(list);
                                updateDBRequestFrom();
                                checkUnReadGiftChatMessage(list);
                            }
                            postMainQuestCorrectTask(false);
                        });
                    });
        }));
    }

    /**
     * Pull-to-refresh path: an empty list starts over; otherwise history comes from the server
     * when the database was empty at first load, and from the database in all other cases.
     */
    private void requestNextPage() {
        if (mAdapter.getItemCount() == 0) {
            requestFirstPage();
        } else {
            if (mIsPullServerData) {
                postMainQuestCorrectTask(false);
            } else {
                requestNextDBPage();
            }
        }
    }

    private void scrollToBottom() {
        mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
    }

    /**
     * Uploads an audio message's local file, then sends it. A token is requested with the same
     * chat suffix as image keys and the file is uploaded through QiNiuManager. Success copies key
     * and url from the JSON reply into the file data, marks the bubble sending, stores status 8
     * and sends with normalCallBack. A failed token request or upload marks it upload-failed and
     * stores status 2, where onReSendMessage can pick it up.
     */
    private void sendAudioMessage(ConversationMessage msgWrapper) {
        msgWrapper.getMsg().setFeedBack(mContext.getLaunch().isFeedBackEnabled());
        String audioPath = msgWrapper.getMsg().getLocalFilePath();
        msgWrapper.markUploading();
        mAdapter.updateMessage(msgWrapper);
        ChatLogger.log("onUploadPrepare " + audioPath);
        ApiRequestManager.requestUploadToken((key) -> {
            return key + "?type=" + "chat/" + msgWrapper.getMsg().client_conversationId;
        }, (result, ex) -> {
            mSafeHandler.postSafely(() -> {
                if (ex == null) {
                    ChatLogger.log("onUploadStart " + audioPath);
                    QiNiuManager.UpLoadImage(audioPath, null, result.token,
                            (key1, info, res) -> {
                                mSafeHandler.postSafely(() -> {
                                    if (info.isOK()) {
                                        String url = res.optString("url");
                                        String key = res.optString("key");
                                        ChatLogger.log("onUpLoadSuccess url:" + url + " key:" + key);
                                        msgWrapper.getMsg().cov_data.data.file.oId = key;
                                        msgWrapper.getMsg().cov_data.data.file.url = url;
                                        msgWrapper.markUploaded();
                                        msgWrapper.markSending();
                                        mAdapter.updateMessage(msgWrapper);
                                        insertMsg(msgWrapper.getMsg(), 8);
                                        ChatLogger.log("onUploadSuccess " + audioPath);
                                        ConversationMsgHelper.sendMessage(mLaunch.getHashId(), msgWrapper, normalCallBack);
                                    } else {
                                        msgWrapper.markUploadFailed();
                                        insertMsg(msgWrapper.getMsg(), 2);
                                        mAdapter.updateMessage(msgWrapper);
                                        ChatLogger.log("onUploadError " + audioPath);
                                    }
                                });
                            }, new UploadOptions(null, null, false,
                                    (key1, percent) -> {
                                        mSafeHandler.postSafely(() -> {
                                            ChatLogger.log("onUploading " + audioPath + " percent:" + percent);
                                        });
                                    }, () -> {
                        return false;
                    }));
                } else {
                    msgWrapper.markUploadFailed();
                    insertMsg(msgWrapper.getMsg(), 2);
                    mAdapter.updateMessage(msgWrapper);
                }
            });
        });
    }

    // 改聊天记录
    private void sendConversationMsgRecallTo(MessageRecallEvent replaceEvent) {
        // Recall only proceeds when the message has an attrs map; any missing link in the chain
        // returns without a request.
        ConversationMessage data = replaceEvent.getMessage();
        if (data.getMsg() == null) {
            return;
        }
        if (data.getMsg().cov_data == null) {
            return;
        }
        if (data.getMsg().cov_data.data == null) {
            return;
        }
        if (data.getMsg().cov_data.data.attrs == null) {
            return;
        }
        /**
         * 标记已撤回
         */
        ConversationMsgHelper.recallMessage(mLaunch.getHashId(), data.getMsg(), new MessageCallback<ConversationMsg>() {
            @Override
            public void onSending(ConversationMsg request) {

            }

            // After the server confirms, the bubble is marked sent with recallFlag 1 and stored
            // with status 32; the RN summary is refreshed only when the recalled message is the
            // list's last one, matched by client_msg_id.
            private void applyRecall(ConversationMessage pending, ConversationMsg msg) {
                pending.markSent();
                msg.cov_data.data.recallFlag = 1;
                mAdapter.updateMessage(pending);
                insertMsg(msg, 32);
                if (mAdapter.getLastMessage() != null) {
                    if (TextUtils.equals(mAdapter.getLastMessage().getMsg().client_msg_id, msg.client_msg_id)) {
                        sendConversationMsgToRN(msg);
                    }
                }
            }

            @Override
            public void onSuccess(ConversationMsg request) {
                mSafeHandler.postSafely(() -> applyRecall(data, request));
            }

            @Override
            public void onError(ConversationMsg request, String error) {
                // Error and timeout only show a toast; the bubble keeps its previous state.
                ToastUtils.show(error);
            }

            @Override
            public void onFailed(ConversationMsg request) {
            }

            @Override
            public void onTimeout(ConversationMsg request) {
                ToastUtils.showRes(R.string.string_action_timeout);
            }
        });
    }

    // 删聊天记录
    private void sendConversationMsgRemoveTo(MessageDeleteEvent messageDeleteEvent) {
        // The delete request is sent for the event's message, and the bubble is removed as soon as
        // sending starts, without waiting for the server's answer.
        ConversationMessage data = messageDeleteEvent.getMessage();
        if (data.getMsg() == null) {
            return;
        }
        if (data.getMsg() == null) {
            return;
        }
        /**
         * 删除消息
         */
        ConversationMsgHelper.deleteMessage(mLaunch.getHashId(), data.getMsg(), new MessageCallback<ConversationMsg>() {
            @Override
            public void onSending(ConversationMsg request) {
                mSafeHandler.postSafely(() -> applyRemove(messageDeleteEvent, request));
            }

            // Removes the bubble and its stored row, then points the RN summary at the new last
            // message, or at a removal placeholder when the list is now empty.
            private void applyRemove(MessageDeleteEvent msgDeleteEvent, ConversationMsg msg) {
                mAdapter.removeMessages(msgDeleteEvent.getMessage());
                deleteFailedMsg(msg);
                if (mAdapter.getLastMessage() == null) {
                    sendConversationMsgRemoveToRN();
                } else {
                    sendConversationMsgToRN(mAdapter.getLastMessage().getMsg());
                }
            }

            @Override
            public void onSuccess(ConversationMsg request) {

            }

            @Override
            public void onError(ConversationMsg request, String error) {

            }

            @Override
            public void onFailed(ConversationMsg request) {

            }

            @Override
            public void onTimeout(ConversationMsg request) {

            }
        });
    }


    /**
     * Builds a synthetic summary message from the current user to this conversation, stamped with
     * the current time, with mType -1, a single-space text and freshly initialised attrs, and
     * hands it to sendConversationMsgToRN so the RN side still gets an entry after the last
     * message is gone.
     */
    private void sendConversationMsgRemoveToRN() {
        ConversationMsg msg = new ConversationMsg();
        msg.cType = 1;
        msg.from_id = GlobalUserState.INSTANCE.getUserId();
        msg.to_id = mContext.getLaunch().tid;
        msg.created_at = DateUtils2.now();
        msg.cov_data = new ConversationMsg.ConversationMsgData();
        msg.cov_data.mType = -1;
        msg.cov_data.data = new ConversationMsg.Data();
        msg.cov_data.data.text = " ";
        msg.cov_data.data.attrs = new HashMap<>();
        ConversationMsgHelper.initAttrs(msg.cov_data.data.attrs);
        ConversationMsgHelper.fillAttrs(msg.cov_data.data.attrs);
        sendConversationMsgToRN(msg);
    }


    /**
     * Pushes a message to the RN side as this conversation's latest entry. A missing launch or a
     * feedback chat sends nothing. Group messages get gid set to the tid and carry the current
     * user's profile; P2P messages carry leftUser's profile.
     */
    private void sendConversationMsgToRN(ConversationMsg msg) {
        ConversationLaunch launch = mContext.getLaunch();
        if (launch == null) {
            return;
        } else {
            if (launch.isFeedBackEnabled()) {
                return;
            }
        }
        if (launch.isGroup()) {
            msg.gid = launch.tid;
            String userId = GlobalUserState.INSTANCE.getUserId();
            String userIcon = GlobalUserState.INSTANCE.getUserIcon();
            String userSex = Integer.toString(GlobalUserState.INSTANCE.getUserSex());
            String userName = GlobalUserState.INSTANCE.getUserName();
            ConversationMsgHelper.sendMsgToRN(msg, userId, userIcon, userSex, userName, true, 0);
        } else {
            String userId = launch.leftUser.userId;
            String userIcon = launch.leftUser.userHead;
            String userSex = Integer.toString(launch.leftUser.userSex);
            String userName = launch.leftUser.userName;
            ConversationMsgHelper.sendMsgToRN(msg, userId, userIcon, userSex, userName, true, 0);
        }

    }

    private void sendPrivateRoomMsg() {
        ConversationMsgHelper.sendPrivateRoomInvite(mLaunch.getHashId(), GlobalUserState.INSTANCE.getUserId(), mContext.getLaunch().tid,
                new MessageCallback<ConversationMsg>() {

                    private ConversationMessage pending;

                    private void handleError(ConversationMsg msg, String error) {
                        pending.markFailed();
                        mAdapter.updateMessage(pending);
                        insertMsg(msg, 16);
                        ToastUtils.show(error);
                    }

                    private void handleFailed(ConversationMsg msg) {
                        pending.markFailed();
                        mAdapter.updateMessage(pending);
                        insertMsg(msg, 16);
                    }

                    private void handleSending(ConversationMsg msg) {
                        pending = ConversationMsgHelper.wrapNewMessage(msg);
                        pending.markSending();
                        mAdapter.addMessage(pending);
                        insertMsg(msg, 8);
                        scrollToBottom();
                    }

                    private void handleSuccess(ConversationMsg msg) {
                        pending.markSent();
                        mAdapter.updateMessage(pending);
                        GlobalSocketEngine.INSTANCE.sendPrivateRoomSytarex(mContext.getLaunch().tid, 30000L);
                        sendConversationMsgToRN(msg);
                        insertMsg(msg, 32);
                    }

                    private void handleTimeout(ConversationMsg msg) {
                        pending.markFailed();
                        mAdapter.updateMessage(pending);
                        insertMsg(msg, 16);
                    }

                    @Override
                    public void onError(ConversationMsg request, String error) {
                        mSafeHandler.postSafely(() -> handleError(request, error));
                    }

                    @Override
                    public void onFailed(ConversationMsg request) {
                        mSafeHandler.postSafely(() -> handleFailed(request));
                    }

                    @Override
                    public void onSending(ConversationMsg request) {
                        mSafeHandler.postSafely(() -> handleSending(request));
                    }

                    @Override
                    public void onSuccess(ConversationMsg response) {
                        mSafeHandler.postSafely(() -> handleSuccess(response));
                    }

                    @Override
                    public void onTimeout(ConversationMsg request) {
                        mSafeHandler.postSafely(() -> handleTimeout(request));
                    }

                });
    }

    /**
     * Reads the VIP cache for the peer before any network call; with no cached entry the avatar
     * decoration is null and the message box is an empty string.
     */
    private void setLeftVipData() {
        if (notOnlySupportChat()) {
            ConversationVipDecorModel conversationVipDecorModel = ConversationsManager.INSTANCE.getConversationVipCache().get(mContext.getLaunch().tid);
            mLaunch.leftUser.userHeadDecorate = conversationVipDecorModel == null ? null : conversationVipDecorModel.getAvatarBox();
            mLaunch.leftUser.messageBoxDecorate = conversationVipDecorModel == null ? "" : conversationVipDecorModel.getMessageBox();
        }
    }

    /**
     * Plays the plain gift animation from near the bottom right to above the top edge. For a 1080
     * x 2340 screen where 50 dp is 150 px and the status bar is 72 px: start = (1080 - 216, 2340 -
     * 150) = (864, 2190), end = (540 - 120, (int)(72 x 0.45 - 480)) = (420, -447), the cast
     * cutting -447.6 toward zero.
     */
    private void showGiftAnim(String id) {
        Logger.log(TAG, "showGiftAnim" + id);
        final int itemSize = ScreenUtils.dpToPx(50);
        final int screenWidth = ScreenUtils.getScreenWidth();
        final int startX = ScreenUtils.getScreenWidth() - screenWidth / 5;
        final int startY = ScreenUtils.getScreenHeight() - itemSize;
        final int endX = ScreenUtils.getScreenWidth() / 2 - 120;
        final int endY = (int) (ScreenUtils.getStatusBarHeight() * 0.45 - 480.0);
        final PointF start = new PointF(startX, startY);
        final PointF end = new PointF(endX, endY);

        try {
            mSafeHandler.postSafely(() -> {
                mAnimationViewGroup.dispatchTask(EffectsManager.CreateAnimEvent(
                        mContext,
                        "GIFT_FROM_TYPE_VOICE",
                        id,
                        start,
                        end, 1,
                        1,
                        240,
                        240,
                        -1,
                        -1,
                        "",
                        "",
                        "",
                        ""));
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 送礼
     */
    private void showGiftReceiverChooseDialog() {
        // The dialog gets allMember as it is at this moment, which is empty before the family
        // member load finishes.
        GiftReceiverChooseDialog giftReceiverChooseDialog = new GiftReceiverChooseDialog(mContainerView.getContext(), mContext.getLaunch().tid, allMember);
        giftReceiverChooseDialog.show();
    }

    /**
     * Shows the stranger bar with the peer's avatar and hides the background button. Add friend
     * sends a request, hides the bar whichever of the three outcomes arrives, and reports the send
     * with a fixed label when mLaunch.from is non-empty and an empty label otherwise. Block runs
     * blockFriend; the avatar opens the peer's profile.
     */
    private void showTopContainer() {
        ConversationUser user = mContext.getLaunch().leftUser;
        topContainer.setVisibility(View.VISIBLE);
        idMsgBackground.setVisibility(View.GONE);
        // 头像
        ImageLoader.loadAvatar(mContainerView.getContext(), user.userHead, userHead, WindowUtils.getAvatarBorder(user.userSex));
        addFriend.setOnClickListener((v) -> {
            ApiRequestManager.sendFriendRequest(user.userId,
                    (res) -> {
                        mSafeHandler.postSafely(() -> dismissTopContainer());
                    },
                    (res) -> {
                        mSafeHandler.postSafely(() -> dismissTopContainer());
                    },
                    (res) -> {
                        mSafeHandler.postSafely(() -> dismissTopContainer());
                    }
            );
            String launch_from = TextUtils.isEmpty(mLaunch.from) ? "" : "好友推荐";
            ReportUtils.INSTANCE.friendRequestSend(launch_from, "", "", user.userId);
        });
        block.setOnClickListener((v) -> {
            blockFriend();
        });
        userHead.setOnClickListener((v) -> {
            PersonalInfoActivity.Launch(mContainerView.getContext(), user.userId);
        });
        // Posted with zero delay so the scroll runs on a later handler turn, after this visibility
        // change, keeping the last message in view.
        mSafeHandler.postDelaySafely(() -> {
            smoothScrollToPosition(mAdapter.getItemCount() - 1);
        }, 0);
    }

    /**
     * Ignores negative positions and an empty list, which is what an empty adapter passes
     * (itemCount - 1 = -1).
     */
    private void smoothScrollToPosition(int position) {
        if (position < 0) {
            return;
        } else {
            if (mAdapter.getItemCount() <= 0) {
                return;
            }
        }
        mRecyclerView.smoothScrollToPosition(position);
    }
    //endregion

    //region >>> Utils <<<
    private void stopRefresh() {
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Aligns the local database with server data by client_msg_id, comparing every pair, so the
     * cost grows with the product of both sizes. Adapter messages missing from originData lose
     * their stored row; server messages missing from the adapter are inserted with status 0. E.g.
     * adapter {A, B} and originData {B, C}: A's row is deleted and C is inserted. It runs before
     * the adapter merges the new page.
     */
    private void syncData(List<ConversationMsg> originData) {
        List<ConversationMessage> data = mAdapter.getDataSource();
        if (data != null) {
            /*检测已经从本地删除的项*/
            for (ConversationMessage src : data) {
                boolean find = false;
                for (ConversationMsg dest : originData) {
                    if (TextUtils.equals(src.getMsg().client_msg_id, dest.client_msg_id)) {
                        find = true;
                        break;
                    }
                }
                if (!find) {
                    deleteFailedMsg(src.getMsg());
                }
            }
            /*检测需要加入本地的项*/
            for (ConversationMsg dest : originData) {
                boolean find = false;
                for (ConversationMessage src : data) {
                    if (TextUtils.equals(src.getMsg().client_msg_id, dest.client_msg_id)) {
                        find = true;
                        break;
                    }
                }
                if (!find) {
                    insertMsg(dest, 0);
                }
            }
        }
    }

    private void unregisterListener() {
        // Subscriptions are grouped under mKey, the string form of this object's hashCode, and
        // dropped here by that key.
        RxToolKit.release(mKey);
    }

    /**
     * Points the database cursor at the _id of the adapter's first message; with an empty adapter
     * the cursor keeps its previous value.
     */
    private void updateDBRequestFrom() {
        ConversationMessage lastDBMessage = mAdapter.getFirstMessage();
        if (lastDBMessage != null) {
            if (mMsgListDBRequest == null) {
                mMsgListDBRequest = new ConversationMsgListRequest();
            }
            mMsgListDBRequest.from = lastDBMessage.getMsg()._id;
        }
        Logger.log(TAG_CORRECT, "db request from " + mMsgListDBRequest.from);
    }
    //endregion

    //region >>> Action <<<
    @Override
    public void destroy() {
        // Detaches from the socket engine, adapter, picker, ConversationsManager and room
        // listeners, releases the handler, and finally sends the bottom bar's current text to the
        // RN side as this conversation's draft, tagged SINGLE for P2P and FAMILY otherwise.
        GlobalSocketEngine.INSTANCE.removeHanlder(this);
        mAdapter.destroy();
        mWrapImagePicker.destroy();
        ConversationsManager.INSTANCE.unregister(this);
        mContext.removeRoomListener(this);
        mSafeHandler.release();
        String draft = mBottomBar.getCurrentDraft();
        UnifiedBridgeHelper.sendDraftUpdateToRn(mContext.getLaunch().isP2P() ? "SINGLE" : "FAMILY", mContext.getLaunch().tid, draft);
    }

    /**
     * Camera and gallery results must be forwarded here, or the picker never reaches onPicked.
     */
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        mWrapImagePicker.onActivityResult(mActivity, requestCode, resultCode, data);
    }

    @Override
    public void onConversationClose() {

    }

    @Override
    public void onConversationOpen() {
    }

    /**
     * A withdraw pushed from elsewhere: if the message is in the list, each wrapper with the same
     * _id gets recallFlag 1, is redrawn through the handler and is stored with status 32.
     */
    @Override
    public void onConversationWithdraw(ConversationMsg data) {
        List<ConversationMessage> messageList = mAdapter.getDataSource();
        if (KtListUtils.INSTANCE.containsMessage(messageList, data)) {
            for (ConversationMessage message : messageList) {
                if (TextUtils.equals(data._id, message.getMsg()._id)) {
                    message.getMsg().cov_data.data.recallFlag = 1;
                    mSafeHandler.postSafely(() -> {
                        mAdapter.updateMessage(message);
                    });
                    insertMsg(data, 32);
                }
            }
        }

    }

    /**
     * Releases the gift animation group and the emoji popup and drops view-scoped references;
     * listeners and the handler are handled by destroy.
     */
    public void onDestroy() {
        this.mAnimationViewGroup.release();
        if (this.mEmojiPopWindow != null) {
            if (this.mEmojiPopWindow.isShowing()) {
                this.mEmojiPopWindow.dismiss();
            }
            mEmojiPopWindow.destroy();
        }
        mEmojiPopWindow = null;
        mMsgListDBRequest = null;
        if (mAnimationViewGroup != null) {
            mAnimationViewGroup = null;
        }
        if (mRoomEffectsContext != null) {
            mRoomEffectsContext = null;
        }
    }


    @Override
    public void onEndTouch() {

    }

    /**
     * Room invitation tap: builds an EnterRoomPayload from the room details and the current user's
     * global state, including the token, and opens the room with the chat origin type.
     */
    @Override
    public void onEnterRoom(String roomId, String password, String category, String type) {
        mSafeHandler.postSafely(() -> {
            EnterRoomPayload data = new EnterRoomPayload();
            data.password = password;
            data.gameType = category;
            data.roomId = roomId;
            data.userName = GlobalUserState.getGlobalState().getUserName();
            data.userId = GlobalUserState.getGlobalState().getUserId();
            data.userSex = GlobalUserState.getGlobalState().getUserSex();
            data.avatar = GlobalUserState.getGlobalState().getUserIcon();
            data.exp = GlobalUserState.getGlobalState().getUserExp();
            data.token = GlobalUserState.getGlobalState().getToken();
            data.where = type;
            RoomLaunchActivity.launch(mActivity, "TYPE_EVENT_ROOM_FROM_CHAT", data);
        });
    }

    @Override
    public boolean onInterceptServerMessageEvent(ServerMessageEvent serverMessageEvent) {
        return false;
    }

    @Override
    public boolean onInterceptServerResponseEvent(ServerResponseEvent serverResponseEvent) {
        return false;
    }

    @Override
    public void onKeyBoardDismiss() {

    }

    /**
     * Scrolls to the newest message whenever the keyboard opens.
     */
    @Override
    public void onKeyBoardShow() {
        scrollToBottom();
    }

    /**
     * Resends a failed message based on its status. For -2 an uploaded file is simply sent again;
     * a local file is re-registered in mImageMsgRecord under its path, so the picker's upload
     * callbacks find this wrapper, and uploaded again. For -3 an uploaded or non-file message is
     * sent again and a local file goes through sendAudioMessage. Any other status is sent with
     * normalCallBack. A -2 message neither uploaded nor local only gets the resending flag.
     */
    @Override
    public void onReSendMessage(final ConversationMessage msgWrapper) {
        mSafeHandler.postSafely(() -> {
            if (msgWrapper != null) {
                msgWrapper.setResending(true);
                if (msgWrapper.status == -2) {
                    if (msgWrapper.isUploaded()) {
                        ConversationMsgHelper.sendMessage(mLaunch.getHashId(), msgWrapper, normalCallBack);
                    } else {
                        if (msgWrapper.isLocalFile()) {
                            String realPath = msgWrapper.getMsg().cov_data.data.file.path;
                            if (!mImageMsgRecord.containsKey(realPath)) {
                                mImageMsgRecord.put(realPath, msgWrapper);
                            }
                            mWrapImagePicker.startUpLoad(key -> {
                                return key + "?type=" + "chat/" + msgWrapper.getMsg().client_conversationId;
                            }, realPath, mSafeHandler);
                        }
                    }
                } else if (msgWrapper.status == -3) {
                    if (msgWrapper.isUploaded()) {
                        ConversationMsgHelper.sendMessage(mLaunch.getHashId(), msgWrapper, normalCallBack);
                    } else if (msgWrapper.isLocalFile()) {
                        sendAudioMessage(msgWrapper);
                    } else {
                        ConversationMsgHelper.sendMessage(mLaunch.getHashId(), msgWrapper, normalCallBack);
                    }
                } else {
                    ConversationMsgHelper.sendMessage(mLaunch.getHashId(), msgWrapper, normalCallBack);
                }
            }
        });
    }

    /**
     * Filters a pushed message to this conversation before showing it. Group screens take only
     * group messages whose gid matches the tid. P2P screens drop group messages and accept those
     * sent by the peer or sent by the current user to the peer; gift messages play their effect
     * first. Accepted messages are added, stored with status 32 and passed to initNewMsgTips.
     */
    @Override
    public void onReceiveConversationMsg(ConversationMsg feedBack) {
        mSafeHandler.postSafely(() -> {
            try {
                if (mContext.getLaunch().isGroup()) {
                    if (!feedBack.isGroup()) {
                        return;
                    }
                    if (!TextUtils.equals(mContext.getLaunch().tid, feedBack.gid)) {
                        return;
                    }
                    mAdapter.addMessage(ConversationMsgHelper.wrapMessage(feedBack));
                    insertMsg(feedBack, 32);
                    initNewMsgTips(feedBack);
                } else {
                    if (feedBack.isGroup()) {
                        return;
                    }
                    boolean fromCurrent = TextUtils.equals(mContext.getLaunch().tid, feedBack.from_id);
                    boolean toCurrent = (feedBack.hasToUserInfo()
                            && GlobalUserState.INSTANCE.isSelf(feedBack.getMsgUserId())
                            && TextUtils.equals(mContext.getLaunch().tid, feedBack.getToUserInfoUserId()));
                    if (!fromCurrent && !toCurrent) {
                        return;
                    }
                    String giftType = ConversationMsgHelper.wrapMessage(feedBack).getGiftType();
                    String graffiti = ConversationMsgHelper.wrapMessage(feedBack).getGraffiti();
                    if (!TextUtils.isEmpty(giftType)) {
                        if (!TextUtils.isEmpty(graffiti)) {
                            mSafeHandler.post(() -> {
                                EffectsManager.GraffitiAnimEvent(mAnimationViewGroup, graffiti, giftType, "", null);
                            });
                        } else {
                            showGiftAnim(giftType);
                        }
                    }
                    mAdapter.addMessage(ConversationMsgHelper.wrapMessage(feedBack));
                    insertMsg(feedBack, 32);
                    initNewMsgTips(feedBack);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
    }

    /**
     * Pull-to-refresh loads the next page of history through requestNextPage.
     */
    @Override
    public void onRefresh() {
        requestNextPage();
    }

    @Override
    public void onScrollStopped() {

    }

    @Override
    public void onScrolled(int dx, int dy) {

    }

    /**
     * Builds an audio message when the recorded file exists and has a name, adds it as uploading,
     * stores status 1 and starts the upload; otherwise the recording is dropped without notice.
     */
    @Override
    public void onSendAudio(final String filePath, final String fileName, final long duration) {
        mSafeHandler.postSafely(() -> {
            try {
                File file = new File(filePath);
                if (file.exists() && !TextUtils.isEmpty(fileName)) {
                    ConversationMsg conversationMsg = ConversationMsgHelper
                            .buildAudioMessage(mContext.getLaunch().conversationType, fileName,
                                    GlobalUserState.INSTANCE.getUserId(), mContext.getLaunch().tid, filePath, file.length(), duration);

                    ConversationMessage msgWrapper = ConversationMsgHelper.wrapNewMessage(conversationMsg);
                    msgWrapper.markUploading();
                    mAdapter.addMessage(msgWrapper);
                    scrollToBottom();
                    insertMsg(msgWrapper.getMsg(), 1);
                    sendAudioMessage(msgWrapper);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
    }

    @Override
    public void onSendPictureFromCamera() {
        mWrapImagePicker.cameraPicker(mActivity);
    }

    @Override
    public void onSendPictureFromStorage() {
        mWrapImagePicker.filesPicker(mActivity);
    }

    /**
     * Sends text through the P2P or group path depending on the launch; with no launch nothing is
     * sent. Both paths create the bubble in onSending and store 8, then 32 with an RN summary on
     * success, or 16 on error, failure or timeout, the error also showing a toast.
     */
    @Override
    public void onSendTextMessage(final String text) {
        ConversationLaunch launch = mContext.getLaunch();
        if (launch != null) {
            if (launch.isP2P()) {
                ConversationMsgHelper.sendP2PText(mLaunch.getHashId(), launch.tid, text, mContext.getLaunch().isFeedBackEnabled(), launch.leftUser, launch.rightUser, new MessageCallback<ConversationMsg>() {
                    // Set in handleSending; the other handlers have no null check, so they rely on
                    // onSending having been posted first.
                    private ConversationMessage pending;

                    private void handleError(String error, ConversationMsg msg) {
                        pending.markFailed();
                        mAdapter.updateMessage(pending);
                        ToastUtils.show(error);
                        insertMsg(msg, 16);
                    }

                    private void handleFailed(ConversationMsg msg) {
                        pending.markFailed();
                        mAdapter.updateMessage(pending);
                        insertMsg(msg, 16);
                    }

                    private void handleSending(ConversationMsg msg) {
                        pending = new ConversationMessage(msg);
                        pending.markSending();
                        mAdapter.addMessage(pending);
                        scrollToBottom();
                        insertMsg(msg, 8);
                    }

                    private void handleSuccess(ConversationMsg msg) {
                        pending.markSent();
                        mAdapter.updateMessage(pending);
                        sendConversationMsgToRN(msg);
                        insertMsg(msg, 32);
                    }

                    private void handleTimeout(ConversationMsg msg) {
                        pending.markFailed();
                        mAdapter.updateMessage(pending);
                        insertMsg(msg, 16);
                    }

                    @Override
                    public void onError(ConversationMsg request, String error) {
                        mSafeHandler.postSafely(() -> handleError(error, request));
                    }

                    @Override
                    public void onFailed(ConversationMsg request) {
                        mSafeHandler.postSafely(() -> handleFailed(request));
                    }

                    @Override
                    public void onSending(ConversationMsg request) {
                        mSafeHandler.postSafely(() -> handleSending(request));
                    }

                    @Override
                    public void onSuccess(ConversationMsg response) {
                        mSafeHandler.postSafely(() -> handleSuccess(response));
                    }

                    @Override
                    public void onTimeout(ConversationMsg request) {
                        mSafeHandler.postSafely(() -> handleTimeout(request));
                    }
                });
            } else {
                ConversationMsgHelper.sendGroupText(mLaunch.getHashId(), launch.tid, text, new MessageCallback<ConversationMsg>() {

                    private ConversationMessage pending;

                    private void handleError(String error, ConversationMsg msg) {
                        pending.markFailed();
                        mAdapter.updateMessage(pending);
                        ToastUtils.show(error);
                        insertMsg(msg, 16);
                    }

                    private void handleFailed(ConversationMsg msg) {
                        pending.markFailed();
                        mAdapter.updateMessage(pending);
                        insertMsg(msg, 16);
                    }

                    private void handleSending(ConversationMsg msg) {
                        pending = new ConversationMessage(msg);
                        pending.markSending();
                        mAdapter.addMessage(pending);
                        insertMsg(msg, 8);
                        scrollToBottom();
                    }

                    private void handleSuccess(ConversationMsg msg) {
                        pending.markSent();
                        mAdapter.updateMessage(pending);
                        sendConversationMsgToRN(msg);
                        insertMsg(msg, 32);
                    }

                    private void handleTimeout(ConversationMsg msg) {
                        pending.markFailed();
                        mAdapter.updateMessage(pending);
                        insertMsg(msg, 16);
                    }

                    @Override
                    public void onError(ConversationMsg request, String error) {
                        mSafeHandler.postSafely(() -> handleError(error, request));
                    }

                    @Override
                    public void onFailed(ConversationMsg request) {
                        mSafeHandler.postSafely(() -> handleFailed(request));
                    }

                    @Override
                    public void onSending(ConversationMsg request) {
                        mSafeHandler.postSafely(() -> handleSending(request));
                    }

                    @Override
                    public void onSuccess(ConversationMsg response) {
                        mSafeHandler.postSafely(() -> handleSuccess(response));
                    }

                    @Override
                    public void onTimeout(ConversationMsg request) {
                        mSafeHandler.postSafely(() -> handleTimeout(request));
                    }
                });
            }
        }
    }

    /**
     * Handles two socket events, for P2P chats only. cs_get_p2p_info_sr supplies last_read_at when
     * present and then starts history loading through requestFirstPage; a JSON error skips the
     * load. cs_change_cov_data_params_sr with success true rewrites the message held in
     * GlobalSocketEngine's params in the database with status 32 and redraws it.
     */
    @Override
    public void onServerMessageEvent(ServerMessageEvent event) {
        if (TextUtils.equals(event.type, "cs_get_p2p_info_sr")) {
            if (mContext.getLaunch().isP2P()) {
                try {
                    if (event.payload.has(LAST_READ_AT)) {
                        mLastReadAt = event.payload.getString(LAST_READ_AT);
                    }
                    mSafeHandler.postSafely(() -> {
                        requestFirstPage();
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (TextUtils.equals(event.type, "cs_change_cov_data_params_sr")) {
            if (mContext.getLaunch().isP2P()) {
                try {
                    boolean success = event.payload.getBoolean("success");
                    if (success) {
                        //update db data
                        ConversationMsgDBHelper.invoke((helper) -> {
                            helper.replaceInsert(GlobalSocketEngine.INSTANCE.getParams().getMsg(), 32);
                        });
                        mSafeHandler.post(() -> {
                            mAdapter.updateMessage(GlobalSocketEngine.INSTANCE.getParams());
                            mAdapter.notifyDataSetChanged();
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onServerResponseEvent(ServerResponseEvent event) {

    }

    /**
     * Called when scrolling stops: records whether the list rests at the bottom, and at the bottom
     * clears the unread counter and hides the tip.
     */
    @Override
    public void onSlideEnd(boolean isBottom) {
        mIsScrollToBottom = isBottom;
        if (isBottom) {
            mNewMsgNum = 0;
            mNewMessageTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSlideToBottom() {

    }


    @Override
    public void onSocketClose() {
        Logger.log(TAG_CORRECT, "onSocketClose");
    }

    @Override
    public void onSocketOpen() {
        // On reconnect a side correction chain runs from an empty from cursor until it meets the
        // last successful message, so messages after it are filled in; with no such message
        // nothing is requested.
        Logger.log(TAG_CORRECT, "onSocketOpen");
        mSafeHandler.postSafely(() -> {
            ConversationMessage last = mAdapter.getLastSuccessMessage();
            if (last != null) {
                postSideQuestCorrectTask("", last.getMsg()._id);
            }
        });
    }

    /**
     * Event listeners and gift effects are active only between onStart and onStop.
     */
    public void onStart() {
        registerListener();
        if (mAnimationViewGroup != null) {
            mAnimationViewGroup.setAvailable(true);
        }
    }

    public void onStop() {
        unregisterListener();
        if (mAnimationViewGroup != null) {
            mAnimationViewGroup.setAvailable(false);
        }
    }

    @Override
    public void onTouched() {

    }

    public void sendMsg(String msg) {
        mBottomBar.sendText(msg);
    }

    /**
     * Puts the withdrawn message's content back into the input bar as a draft, posted through the
     * handler like the other callbacks.
     */
    public void sendReEdit(ConversationWithdrawEvent event) {
        mSafeHandler.postSafely(() -> mBottomBar.showDraft(event.getContent()));
    }

    /**
     * Read when the background button is tapped, not at construction.
     */
    public void setImageKey(String image_key) {
        this.image_key = image_key;
    }

    /**
     * 改变私房游戏状态为已取消
     *
     * @param category
     */
    public void updateMessageRefusedInvite(String category) {
        // Walks only the child views currently attached to the list, so off-screen invitation
        // bubbles are not changed here. Private room holders cancel their invite; mini game
        // holders get the category. Any exception is logged and ends the walk.
        try {
            if (mRecyclerView.getLayoutManager() != null) {
                for (int i = 0; i < mRecyclerView.getLayoutManager().getChildCount(); i++) {
                    RecyclerView.ViewHolder viewHolder = mRecyclerView.getChildViewHolder(mRecyclerView.getLayoutManager().getChildAt(i));
                    if (viewHolder instanceof ConversationPrivateRoomViewHolder) {
                        final ConversationPrivateRoomViewHolder privateRoomViewHolder = (ConversationPrivateRoomViewHolder) viewHolder;
                        privateRoomViewHolder.cancelInvite();
                    }
                    if (viewHolder instanceof ConversationMiniGameViewHolder) {
                        final ConversationMiniGameViewHolder miniGameViewHolder = (ConversationMiniGameViewHolder) viewHolder;
                        miniGameViewHolder.onGameCancelled(category);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Appends, or when urgent prepends, a correction request for this conversation; its from stays
     * unset until executeServerCorrectTask stamps mMainQuestFrom on it. It runs at once when the
     * queue was cleared, when urgent, or when it is the only entry; otherwise it waits for the
     * success chain. E.g. with one task running, a normal post makes the size 2 and does not run;
     * the new task starts after the first is popped.
     */
    private void postMainQuestCorrectTask(boolean clearAllTask, boolean urgency) {
        if (clearAllTask) {
            mServerCorrectTask.clear();
        }
        ConversationMsgListRequest request = new ConversationMsgListRequest();
        request.tid = mContext.getLaunch().tid;
        request.cType = mContext.getLaunch().conversationType;
        request.limit = PAGE_SIZE;
        if (urgency) {
            mServerCorrectTask.add(0, request);
            Logger.log(TAG_CORRECT, "add a main urgency correct Task");
        } else {
            mServerCorrectTask.add(request);
            Logger.log(TAG_CORRECT, "add a main correct Task");
        }
        if (clearAllTask || urgency || mServerCorrectTask.size() == 1) {
            executeServerCorrectTask(request);
        }
        Logger.log(TAG_CORRECT, "total main correct task size =" + mServerCorrectTask.size());
    }
    //endregion

    //region >>> Adapter Normal Data Callback <<<
    MessageCallback<ConversationMessage> normalCallBack = new MessageCallback<ConversationMessage>() {

        // normalCallBack serves wrappers that already exist in the adapter, such as uploaded
        // images, audio and resends, so onSending updates the bubble instead of adding one. Errors
        // show a toast only for time-sensitive messages; every failure path stores status 16.
        private void handleError(ConversationMessage request, String error) {
            request.markFailed();
            mAdapter.updateMessage(request);
            insertMsg(request.getMsg(), 16);
            if (request.isTimeSensitive()) {
                ToastUtils.show(error);
            }
        }

        private void handleFailed(ConversationMessage request) {
            request.markFailed();
            mAdapter.updateMessage(request);
            insertMsg(request.getMsg(), 16);
        }

        private void handleSending(ConversationMessage request) {
            request.markSending();
            mAdapter.updateMessage(request);
            insertMsg(request.getMsg(), 8);
        }

        // On success the message is stored with status 32 and sent to RN; time-sensitive messages
        // resort the list before it scrolls to the end. Messages of type 104 also call
        // sendPrivateRoomSytarex for this conversation's tid.
        private void handleSuccess(ConversationMessage response) {
            response.markSent();
            mAdapter.updateMessage(response);
            sendConversationMsgToRN(response.getMsg());
            insertMsg(response.getMsg(), 32);
            if (response.isTimeSensitive()) {
                mAdapter.resort();
            }
            mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
            if (response.getMsg().getMsgType() == 103) {
                try {
                    TextUtils.isEmpty(response.getText());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            if (response.getMsg().getMsgType() == 104) {
                GlobalSocketEngine.INSTANCE.sendPrivateRoomSytarex(mContext.getLaunch().tid, 30000L);
            }
        }

        private void handleTimeout(ConversationMessage response) {
            response.markFailed();
            mAdapter.updateMessage(response);
            insertMsg(response.getMsg(), 16);
        }

        @Override
        public void onError(ConversationMessage request, String error) {
            mSafeHandler.postSafely(() -> handleError(request, error));
        }

        @Override
        public void onFailed(ConversationMessage request) {
            mSafeHandler.postSafely(() -> handleFailed(request));
        }

        @Override
        public void onSending(ConversationMessage request) {
            mSafeHandler.postSafely(() -> handleSending(request));
        }

        @Override
        public void onSuccess(ConversationMessage response) {
            mSafeHandler.postSafely(() -> handleSuccess(response));
        }

        @Override
        public void onTimeout(ConversationMessage response) {
            mSafeHandler.postSafely(() -> handleTimeout(response));
        }
    };
    //endregion

}
