/*
 * Runs one chat screen: it binds the message list, input bar, pull-to-refresh and friend banner
 * found in a container view. It turns text, image, audio and gift sends into adapter rows whose
 * wrapper marks change as upload and send callbacks arrive, and most of those changes are also
 * written to the local database through insertMsg. History loads in two layers: a page from the
 * local database is shown first, then server correct requests fetch messages, store them with
 * state 32 and merge them into the adapter. Callbacks from network, upload, database and socket
 * work are reposted to mSafeHandler on the main looper before they touch views or shared fields.
 * The host has to call onStart and onStop around the gift event listeners, forward
 * onActivityResult for the image picker, and call destroy to unhook listeners and drop pending
 * posts.
 */
package com.cybemex.lib_common.chat.view;

import gameaction.EnterCallback;
import gameaction.GameActionLauncher;
import gameaction.GameLauncher;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import api.ApiManager;

import app.api2.ServerApi;
import lifecycle.Destroyable;
import app.card.CardEvents;
import app.chat.ChatLogger;
import app.chat.ConversationListener;
import app.chat.callback.ConversationMsgListCallback;
import app.chat.callback.RequestListener;
import app.chat3.ConversationDeleteListener;
import app.event2.EventReporter;
import app.friend.FriendRemarkCache;
import app.friend.FriendRepository;
import app.gift2.SouvenirEvents;
import app.gifts.GiftEvents;
import app.imageloader.ImageLoader;
import app.room.socket.SocketEventListener;
import app.session.FriendBlockEvent;
import app.toolkit.RxToolKit;
import app.toolkit.ToastUtils;
import app.util2.CommonUtils;

import logging.Logger2;

import chat.ChatInputListener;

import com.google.gson.JsonSyntaxException;
import com.cybemex.lib_common.AnalyticsTracker;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.brigde.game.GameActionBean;
import com.cybemex.lib_common.chat.ChatMsgParams;
import com.cybemex.lib_common.chat.ConversationContext;
import com.cybemex.lib_common.chat.ConversationMsgAdapter;
import com.cybemex.lib_common.chat.ConversationMsgHelper;
import com.cybemex.lib_common.chat.ConversationsManager;
import com.cybemex.lib_common.chat.bean.ConversationLaunch;
import com.cybemex.lib_common.chat.bean.ConversationMsg;
import com.cybemex.lib_common.chat.bean.ConversationMsgListRequest;
import com.cybemex.lib_common.chat.bean.ConversationMsgListResponse;
import com.cybemex.lib_common.chat.bean.ConversationMsgWrapper;
import com.cybemex.lib_common.chat.bean.ConversationUser;
import com.cybemex.lib_common.chat.db.ConversationMsgDBHelper;
import com.cybemex.lib_common.dialog.ConfirmDialog;
import com.cybemex.lib_common.dialog.TextInputDialog;
import com.cybemex.lib_common.old.common.exhibition.ExhibitionsActivity;
import com.cybemex.lib_common.old.common.qiniu.QiNiuManager;
import com.cybemex.lib_common.old.engine.GlobalSocketEngine;
import com.cybemex.lib_common.old.family.model.FamilyMemberInfo;
import com.cybemex.lib_common.old.model.ServerMessageEvent;
import com.cybemex.lib_common.old.model.ServerResponseEvent;
import com.cybemex.lib_common.old.tool.WrapContentLinearLayoutManager;
import com.cybemex.lib_common.old.tool.WrapImagePicker;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.view.LoadingDialog;
import com.qiniu.android.storage.UploadOptions;

import config.ChatConfig;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

import profile.ProfileNavigator;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The constructor registers this instance with the recycler view as observer, with the swipe
 * layout, with the conversation context's room listeners, with ConversationsManager and with
 * GlobalSocketEngine; destroy undoes the last three. Many of the interface callbacks below are
 * empty, so only sends, keyboard show, incoming messages, refresh, resend, room entry and socket
 * open do real work.
 */
public class ConversationViewManager implements Destroyable,
        ChatInputListener, SwipeRefreshLayout.OnRefreshListener,
        ConversationListener
        , FlexibleRecycleView.FlexibleRecycleViewObserver
        , SocketEventListener {

    private static final String TAG = "ConversationViewManager";

    private static final String TAG_CORRECT = "ConversationCorrect";

    /**
     * Tag under which registerListener subscribes the three gift-type events and which
     * unregisterListener passes back to RxToolKit; it is built from this instance's hash code, so
     * separate screens use separate tags as long as their hash codes differ.
     */
    private final String mKey = "" + hashCode();

    /**
     * Main-looper handler: upload, network, database and socket callbacks are posted here before
     * they touch views, the adapter, mImageMsgRecord or the correct-task queue, and destroy clears
     * whatever is still queued on it.
     */
    private final Handler mSafeHandler = new Handler(Looper.getMainLooper());

    /*Basic*/
    private final Activity mActivity;
    private final View mContainerView;
    private final ConversationLaunch mLaunch;
    private final ConversationContext mContext;
    private final ConversationMsgAdapter mAdapter;

    /*Views*/
    private final View topContainer;
    private final TextView titleView;
    private final View topContaienrAdd;
    private final View topContainerBlock;
    private final View userHeadContainer;
    private final CircleImageView userHead;
    private final ImageView userSex;

    private final FlexibleRecycleView mRecyclerView;
    private final ConversationInputBottomBar mBottomBar;
    private final SwipeRefreshLayout mSwipeRefresh;
    private View mSendGift;

    private WrapImagePicker mWrapImagePicker = null;

    /**
     * Cursor for local history paging: built fresh in requestFirstPage with tid, cType and
     * PAGE_SIZE, after which updateDBRequestFrom moves its from field to the id of the message at
     * the top of the list, so the next queryList starts from there.
     */
    private ConversationMsgListRequest mMsgListDBRequest;
    /**
     * Queue of main server correct requests; index 0 is the one being executed,
     * postMainQuestCorrectTask appends or pushes to the front, and handleCorrectSuccess removes
     * the head and starts the next one.
     */
    private final List<ConversationMsgListRequest> mServerCorrectTask = new LinkedList<>();
    /**
     * Start position handed to every main correct request by executeServerCorrectTask;
     * requestFirstPage resets it to an empty string and each successful main correct copies the
     * completed request's from back into it.
     */
    private String mMainQuestFrom = "";

    /**
     * Image messages in flight, keyed by the path reported by the picker; upload callbacks look
     * entries up by the key they receive. An entry is added on pick or on image resend and removed
     * only when the send succeeds, so while a path is present onPickedInternal ignores a second
     * pick of the same file, including after a failed upload or send.
     */
    private final Map<String, ConversationMsgWrapper> mImageMsgRecord = new HashMap<>();
    /**
     * Page limit shared by local queries and both kinds of server correct request.
     */
    private static final int PAGE_SIZE = 30;
    /**
     * Counts requested local pages: set to 1 by requestFirstPage and incremented by each
     * requestNextDBPage.
     */
    private int mDBPageIndex = 1;
    /**
     * Newest successful message of the first local page, captured in requestFirstDBPage;
     * handleCorrectSuccess compares the first server message against it to decide on an urgent
     * correct request. It stays null when the local database returned nothing.
     */
    private ConversationMsgWrapper mDBLastMsg = null;

    /**
     * Sort argument passed unchanged to each group member page request.
     */
    private final String FAMILY_SORT = "join_at\\,1";
    /**
     * Member page size: getFamilyInfo asks for 50 at a time, starting at the number already
     * collected.
     */
    private final int FAMILY_SIZE = 50;
    /**
     * Accumulates group member pages until the server's total is reached, then is turned into
     * cached users and cleared.
     */
    private final List<FamilyMemberInfo> members = new ArrayList<>();

    /**
     * Created on first use by showLoading and reused for later room entries.
     */
    private LoadingDialog loadingDialog;

    /**
     * Wiring order matters: views are looked up before dismissTopContainer uses them, the adapter
     * and swipe layout exist before requestFirstPage shows the spinner and fills the list, and the
     * picker is built before initButton, the first page and the profile or member fetch run.
     */
    public ConversationViewManager(ConversationLaunch launch, Activity activity, View containView) {
        mContainerView = containView;
        mActivity = activity;
        mLaunch = launch;
        // The adapter and most lookups (tid, cType, leftUser, feedback flag) read the launch
        // through this context; the launch argument itself is only used for its launch key.
        mContext = ConversationContext.fromContext(containView.getContext());
        mAdapter = new ConversationMsgAdapter(mContext);

        topContainer = mContainerView.findViewById(R.id.top_hint_container);
        titleView = mContainerView.findViewById(R.id.game_activity_title);
        topContaienrAdd = mContainerView.findViewById(R.id.user_add);
        topContainerBlock = mContainerView.findViewById(R.id.user_block);
        userHeadContainer = mContainerView.findViewById(R.id.user_head);
        userHead = mContainerView.findViewById(R.id.user_head_circle_image);
        userSex = mContainerView.findViewById(R.id.user_head_sex);
        // The friend banner starts hidden; only getUserInfo can reveal it, for a non-friend in a
        // private chat.
        dismissTopContainer();

        mRecyclerView = mContainerView.findViewById(R.id.fragment_chat_rv_chat);
        // The layout manager keeps its wrap-content measuring but replaces smooth scrolling with a
        // slower scroller, which smoothScrollToPosition below relies on.
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                LinearSmoothScroller linearScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                    private static final float MILLISECONDS_PER_INCH = 500f;

                    // Speed is 500 ms per inch divided by screen density: at 480 dpi that is about
                    // 1.04 ms per pixel, so a 1000 pixel scroll takes roughly a second, twenty
                    // times slower than the default 25 ms per inch.
                    @Override
                    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
                    }
                };
                linearScroller.setTargetPosition(position);
                startSmoothScroll(linearScroller);
            }
        });
        // With no item animator, the many updateMessage calls made as a send moves between states
        // redraw rows in place instead of running change animations.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setAdapter(mAdapter);
        // Registers for scroll and touch notifications; the observer callbacks below, such as
        // onSlideEnd, onTouched and onScrolled, do nothing.
        mRecyclerView.setObserver(this);

        mBottomBar = mContainerView.findViewById(R.id.fragment_chat_inputbottombar);
        // Tells the input bar whether this is a feedback conversation, read through the context's
        // launch.
        mBottomBar.setFeedBack(mContext.getLaunch().isFeedBack);

        mSwipeRefresh = mContainerView.findViewById(R.id.fragment_chat_srl_pullrefresh);
        // Pulling down calls onRefresh, which loads the next local page or restarts from the
        // first.
        mSwipeRefresh.setOnRefreshListener(this);

        // Both registrations here are undone in destroy, by removeRoomListener and
        // ConversationsManager.unregister.
        mContext.addRoomListener(this);

        ConversationsManager.INSTANCE.register(this);


        mWrapImagePicker = new WrapImagePicker();
        // Free cropping is enabled before any pick can start.
        mWrapImagePicker.setFreeCropEnable(true);
        // Each picker callback only reposts to mSafeHandler, so the Internal methods below run on
        // the main thread and can change the adapter and mImageMsgRecord without other
        // synchronisation.
        mWrapImagePicker.bindCallBack(new WrapImagePicker.PickerCallback() {

            @Override
            public void onPicked(String path) {
                mSafeHandler.post(() -> onPickedInternal(path));
            }

            @Override
            public void onUploadProgress(String key, double percent) {
                mSafeHandler.post(() -> onUploadProgressInternal(key, percent));
            }

            @Override
            public void onUploadStart(String key) {
                mSafeHandler.post(() -> onUploadStartInternal(key));
            }


            @Override
            public void onUploadSuccess(String key, String oId, String url) {
                mSafeHandler.post(() -> onUploadSuccessInternal(key, oId, url));
            }


            @Override
            public void onUploadError(String key, Exception e) {
                mSafeHandler.post(() -> onUploadErrorInternal(key, e));
            }

            // Builds the upload key from the storage object id by appending the conversation's
            // client id as a query: object id "abc" with client_conversationId "c1" gives
            // "abc?type=chat/c1".
            private String appendChatType(ConversationMsgWrapper msgWrapper, String value) {
                return value
                        + "?" + "type" + "=chat/"
                        + msgWrapper.getMsg().client_conversationId;
            }

            // Image send, step one: measure the file, create a pending image message holding the
            // picker's original path, show it at the bottom and start the upload; the later steps
            // are driven by the upload callbacks below.
            private void onPickedInternal(String path) {
                ChatLogger.logDebug("onPicked " + path);
                if (mImageMsgRecord.get(path) != null) {
                    // 正在发送的图片消息我们就不要发送了吧
                    return;
                }
                String _path = path;
                if (path.contains("file://")) {
                    _path = _path.replace("file://", "");
                }
                // inJustDecodeBounds reads only the image header, so width and height come back
                // without allocating pixels; an undecodable file leaves them at -1, and a missing
                // file makes file.length() return 0.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(_path, options);
                int width = options.outWidth;
                int height = options.outHeight;
                File file = new File(_path);
                ConversationMsg pendingMsg = ConversationMsgHelper.createImageMsg(mContext.getLaunch().cType,
                        GlobalUserState.INSTANCE.getUserId()
                        , mContext.getLaunch().tid, path
                        , width, height, file.length());

                ConversationMsgWrapper msgWrapper = ConversationMsgHelper.wrapMsg(pendingMsg);
                msgWrapper.getMsg().setFeedBack(mContext.getLaunch().isFeedBack());
                msgWrapper.markPending();
                // Recorded before the upload starts so that start, progress, success and error
                // callbacks can find this wrapper by key.
                mImageMsgRecord.put(path, msgWrapper);
                mAdapter.addMessage(msgWrapper);
                scrollToBottom();
                // The key function turns the storage object id into the chat-scoped key built by
                // appendChatType; upload results come back through mSafeHandler.
                mWrapImagePicker.startUpLoad(oId -> {
                    return appendChatType(msgWrapper, oId);
                }, path, mSafeHandler);
            }

            // Each progress tick re-marks the wrapper pending and rewrites its database row with
            // state 1, so a long upload issues many inserts.
            private void onUploadProgressInternal(String key, double percent) {
                ChatLogger.logDebug("onUploadProgress " + key + " : " + percent);
                ConversationMsgWrapper msgWrapper = mImageMsgRecord.get(key);
                if (msgWrapper != null) {
                    msgWrapper.markPending();
                    insertMsg(msgWrapper.getMsg(), 1);
                    mAdapter.updateMessage(msgWrapper);
                }
            }

            // Same pending mark and state 1 as a progress tick, applied once when the upload
            // begins.
            private void onUploadStartInternal(String key) {
                ChatLogger.logDebug("onUploadStart " + key);
                ConversationMsgWrapper msgWrapper = mImageMsgRecord.get(key);
                if (msgWrapper != null) {
                    msgWrapper.markPending();
                    mAdapter.updateMessage(msgWrapper);
                    insertMsg(msgWrapper.getMsg(), 1);
                }
            }

            // After a successful upload the object id and url are written into the message's file
            // data before resendMsg, so the message that is sent carries them. Before the send
            // starts the wrapper gets markFailed then markDeleted and its row is stored with state
            // 8.
            private void onUploadSuccessInternal(String key, String oId, String url) {
                ChatLogger.logDebug("onUploadSuccess " + key + " key:" + oId + " url:" + url);
                ConversationMsgWrapper msgWrapper = mImageMsgRecord.get(key);
                if (msgWrapper != null) {
                    msgWrapper.markFailed();
                    msgWrapper.markDeleted();
                    mAdapter.updateMessage(msgWrapper);
                    insertMsg(msgWrapper.getMsg(), 8);
                    msgWrapper.getMsg().cov_data.data.file.oId = oId;
                    msgWrapper.getMsg().cov_data.data.file.url = url;
                    // Send callbacks map to marks and stored states: start gives markDeleted and
                    // 8; error, finish and timeout give markRevoked and 16; success gives
                    // markHiddenAndRefresh and 32 and drops the path from mImageMsgRecord.
                    ConversationMsgHelper.resendMsg(mLaunch.getLaunchKey(), msgWrapper, new RequestListener<ConversationMsgWrapper>() {

                        @Override
                        public void onError(ConversationMsgWrapper wrapper, String error) {
                            mSafeHandler.post(() -> onErrorInternal(error, wrapper));
                        }

                        @Override
                        public void onFinish(ConversationMsgWrapper wrapper) {
                            mSafeHandler.post(() -> onFinishInternal(wrapper));
                        }

                        @Override
                        public void onStart(ConversationMsgWrapper wrapper) {
                            mSafeHandler.post(() -> onStartInternal(wrapper));
                        }

                        @Override
                        public void onSuccess(ConversationMsgWrapper wrapper) {
                            mSafeHandler.post(() -> onSuccessInternal(wrapper, key));
                        }

                        @Override
                        public void onTimeOut(ConversationMsgWrapper wrapper) {
                            mSafeHandler.post(() -> onTimeOutInternal(wrapper));
                        }

                        private void onErrorInternal(String error, ConversationMsgWrapper wrapper) {
                            ToastUtils.enqueueIfNotEmpty(error);
                            wrapper.markRevoked();
                            mAdapter.updateMessage(wrapper);
                            insertMsg(wrapper.getMsg(), 16);
                        }

                        private void onFinishInternal(ConversationMsgWrapper wrapper) {
                            wrapper.markRevoked();
                            mAdapter.updateMessage(wrapper);
                            insertMsg(wrapper.getMsg(), 16);
                        }

                        private void onStartInternal(ConversationMsgWrapper wrapper) {
                            wrapper.markDeleted();
                            mAdapter.updateMessage(wrapper);
                            insertMsg(wrapper.getMsg(), 8);
                        }

                        // The key comes from the upload success callback, so this removes the same
                        // record entry that the upload looked up.
                        private void onSuccessInternal(ConversationMsgWrapper wrapper, String key) {
                            wrapper.markHiddenAndRefresh();
                            mAdapter.updateMessage(wrapper);
                            mImageMsgRecord.remove(key);
                            sendConversationMsgToRN(wrapper.getMsg());
                            insertMsg(wrapper.getMsg(), 32);
                        }

                        private void onTimeOutInternal(ConversationMsgWrapper wrapper) {
                            wrapper.markRevoked();
                            mAdapter.updateMessage(wrapper);
                            insertMsg(wrapper.getMsg(), 16);
                        }
                    });
                }
            }

            // An upload failure marks the wrapper sent and stores state 2 but keeps it in
            // mImageMsgRecord; for such a row onReSendMessageInternal takes the isSent branch and
            // uploads the same path again.
            private void onUploadErrorInternal(String key, Exception e) {
                ChatLogger.logDebug("onUploadError " + key);
                e.printStackTrace();
                ConversationMsgWrapper msgWrapper = mImageMsgRecord.get(key);
                if (msgWrapper != null) {
                    msgWrapper.markSent();
                    insertMsg(msgWrapper.getMsg(), 2);
                    mAdapter.updateMessage(msgWrapper);
                }
            }
        });
        // Once the picker is ready: set up the gift button, load the first page, then fetch the
        // peer's profile for a private, non-feedback, non-chat-only conversation, or the member
        // list for a group. Other conversations fetch neither.
        initButton();
        requestFirstPage();
        if (notOnlySupportChat()) {
            getUserInfo(mContext.getLaunch().tid);
        } else {
            if (mContext.getLaunch().isGroup()) {
                // Paging starts at offset members.size(), which is 0 here.
                getFamilyInfo(mContext.getLaunch().tid, members.size(), FAMILY_SIZE, FAMILY_SORT);
            }
        }
        // Registers for socket open and close events, where onSocketOpen starts a side correction;
        // removed again in destroy.
        GlobalSocketEngine.INSTANCE.addHandler(this);
    }

    /**
     * Pages through group members by calling itself from the result callback: each page is
     * appended and the next request starts at the new count. With a total of 120 the offsets are
     * 0, 50 and 100; after the third page 120 is not below the total, so each collected member is
     * cached on the main thread, the whole adapter is redrawn and the list cleared. An error or an
     * empty page ends the chain without caching; until the last step members is filled on the
     * callback's thread.
     */
    private void getFamilyInfo(String gid, int from, int size, String sort) {

        ServerApi.getGroupMembers(gid, from, size, sort, (parse, e) -> {
            if (e == null) {
                if (parse != null && parse.datas != null && parse.datas.size() > 0) {
                    members.addAll(parse.datas);
                    if (members.size() < parse.total) {
                        getFamilyInfo(gid, members.size(), FAMILY_SIZE, FAMILY_SORT);
                    } else {
                        mSafeHandler.post(() -> {
                            for (FamilyMemberInfo member : members) {
                                saveUserToCache(member.id, member.image, member.name, member.sex);
                            }
                            //手动刷新列表
                            mAdapter.notifyDataSetChanged();
                            members.clear();
                        });
                    }
                }
            }
        });
    }

    /**
     * Fetches the peer's "simple" profile; on success, on the main thread, the banner follows the
     * is_friend flag and the user is cached under uid either way. A request error leaves the
     * banner and the cache unchanged.
     */
    private void getUserInfo(String uid) {
        ApiManager.getUserInfoByType("simple", uid, (result, e) -> {
            mSafeHandler.post(() -> {
                if (e == null) {
                    try {
                        boolean isFriend = result.is_friend;
                        if (isFriend) {//是朋友则不显示
                            dismissTopContainer();
                        } else {//不是朋友则显示
                            showTopContainer();
                        }
                        saveUserToCache(uid, result.image, result.name, result.sex);
                    } catch (JsonSyntaxException ex) {
                        ex.printStackTrace();
                    }
                }
            });
        });
    }

    /**
     * The gift button opens the exhibition screen for the launch's left user with the "FROM_CHAT"
     * source and logs an event; a null left user makes the tap do nothing. Button and label are
     * shown only when notOnlySupportChat holds.
     */
    private void initButton() {
        mSendGift = mContainerView.findViewById(R.id.input_bar_btn_gift);
        mSendGift.setOnClickListener((v) -> {
            ConversationUser user = mContext.getLaunch().leftUser;
            if (null != user) {
                ExhibitionsActivity.startWithFromType(mActivity, user.userId, user.userName, user.userSex, user.userHead, "FROM_CHAT");
                EventReporter.trackEvent("qjedlp");
            }
        });
        if (notOnlySupportChat()) {
            mSendGift.setVisibility(View.VISIBLE);
        } else {
            mSendGift.setVisibility(View.GONE);
        }
        // The label copies the button's visibility, so it has to be set after the branch above.
        mContainerView.findViewById(R.id.input_bar_word_gift).setVisibility(mSendGift.getVisibility());

    }

    /**
     * Requires mContext.getLaunch().leftUser to be non-null, since its avatar and id are read
     * directly.
     */
    private void showTopContainer() {
        ConversationUser user = mContext.getLaunch().leftUser;
        topContainer.setVisibility(View.VISIBLE);
        ImageLoader.loadAvatar(mContainerView.getContext(), user.userHead, userHead);
        // Adding a friend sends the text typed in the dialog with the request; success toasts and
        // hides the banner, failure toasts the error. The tracking call runs as soon as the
        // request is issued, whatever its outcome.
        topContaienrAdd.setOnClickListener((v) -> {
            TextInputDialog dialog = new TextInputDialog(mContainerView.getContext(), input -> {
                ApiManager.addFriendIfNotBlocked(user.userId, input, false, (s, e) -> {
                    mSafeHandler.post(() -> {
                        if (e == null) {
                            ToastUtils.enqueueIfNotEmpty(OnlineStatusFormatter.getLocalizedString(R.string.str_profile_add_success));
                            dismissTopContainer();
                        } else {
                            ToastUtils.enqueueIfNotEmpty(e.getMessage());
                        }
                    });
                });
                AnalyticsTracker.INSTANCE.trackFriendRequestSend("好友推荐", "", "", user.userId);
            });
            dialog.show();
        });
        // Block goes through a confirmation dialog; tapping the avatar opens the peer's profile.
        topContainerBlock.setOnClickListener((v) -> blockFriend());
        userHeadContainer.setOnClickListener((v) -> ProfileNavigator.openProfile(user.userId));
        // A zero delay still queues the scroll behind work already on the main looper, so it runs
        // after the banner is made visible; smoothScrollToPosition ignores the -1 of an empty
        // list.
        mSafeHandler.postDelayed(() -> smoothScrollToPosition(mAdapter.getItemCount() - 1), 0);
    }

    private void dismissTopContainer() {
        topContainer.setVisibility(View.GONE);
    }


    /**
     * Asks for confirmation; the dialog's listener receives this manager and the left user, the
     * same pair startBlockFriend takes.
     */
    private void blockFriend() {
        ConversationUser user = mContext.getLaunch().leftUser;
        ConfirmDialog dialog = new ConfirmDialog(mContainerView.getContext(), OnlineStatusFormatter.getLocalizedString(R.string.str_profile_block_tip));
        dialog.setListener(new ConversationDeleteListener(this, user));
        dialog.show();
    }

    /**
     * Static so the confirm listener can drive it with the manager it was given. On success it
     * toasts, finishes the activity, removes the chat through FriendRepository and posts
     * FriendBlockEvent on the EventBus; on failure it only toasts the error. Results are handled
     * on the manager's main handler.
     */
    public static void startBlockFriend(ConversationViewManager manager, ConversationUser user) {
        ApiManager.blockUser(user.userId, (result, e) -> {
            manager.mSafeHandler.post(() -> {
                if (e == null) {
                    ToastUtils.enqueueIfNotEmpty(OnlineStatusFormatter.getLocalizedString(R.string.str_profile_block_success));
                    manager.mActivity.finish();
                    FriendRepository.getInstance().removeChatAsync(user.userId);
                    EventBus.getDefault().post(new FriendBlockEvent());
                } else {
                    ToastUtils.enqueueIfNotEmpty(e.getMessage());
                }
            });
        });
    }

    /**
     * Skips the -1 target that an empty list produces and any scroll of an empty adapter.
     */
    private void smoothScrollToPosition(int position) {
        if (position >= 0 && mAdapter.getItemCount() > 0) {
            mRecyclerView.smoothScrollToPosition(position);
        }
    }

    /**
     * Stores a fresh ConversationUser in the context under id; onReceiveConversationMsg reads
     * these back through getUser.
     */
    private void saveUserToCache(String id, String head, String name, int sex) {
        ConversationUser user = new ConversationUser();
        user.userId = id;
        user.userHead = head;
        user.userName = name;
        user.userSex = sex;
        mContext.putUser(id, user);
    }


    /**
     * Jumps to the last item without animation; used after each new message and when the keyboard
     * opens.
     */
    private void scrollToBottom() {
        mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
    }


    /**
     * The picked image reaches onPicked through onActivityResult, which the host has to forward;
     * the storage picker below works the same way.
     */
    @Override
    public void onSendPictureFromCamera() {
        mWrapImagePicker.cameraPicker(mActivity);
    }

    @Override
    public void onSendPictureFromStorage() {
        mWrapImagePicker.filesPicker(mActivity);
    }

    /**
     * Text send: a null launch drops the text; private chats use postSingleChatMsg with the
     * feedback flag and both users, others use postFamilyChatMsg. Each send gets its own listener
     * whose wrapper is created in onStartInternal; error, finish, success and timeout use that
     * wrapper, so they depend on onStart having been delivered first, and mSafeHandler runs them
     * in the order posted.
     */
    @Override
    public void onSendTextMessage(String text) {
        ConversationLaunch conversationLaunch = mContext.getLaunch();
        if (conversationLaunch == null) return;
        if (conversationLaunch.isPrivate()) {

            ConversationMsgHelper.postSingleChatMsg(mLaunch.getLaunchKey(), conversationLaunch.tid, text,
                    mContext.getLaunch().isFeedBack()
                    , conversationLaunch.rightUser, conversationLaunch.leftUser, new RequestListener<ConversationMsg>() {

                        // Holds the row created by onStartInternal for this one send.
                        public ConversationMsgWrapper wrapper;

                        // State flow: start adds the row with markDeleted and 8; error, finish and
                        // timeout mark it revoked with 16, error also toasting; success refreshes
                        // it, emits it through sendConversationMsgToRN and stores 32.
                        @Override
                        public void onError(ConversationMsg conversationMsg, String error) {
                            mSafeHandler.post(() -> onErrorInternal(error, conversationMsg));
                        }

                        @Override
                        public void onFinish(ConversationMsg conversationMsg) {
                            mSafeHandler.post(() -> onFinishInternal(conversationMsg));
                        }

                        @Override
                        public void onStart(ConversationMsg conversationMsg) {
                            mSafeHandler.post(() -> onStartInternal(conversationMsg));
                        }

                        @Override
                        public void onSuccess(ConversationMsg conversationMsg) {
                            mSafeHandler.post(() -> onSuccessInternal(conversationMsg));
                        }

                        @Override
                        public void onTimeOut(ConversationMsg conversationMsg) {
                            mSafeHandler.post(() -> onTimeOutInternal(conversationMsg));
                        }

                        private void onErrorInternal(String error, ConversationMsg conversationMsg) {
                            wrapper.markRevoked();
                            mAdapter.updateMessage(wrapper);
                            ToastUtils.enqueueIfNotEmpty(error);
                            insertMsg(conversationMsg, 16);
                        }

                        private void onFinishInternal(ConversationMsg conversationMsg) {
                            wrapper.markRevoked();
                            mAdapter.updateMessage(wrapper);
                            insertMsg(conversationMsg, 16);
                        }

                        private void onStartInternal(ConversationMsg conversationMsg) {
                            wrapper = new ConversationMsgWrapper(conversationMsg);
                            wrapper.markDeleted();
                            mAdapter.addMessage(wrapper);
                            scrollToBottom();
                            insertMsg(conversationMsg, 8);
                        }

                        private void onSuccessInternal(ConversationMsg conversationMsg) {
                            wrapper.markHiddenAndRefresh();
                            mAdapter.updateMessage(wrapper);
                            sendConversationMsgToRN(conversationMsg);
                            insertMsg(conversationMsg, 32);
                        }

                        private void onTimeOutInternal(ConversationMsg conversationMsg) {
                            wrapper.markRevoked();
                            mAdapter.updateMessage(wrapper);
                            insertMsg(conversationMsg, 16);
                        }

                    });
        } else {
            // 群组聊天信息启动
            ConversationMsgHelper.postFamilyChatMsg(mLaunch.getLaunchKey(), conversationLaunch.tid, text, new RequestListener<ConversationMsg>() {
                // Same flow as the private branch; only the request call differs, taking neither
                // feedback flag nor user data.
                public ConversationMsgWrapper wrapper;

                @Override
                public void onError(ConversationMsg conversationMsg, String error) {
                    mSafeHandler.post(() -> onErrorInternal(error, conversationMsg));
                }

                @Override
                public void onFinish(ConversationMsg conversationMsg) {
                    mSafeHandler.post(() -> onFinishInternal(conversationMsg));
                }

                @Override
                public void onStart(ConversationMsg conversationMsg) {
                    mSafeHandler.post(() -> onStartInternal(conversationMsg));
                }

                @Override
                public void onSuccess(ConversationMsg conversationMsg) {
                    mSafeHandler.post(() -> onSuccessInternal(conversationMsg));
                }

                @Override
                public void onTimeOut(ConversationMsg conversationMsg) {
                    mSafeHandler.post(() -> onTimeOutInternal(conversationMsg));
                }

                private void onErrorInternal(String error, ConversationMsg conversationMsg) {
                    wrapper.markRevoked();
                    mAdapter.updateMessage(wrapper);
                    ToastUtils.enqueueIfNotEmpty(error);
                    insertMsg(conversationMsg, 16);
                }

                private void onFinishInternal(ConversationMsg conversationMsg) {
                    wrapper.markRevoked();
                    mAdapter.updateMessage(wrapper);
                    insertMsg(conversationMsg, 16);
                }

                private void onStartInternal(ConversationMsg conversationMsg) {
                    wrapper = new ConversationMsgWrapper(conversationMsg);
                    wrapper.markDeleted();
                    mAdapter.addMessage(wrapper);
                    insertMsg(conversationMsg, 8);
                    scrollToBottom();
                }

                private void onSuccessInternal(ConversationMsg conversationMsg) {
                    wrapper.markHiddenAndRefresh();
                    mAdapter.updateMessage(wrapper);
                    sendConversationMsgToRN(conversationMsg);
                    insertMsg(conversationMsg, 32);
                }

                private void onTimeOutInternal(ConversationMsg conversationMsg) {
                    wrapper.markRevoked();
                    mAdapter.updateMessage(wrapper);
                    insertMsg(conversationMsg, 16);
                }
            });
        }
    }

    /**
     * Audio send: runs on the main thread, ignores a missing file or an empty duration, and passes
     * both the measured file size and the caller's fileLength to createAudioMsg. The pending row
     * is shown and stored with state 1 before sendAudioMessage uploads it; any exception is
     * printed and the send abandoned.
     */
    @Override
    public void onSendAudio(String path, String duration, long fileLength) {
        mSafeHandler.post(() -> {
            try {
                File file = new File(path);
                if (file.exists() && !TextUtils.isEmpty(duration)) {
                    ConversationMsg msg = ConversationMsgHelper.createAudioMsg(mContext.getLaunch().cType,
                            duration, GlobalUserState.INSTANCE.getUserId(), mContext.getLaunch().tid,
                            path, file.length(), fileLength);
                    ConversationMsgWrapper wrapper = ConversationMsgHelper.wrapMsg(msg);
                    wrapper.markPending();
                    mAdapter.addMessage(wrapper);
                    insertMsg(wrapper.getMsg(), 1);
                    sendAudioMessage(wrapper);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Keeps the newest message in view when the keyboard opens.
     */
    @Override
    public void onKeyBoardShow() {
        scrollToBottom();
    }

    @Override
    public void onKeyBoardDismiss() {
        // do nothing
    }

    @Override
    public void onConversationOpen() {
        // do nothing
    }

    @Override
    public void onConversationClose() {
        // do nothing
    }

    /**
     * Incoming message filter, run on the main thread. A group screen takes only group messages
     * whose gid equals its tid. A private screen with tid "u2" takes a message from u2, or one
     * whose message user is the current user and whose to-user is u2; a message from u3 is
     * dropped. Accepted messages are added, scrolled to and stored with state 32.
     */
    @Override
    public void onReceiveConversationMsg(ConversationMsg msg) {
        mSafeHandler.post(() -> {
            try {
                if (mContext.getLaunch().isGroup()) {
                    if (!msg.isGroup()) return;
                    if (!TextUtils.equals(mContext.getLaunch().tid, msg.gid)) return;
                    mAdapter.addMessage(ConversationMsgHelper.wrapMsgWithHistory(msg));
                    scrollToBottom();
                    insertMsg(msg, 32);
                } else {
                    if (msg.isGroup()) return;
                    boolean isCurrent = TextUtils.equals(mContext.getLaunch().tid, msg.from_id)
                            || (msg.hasToUserInfo() && GlobalUserState.INSTANCE.isSelf(msg.getMsgUserId())
                            && TextUtils.equals(mContext.getLaunch().tid, msg.getToUserInfoUserId()));
                    if (!isCurrent) return;
                    mAdapter.addMessage(ConversationMsgHelper.wrapMsgWithHistory(msg));
                    scrollToBottom();
                    insertMsg(msg, 32);

                    // In private chats the title and avatar are refreshed from the cached user for
                    // the message's user id, when one is cached.
                    ConversationUser user = mContext.getUser(msg.getMsgUserId());
                    if (user != null) {
                        FriendRemarkCache.setRemarkText(titleView, user.userId, user.userName);
                        ImageLoader.loadAvatar(mContainerView.getContext(), user.userHead, userHead);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }

    /**
     * Pull to refresh loads the next local page, or restarts from the first page when the list is
     * empty.
     */
    @Override
    public void onRefresh() {
        requestNextPage();
    }

    @Override
    public void onSlideEnd(boolean isLast) {
        // Do nothing
    }

    @Override
    public void onTouched() {

    }

    @Override
    public void onEndTouch() {

    }

    /**
     * Resend requests are handled on the main thread by onReSendMessageInternal.
     */
    @Override
    public void onReSendMessage(ConversationMsgWrapper wrapper) {
        mSafeHandler.post(() -> onReSendMessageInternal(wrapper));
    }

    @Override
    public void onServerMessageEvent(ServerMessageEvent e) {

    }

    @Override
    public boolean onInterceptServerMessageEvent(ServerMessageEvent e) {
        return false;
    }

    @Override
    public void onServerResponseEvent(ServerResponseEvent e) {

    }

    @Override
    public boolean onInterceptServerResponseEvent(ServerResponseEvent e) {
        return false;
    }

    @Override
    public void onScrolled(int dx, int dy) {

    }


    @Override
    public void onSlideToBottom() {

    }

    @Override
    public void onScrollStopped() {

    }

    /**
     * Room entry runs on the main thread, where it shows the loading dialog.
     */
    @Override
    public void onEnterRoom(String platform, String password, String roomId) {
        mSafeHandler.post(() -> onEnterRoomInternal(platform, password));
    }

    /**
     * When the socket opens, a side correction fetches server messages from an empty start
     * position until it meets the newest successful message's _id; with no such message, or an
     * empty id, nothing is requested.
     */
    @Override
    public void onSocketOpen() {
        Logger2.d(TAG_CORRECT, "onSocketOpen");
        mSafeHandler.post(() -> {
            ConversationMsgWrapper wrapper = mAdapter.getLastSuccessMessage();
            if (wrapper != null) {
                postSideQuestCorrectTask("", wrapper.getMsg()._id);
            }
        });
    }

    @Override
    public void onSocketClose() {
        Logger2.d(TAG_CORRECT, "onSocketClose");
    }

    public void setUserSex(int userSex) {

    }


    /**
     * Gift listeners live between onStart and onStop, so card, souvenir and gift events only
     * produce messages while the screen is started.
     */
    public void onStart() {
        registerListener();
    }

    public void onStop() {
        unregisterListener();
    }

    /**
     * Must be forwarded by the host so camera and gallery results reach the picker.
     */
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        mWrapImagePicker.onActivityResult(mActivity, requestCode, resultCode, data);
    }

    /**
     * Unhooks the socket engine, ConversationsManager and room listener, releases adapter and
     * picker, then drops every pending post so queued callbacks do not run. Posts made after this
     * point still run. The Rx subscriptions are released by onStop, not here.
     */
    @Override
    public void destroy() {
        GlobalSocketEngine.INSTANCE.removeHanlder(this);
        mAdapter.destroy();
        mWrapImagePicker.destroy();
        ConversationsManager.INSTANCE.unregister(this);
        mContext.removeRoomListener(this);
        mSafeHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Deletes the row for this message's local id within the current user, the launch tid and the
     * message's cType.
     */
    private void deleteFailedMsg(ConversationMsg msg) {
        ConversationMsgDBHelper.invoke(helper -> {
            helper.delete(
                    GlobalUserState.getGlobalState().getUserId()
                    , mContext.getLaunch().tid, msg.cType, msg.getLocalId());
        });
    }

    // state 32 marks a successfully sent message; its failed local copy is removed first
    private void insertMsg(ConversationMsg msg, int state) {
        if (state == 32) {
            deleteFailedMsg(msg);
        }
        // Rows are written under the current user and the launch tid. At the send call sites each
        // state travels with one wrapper mark: 1 with markPending, 2 with markSent, 8 with
        // markDeleted, 16 with markRevoked and 32 with markHiddenAndRefresh; incoming and server
        // messages are stored with 32.
        ConversationMsgDBHelper.invoke(helper -> {
            helper.insert(GlobalUserState.getGlobalState().getUserId()
                    , mContext.getLaunch().tid, msg, state);
        });
    }

    /**
     * Lets the adapter merge server wrappers into the list; when it reports a change, the local
     * paging cursor moves to the top message and the newest successful message is emitted through
     * sendConversationMsgToRN.
     */
    private void correctWrappers(List<ConversationMsgWrapper> wrappers) {
        boolean result = mAdapter.correctMessages(wrappers, mRecyclerView);
        if (result) {
            updateDBRequestFrom();
            ConversationMsgWrapper wrapper = mAdapter.getLastSuccessMessage();
            if (wrapper != null) {
                sendConversationMsgToRN(wrapper.getMsg());
            }

        }
    }

    /**
     * Card, souvenir and gift sends share this path: createGiftMsg builds the message and
     * sendMessage posts it with the same start, error, finish, timeout and success handling as
     * text. Here each callback other than start checks the wrapper for null, so a result that
     * arrives without a prior start changes nothing.
     */
    private void decorateSendGiftWrapper(ChatMsgParams.Gift gift) {
        ConversationMsgHelper.sendMessage(mLaunch.getLaunchKey(), ConversationMsgHelper.createGiftMsg(gift),
                new RequestListener<ConversationMsg>() {

                    public ConversationMsgWrapper wrapper;

                    @Override
                    public void onError(ConversationMsg conversationMsg, String error) {
                        mSafeHandler.post(() -> onErrorInternal(error, conversationMsg));
                    }

                    @Override
                    public void onFinish(ConversationMsg conversationMsg) {
                        mSafeHandler.post(() -> onFinishInternal(conversationMsg));
                    }

                    @Override
                    public void onStart(ConversationMsg conversationMsg) {
                        mSafeHandler.post(() -> onStartInternal(conversationMsg));
                    }

                    @Override
                    public void onSuccess(ConversationMsg conversationMsg) {
                        mSafeHandler.post(() -> onSuccessInternal(conversationMsg));
                    }

                    @Override
                    public void onTimeOut(ConversationMsg conversationMsg) {
                        mSafeHandler.post(() -> onTimeOutInternal(conversationMsg));
                    }

                    private void onErrorInternal(String error, ConversationMsg conversationMsg) {
                        if (wrapper != null) {
                            wrapper.markRevoked();
                            mAdapter.updateMessage(wrapper);
                            ToastUtils.enqueueIfNotEmpty(error);
                            insertMsg(conversationMsg, 16);
                        }
                    }

                    private void onFinishInternal(ConversationMsg conversationMsg) {
                        if (wrapper != null) {
                            wrapper.markRevoked();
                            mAdapter.updateMessage(wrapper);
                            insertMsg(conversationMsg, 16);
                        }
                    }

                    private void onStartInternal(ConversationMsg conversationMsg) {
                        wrapper = ConversationMsgHelper.wrapMsg(conversationMsg);
                        wrapper.markDeleted();
                        mAdapter.addMessage(wrapper);
                        scrollToBottom();
                        insertMsg(conversationMsg, 8);
                    }

                    private void onSuccessInternal(ConversationMsg conversationMsg) {
                        if (wrapper != null) {
                            wrapper.markHiddenAndRefresh();
                            mAdapter.updateMessage(wrapper);
                            sendConversationMsgToRN(conversationMsg);
                            insertMsg(conversationMsg, 32);
                        }
                    }

                    private void onTimeOutInternal(ConversationMsg conversationMsg) {
                        if (wrapper != null) {
                            wrapper.markRevoked();
                            mAdapter.updateMessage(wrapper);
                            insertMsg(conversationMsg, 16);
                        }
                    }
                });
    }

    /**
     * Resend entry point; a null wrapper is ignored. The listener applies the usual marks and
     * states, and on success also resorts the adapter and scrolls to the bottom.
     */
    private void onReSendMessageInternal(ConversationMsgWrapper wrapper) {
        if (wrapper == null) return;
        RequestListener<ConversationMsgWrapper> listener = new RequestListener<ConversationMsgWrapper>() {
            @Override
            public void onError(ConversationMsgWrapper conversationMsg, String error) {
                mSafeHandler.post(() -> onErrorInternal(conversationMsg, error));
            }

            @Override
            public void onFinish(ConversationMsgWrapper conversationMsg) {
                mSafeHandler.post(() -> onFinishInternal(conversationMsg));
            }

            @Override
            public void onStart(ConversationMsgWrapper conversationMsg) {
                mSafeHandler.post(() -> onStartInternal(conversationMsg));
            }

            @Override
            public void onSuccess(ConversationMsgWrapper conversationMsg) {
                mSafeHandler.post(() -> onSuccessInternal(conversationMsg));
            }

            @Override
            public void onTimeOut(ConversationMsgWrapper conversationMsg) {
                mSafeHandler.post(() -> onTimeOutInternal(conversationMsg));
            }

            private void onErrorInternal(ConversationMsgWrapper conversationMsg, String error) {
                conversationMsg.markRevoked();
                mAdapter.updateMessage(conversationMsg);
                insertMsg(conversationMsg.getMsg(), 16);
                ToastUtils.enqueueIfNotEmpty(error);
            }

            private void onFinishInternal(ConversationMsgWrapper conversationMsg) {
                conversationMsg.markRevoked();
                mAdapter.updateMessage(conversationMsg);
                insertMsg(conversationMsg.getMsg(), 16);
            }

            private void onStartInternal(ConversationMsgWrapper conversationMsg) {
                conversationMsg.markDeleted();
                mAdapter.updateMessage(conversationMsg);
                insertMsg(conversationMsg.getMsg(), 8);
            }

            private void onSuccessInternal(ConversationMsgWrapper conversationMsg) {
                conversationMsg.markHiddenAndRefresh();
                mAdapter.updateMessage(conversationMsg);
                sendConversationMsgToRN(conversationMsg.getMsg());
                insertMsg(conversationMsg.getMsg(), 32);
                mAdapter.resort();
                scrollToBottom();
            }

            private void onTimeOutInternal(ConversationMsgWrapper conversationMsg) {
                conversationMsg.markRevoked();
                mAdapter.updateMessage(conversationMsg);
                insertMsg(conversationMsg.getMsg(), 16);
            }
        };
        // -2: image message, -3: audio message
        switch (wrapper.msgType) {
            // Image: a row marked failed is resent as it is; a row marked sent, as
            // onUploadErrorInternal leaves it, is uploaded again from its stored file path after
            // being registered in mImageMsgRecord if absent, so the upload callbacks can find it.
            // A row in neither state is left untouched.
            case -2: {
                if (wrapper.isFailed()) {
                    ConversationMsgHelper.resendMsg(mLaunch.getLaunchKey(), wrapper, listener);
                } else if (wrapper.isSent()) {
                    String path = wrapper.getMsg().cov_data.data.file.path;
                    if (!mImageMsgRecord.containsKey(path)) {
                        mImageMsgRecord.put(path, wrapper);
                    }
                    mWrapImagePicker.startUpLoad(oId -> {
                        return appendChatType(wrapper, oId);
                    }, path, mSafeHandler);
                }
            }
            break;
            // Audio: only a row marked sent goes through sendAudioMessage to upload the file
            // again; failed rows and any other state are resent directly.
            case -3: {
                if (wrapper.isFailed()) {
                    ConversationMsgHelper.resendMsg(mLaunch.getLaunchKey(), wrapper, listener);
                } else if (wrapper.isSent()) {
                    sendAudioMessage(wrapper);
                } else {
                    ConversationMsgHelper.resendMsg(mLaunch.getLaunchKey(), wrapper, listener);
                }
            }
            break;
            // Any other message type, text and gifts included, is simply resent.
            default: {
                ConversationMsgHelper.resendMsg(mLaunch.getLaunchKey(), wrapper, listener);
            }
            break;
        }


    }


    /**
     * Same key suffix as the picker callback's copy, used when an image or audio upload is
     * restarted; e.g. "abc" with client id "c1" gives "abc?type=chat/c1".
     */
    private String appendChatType(ConversationMsgWrapper msgWrapper, String value) {
        return value
                + "?" + "type" + "=chat/"
                + msgWrapper.getMsg().client_conversationId;
    }

    /**
     * Audio upload then send. A token is requested with the chat-scoped key function; the file is
     * uploaded with that token, and on success the returned url and key become the message's file
     * url and oId before resendMsg. A failure getting the token or uploading marks the wrapper
     * sent with state 2, which routes a later resend back through this method. Progress is only
     * logged.
     */
    private void sendAudioMessage(ConversationMsgWrapper wrapper) {
        wrapper.getMsg().setFeedBack(mContext.getLaunch().isFeedBack());
        String path = wrapper.getMsg().getLocalFilePath();
        wrapper.markPending();
        mAdapter.updateMessage(wrapper);
        scrollToBottom();
        ChatLogger.logDebug("onUploadPrepare " + path);
        ApiManager.getUploadTokenWithUrlFunc(url -> appendChatType(wrapper, url)
                , (result, e) -> mSafeHandler.post(() -> {
                    if (e == null) {
                        ChatLogger.logDebug("onUploadStart " + path);
                        QiNiuManager.UpLoadImage(path, null
                                , result.token, (key, info, response) -> {
                                    mSafeHandler.post(() -> {
                                        //判断是否请求成功
                                        if (info.isOK()) {
                                            String url = response.optString("url");
                                            String oId = response.optString("key");
                                            ChatLogger.logDebug("onUpLoadSuccess url:" + url + " key:" + oId);
                                            //成功后，修改消息发送状态
                                            wrapper.getMsg().cov_data.data.file.oId = oId;
                                            wrapper.getMsg().cov_data.data.file.url = url;
                                            // Same marks and state 8 as the image path, applied
                                            // before the send starts.
                                            wrapper.markFailed();
                                            wrapper.markDeleted();
                                            mAdapter.updateMessage(wrapper);
                                            insertMsg(wrapper.getMsg(), 8);
                                            ChatLogger.logDebug("onUploadSuccess " + path);
                                            ConversationMsgHelper.resendMsg(mLaunch.getLaunchKey(), wrapper
                                                    , new RequestListener<ConversationMsgWrapper>() {

                                                        // In this listener the marks go on the original
                                                        // wrapper, while the adapter update and the stored
                                                        // row use the wrapper the callback passes back.
                                                        @Override
                                                        public void onError(ConversationMsgWrapper sentWrapper, String error) {
                                                            mSafeHandler.post(() -> onErrorInternal(sentWrapper, wrapper));
                                                        }

                                                        @Override
                                                        public void onFinish(ConversationMsgWrapper sentWrapper) {
                                                            mSafeHandler.post(() -> onFinishInternal(sentWrapper, wrapper));
                                                        }

                                                        // Start is not posted: its row write is issued
                                                        // directly from the callback's thread, and no mark
                                                        // changes.
                                                        @Override
                                                        public void onStart(ConversationMsgWrapper sentWrapper) {
                                                            insertMsg(sentWrapper.getMsg(), 8);
                                                        }

                                                        @Override
                                                        public void onSuccess(ConversationMsgWrapper sentWrapper) {
                                                            mSafeHandler.post(() -> onSuccessInternal(sentWrapper, wrapper));
                                                        }

                                                        @Override
                                                        public void onTimeOut(ConversationMsgWrapper sentWrapper) {
                                                            mSafeHandler.post(() -> onTimeOutInternal(sentWrapper, wrapper));
                                                        }

                                                        private void onErrorInternal(ConversationMsgWrapper conversationMsg, ConversationMsgWrapper wrapper) {
                                                            wrapper.markRevoked();
                                                            mAdapter.updateMessage(conversationMsg);
                                                            insertMsg(conversationMsg.getMsg(), 16);
                                                        }

                                                        private void onFinishInternal(ConversationMsgWrapper conversationMsg, ConversationMsgWrapper wrapper) {
                                                            wrapper.markRevoked();
                                                            mAdapter.updateMessage(conversationMsg);
                                                            insertMsg(conversationMsg.getMsg(), 16);
                                                        }

                                                        private void onSuccessInternal(ConversationMsgWrapper conversationMsg, ConversationMsgWrapper wrapper) {
                                                            wrapper.markHiddenAndRefresh();
                                                            mAdapter.updateMessage(conversationMsg);
                                                            sendConversationMsgToRN(conversationMsg.getMsg());
                                                            insertMsg(conversationMsg.getMsg(), 32);
                                                        }

                                                        private void onTimeOutInternal(ConversationMsgWrapper conversationMsg, ConversationMsgWrapper wrapper) {
                                                            wrapper.markRevoked();
                                                            mAdapter.updateMessage(conversationMsg);
                                                            insertMsg(conversationMsg.getMsg(), 16);
                                                        }
                                                    });
                                        } else {
                                            //发送错误
                                            wrapper.markSent();
                                            insertMsg(wrapper.getMsg(), 2);
                                            mAdapter.updateMessage(wrapper);
                                            ChatLogger.logDebug("onUploadError " + path);
                                        }
                                    });
                                }, new UploadOptions(null, null, false
                                        , (key, percent) -> mSafeHandler.post(() -> {
                                    ChatLogger.logDebug("onUploading " + path + " percent:" + percent);
                                }), () -> false));
                    } else {
                        //发送错误
                        wrapper.markSent();
                        insertMsg(wrapper.getMsg(), 2);
                        mAdapter.updateMessage(wrapper);
                    }
                })
        );
    }

    /**
     * Emits a sent or corrected message through emitChatEvent unless the launch is null or a
     * feedback chat. Group messages get their gid set to the launch tid and carry the current
     * user's profile; private messages carry the left user's profile, so leftUser must be non-null
     * there. Sex is passed as its decimal string, for example 1 becomes "1".
     */
    private void sendConversationMsgToRN(ConversationMsg msg) {
        ConversationLaunch launch = mContext.getLaunch();
        if (launch != null && !launch.isFeedBack()) {
            if (launch.isGroup()) {
                msg.gid = launch.tid;
                GlobalUserState globalUserState = GlobalUserState.INSTANCE;
                ConversationMsgHelper.emitChatEvent(msg
                        , globalUserState.getUserId(), globalUserState.getUserIcon(),
                        (globalUserState.getUserSex() + ""), globalUserState.getUserName(),
                        true, 0);
            } else {
                ConversationMsgHelper.emitChatEvent(msg
                        , launch.leftUser.userId,
                        launch.leftUser.userHead, (launch.leftUser.userSex + ""), launch.leftUser.userName,
                        true, 0);
            }
        }
    }

    /**
     * True only for a private, non-feedback conversation whose tid is not in
     * ChatConfig.chatOnlyIds; it gates the gift button and the profile fetch.
     */
    private boolean notOnlySupportChat() {
        return mContext.getLaunch().isPrivate() && !mContext.getLaunch().isFeedBack()
                && !ChatConfig.chatOnlyIds.contains(mContext.getLaunch().tid);
    }

    /**
     * Starts a full reload: shows the spinner, resets the page counter and the main correct
     * position, and builds a new local request with from left at its default before querying.
     */
    private void requestFirstPage() {
        mSwipeRefresh.setRefreshing(true);
        mDBPageIndex = 1;
        mMainQuestFrom = "";
        mMsgListDBRequest = new ConversationMsgListRequest();
        mMsgListDBRequest = new ConversationMsgListRequest();
        mMsgListDBRequest.tid = mContext.getLaunch().tid;
        mMsgListDBRequest.cType = mContext.getLaunch().cType;
        mMsgListDBRequest.limit = PAGE_SIZE;
        requestFirstDBPage();
    }

    /**
     * When the local page has rows it replaces the list, remembers the newest successful message,
     * scrolls down and moves the cursor. Either way a main correct task is started with clear set,
     * which empties the queue; after an empty page the spinner keeps running until stopRefresh is
     * reached by a correct result or a later page.
     */
    private void requestFirstDBPage() {
        Logger2.d(TAG_CORRECT, "reqeust DB data from:" + mMsgListDBRequest.from);
        ConversationMsgDBHelper.invoke(helper -> {
            helper.queryList(GlobalUserState.getGlobalState().getUserId(), mContext.getLaunch().tid,
                    mContext.getLaunch().cType, mMsgListDBRequest, PAGE_SIZE, list -> {
                        mSafeHandler.post(() -> {
                            if (!CommonUtils.isCollectionEmpty(list)) {
                                stopRefresh();
                                mAdapter.setMessages(list);
                                mDBLastMsg = mAdapter.getLastSuccessMessage();
                                scrollToBottom();
                                updateDBRequestFrom();
                            }
                            //获取到第一页的数据之后，要发起服务端矫正
                            postMainQuestCorrectTask(true);
                        });
                        ConversationMsgDBHelper.invoke(notSuccessHelper -> {
                            notSuccessHelper.queryNotSuccessList(GlobalUserState.getGlobalState().getUserId(),
                                    mContext.getLaunch().tid, mContext.getLaunch().cType, notSuccessList -> {
                                        // result is not used
                                    });
                        });
                    });
        });
    }

    /**
     * The adapter's first message, at the top of the list, gives the _id from which the next local
     * page is read; with an empty adapter the cursor keeps its old value.
     */
    private void updateDBRequestFrom() {
        ConversationMsgWrapper lastMsg = mAdapter.getFirstMessage();
        if (lastMsg != null) {
            mMsgListDBRequest.from = lastMsg.getMsg()._id;
        }
        Logger2.d(TAG_CORRECT, "db request from " + mMsgListDBRequest.from);
    }

    /**
     * An empty list has no cursor to continue from, so it reloads from the first page.
     */
    private void requestNextPage() {
        if (mAdapter.getItemCount() == 0) {
            requestFirstPage();
        } else {
            requestNextDBPage();
        }
    }

    /**
     * Loads the next local page from the cursor and adds it through addMessages; if rows came back
     * the spinner stops and the cursor moves. A main correct task without clear is then queued,
     * and it runs at once only when no other correct task is pending.
     */
    private void requestNextDBPage() {
        mDBPageIndex++;
        ConversationMsgDBHelper.invoke(helper -> {
            helper.queryList(GlobalUserState.getGlobalState().getUserId(), mContext.getLaunch().tid,
                    mContext.getLaunch().cType, mMsgListDBRequest, PAGE_SIZE, list -> {
                        mSafeHandler.post(() -> {
                            if (!CommonUtils.isCollectionEmpty(list)) {
                                stopRefresh();
                                mAdapter.addMessages(list);
                                updateDBRequestFrom();
                            }
                            postMainQuestCorrectTask(false);
                        });
                    });
        });
    }

    private void stopRefresh() {
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Subscribes card, souvenir and gift sent events under mKey; each one becomes a gift message
     * through decorateSendGiftWrapper.
     */
    private void registerListener() {
        RxToolKit.build(mKey, CardEvents.CardSent.class).action(event -> onCardSent(event)).register();
        RxToolKit.build(mKey, SouvenirEvents.SouvenirSent.class).action(event -> onSouvenirSent(event)).register();
        RxToolKit.build(mKey, GiftEvents.GiftSent.class).action(event -> onGiftSent(event)).register();
    }

    /**
     * Card messages fill item id, image and name; the recipient fields come from the launch's left
     * user, which must be non-null.
     */
    private void onCardSent(CardEvents.CardSent event) {
        decorateSendGiftWrapper(new ChatMsgParams.Gift.Builder()
                .itemId(event.getCard().getItemId())
                .userId(mContext.getLaunch().leftUser.userId)
                .userHead(mContext.getLaunch().leftUser.userHead)
                .userName(mContext.getLaunch().leftUser.userName)
                .userSex(mContext.getLaunch().leftUser.userSex)
                .image(event.getCard().getImage())
                .name(event.getCard().getName())
                .build());
    }

    /**
     * Souvenir messages carry only the item id and recipient, without image or name.
     */
    private void onSouvenirSent(SouvenirEvents.SouvenirSent event) {
        decorateSendGiftWrapper(new ChatMsgParams.Gift.Builder()
                .itemId(event.getSouvenir().getItemId())
                .userId(mContext.getLaunch().leftUser.userId)
                .userHead(mContext.getLaunch().leftUser.userHead)
                .userName(mContext.getLaunch().leftUser.userName)
                .userSex(mContext.getLaunch().leftUser.userSex)
                .build());
    }

    /**
     * Gift messages additionally carry type and value alongside image and name.
     */
    private void onGiftSent(GiftEvents.GiftSent event) {
        decorateSendGiftWrapper(new ChatMsgParams.Gift.Builder()
                .itemId(event.getGift().getItemId())
                .userId(mContext.getLaunch().leftUser.userId)
                .userHead(mContext.getLaunch().leftUser.userHead)
                .userName(mContext.getLaunch().leftUser.userName)
                .userSex(mContext.getLaunch().leftUser.userSex)
                .type(event.getGift().getType())
                .value(event.getGift().getValue())
                .image(event.getGift().getImage())
                .name(event.getGift().getName())
                .build());
    }

    /**
     * Counterpart of registerListener, called from onStop with the same tag.
     */
    private void unregisterListener() {
        RxToolKit.postTag(mKey);
    }

    /**
     * Builds the action bean from the platform, current user id, token and room password and
     * launches it; beforeEnter shows the loading dialog, and afterEnter hides it and toasts any
     * error text.
     */
    private void onEnterRoomInternal(String platform, String password) {
        // 进入房间
        GameLauncher launcher = new GameActionLauncher();
        GameActionBean bean = new GameActionBean(platform);
        bean.setUserId(GlobalUserState.getGlobalState().getUserId());
        bean.setToken(GlobalUserState.getGlobalState().getToken());
        bean.setPassword(password);
        launcher.launch(bean, mActivity, new EnterCallback() {

            @Override
            public void afterEnter(String error) {
                Logger2.log("afterEnter");
                ToastUtils.enqueueIfNotEmpty(error);
                hideLoading();
            }

            @Override
            public void beforeEnter() {
                Logger2.log("beforeEnter");
                showLoading();
            }
        });
    }

    /**
     * Builds a non-cancelable dialog without tip text on first use, and shows it only if it is not
     * already showing, so repeated calls reuse one visible dialog.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(mActivity)
                    .setCancelable(false)
                    .setShowTip(false)
                    .build();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Does nothing when showLoading has not run yet.
     */
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    //------------------
    // Correct proto
    //------------------
    private void postMainQuestCorrectTask(boolean clear) {
        // A plain main correct task is not urgent and keeps whatever is already queued unless
        // clear is set.
        postMainQuestCorrectTask(clear, false);
    }

    /**
     * Queues a server correct request. clear empties the queue first; urgency puts the request at
     * the head. It runs at once when clear or urgency is set or when it is the only task,
     * otherwise handleCorrectSuccess starts it later. Example: an empty queue gets a normal task
     * and runs it; a second normal task arriving before the first finishes makes size 2 and waits.
     * A clear or urgent call starts its request even while an earlier one is outstanding.
     */
    private void postMainQuestCorrectTask(boolean clear, boolean urgency) {
        if (clear) {
            mServerCorrectTask.clear();
        }
        ConversationMsgListRequest request = new ConversationMsgListRequest();
        request.tid = mContext.getLaunch().tid;
        request.cType = mContext.getLaunch().cType;
        request.limit = PAGE_SIZE;
        if (urgency) {
            mServerCorrectTask.add(0, request);
            Logger2.d(TAG_CORRECT, "add a main urgency correct Task");
        } else {
            mServerCorrectTask.add(request);
            Logger2.d(TAG_CORRECT, "add a main correct Task");
        }

        if (clear || urgency || mServerCorrectTask.size() == 1) {
            executeServerCorrectTask(request);
        }
        Logger2.d(TAG_CORRECT, "total main correct task size =" + mServerCorrectTask.size());
    }

    /**
     * Sends the request from the shared mMainQuestFrom position. Error and timeout retry the same
     * request after 3000 ms with no attempt limit; success is handled on the main thread.
     */
    private void executeServerCorrectTask(ConversationMsgListRequest retryRequest) {
        retryRequest.from = mMainQuestFrom;
        Logger2.d(TAG_CORRECT, "execute correct Task from:" + retryRequest.from
                + " limit: " + retryRequest.limit);
        ConversationMsgHelper.postMsgListRequest(mLaunch.getLaunchKey(), retryRequest, new ConversationMsgListCallback() {

            @Override
            public void onError(ConversationMsgListRequest request, String error) {
                mSafeHandler.postDelayed(() -> retryCorrectTask(retryRequest), 3000);
            }

            @Override
            public void onSuccess(ConversationMsgListRequest request, ConversationMsgListResponse response) {
                mSafeHandler.post(() -> handleCorrectSuccess(request, response));
            }

            @Override
            public void onTimeOut(ConversationMsgListRequest request) {
                mSafeHandler.postDelayed(() -> retryCorrectTaskFromTimeout(retryRequest), 3000);
            }

            @Override
            public void onStart(ConversationMsgListRequest request) {
                // do nothing
            }

            private void retryCorrectTask(ConversationMsgListRequest request) {
                executeServerCorrectTask(request);
            }

            // Removes the queue head and stores the completed request's from as the next start.
            // Server rows are stored with state 32 and merged into the list. If the first returned
            // message is newer than the newest local one captured at start, an urgent task is
            // pushed and started and the method returns without advancing the queue. Otherwise an
            // empty queue stops the spinner and a non-empty one runs its head.
            private void handleCorrectSuccess(ConversationMsgListRequest request
                    , ConversationMsgListResponse response) {
                if (mServerCorrectTask.size() > 0) {
                    mServerCorrectTask.remove(0);
                }
                mMainQuestFrom = request.from;
                Logger2.d(TAG_CORRECT, "execute correct Task finish want page:"
                        + request.client_request_page);
                // 正常
                if (response != null && !CommonUtils.isCollectionEmpty(response.datas)) {
                    for (ConversationMsg msg : response.datas) {
                        insertMsg(msg, 32);
                    }
                    List<ConversationMsgWrapper> wrappers = ConversationMsgHelper.wrapMsgList(response.datas);
                    correctWrappers(wrappers);
                    if (mDBLastMsg != null && wrappers.get(0).isNewerThan(mDBLastMsg)) {
                        postMainQuestCorrectTaskUrgency();
                        return;
                    }
                }

                if (CommonUtils.isCollectionEmpty(mServerCorrectTask)) {
                    stopRefresh();
                } else {
                    executeServerCorrectTask(mServerCorrectTask.get(0));
                }
            }

            private void retryCorrectTaskFromTimeout(ConversationMsgListRequest request) {
                executeServerCorrectTask(request);
            }

        });
    }

    /**
     * Urgent variant: keeps the queue but puts the new request first and starts it immediately.
     */
    private void postMainQuestCorrectTaskUrgency() {
        postMainQuestCorrectTask(false, true);
    }

    /**
     * Side correction: fetches a page from from and walks it from the end until the message whose
     * server id is lastServerId. Messages passed on the way are stored with state 32, reversed
     * back to list order and merged on the main thread, then the next call is made. Example: a
     * page m1..m4 with marker m2 collects m4 and m3, merges [m3, m4] and stops. An empty
     * lastServerId returns without a request.
     */
    private void postSideQuestCorrectTask(String from, String lastServerId) {
        if (TextUtils.isEmpty(lastServerId)) {
            return;
        }
        ConversationMsgListRequest request = new ConversationMsgListRequest();
        request.tid = mContext.getLaunch().tid;
        request.cType = mContext.getLaunch().cType;
        request.limit = PAGE_SIZE;
        request.from = from;

        ConversationMsgHelper.postMsgListRequest(mLaunch.getLaunchKey(), request, new ConversationMsgListCallback() {

            @Override
            public void onError(ConversationMsgListRequest failedRequest, String error) {
                // Errors and timeouts retry with the same arguments after 3000 ms, with no attempt
                // limit.
                mSafeHandler.postDelayed(() -> retrySideQuest(from, lastServerId), 3000);
            }

            @Override
            public void onSuccess(ConversationMsgListRequest successRequest, ConversationMsgListResponse response) {
                List<ConversationMsgWrapper> wrappers = ConversationMsgHelper.wrapMsgList(response.datas);
                List<ConversationMsgWrapper> newerWrappers = new ArrayList<>();
                // walk back from the newest message until the last known one is reached
                boolean found = false;
                for (int i = wrappers.size() - 1; i >= 0; i--) {
                    if (TextUtils.equals(lastServerId, wrappers.get(i).getMsg().getServerId())) {
                        found = true;
                        break;
                    }
                    ConversationMsgWrapper wrapper = wrappers.get(i);
                    newerWrappers.add(wrapper);
                    // These inserts run on the callback's thread, before the merge is posted to
                    // the main thread.
                    insertMsg(wrapper.getMsg(), 32);
                }
                Collections.reverse(newerWrappers);
                String nextFrom = successRequest.from;
                // Continues only when new messages were collected but the marker was not found: a
                // page of 30 without the marker keeps it and fetches again from
                // successRequest.from, while a page whose last item is the marker collects nothing
                // and passes an empty id, which ends the chain.
                String nextLastServerId = !CommonUtils.isCollectionEmpty(newerWrappers) && !found ? lastServerId : "";
                mSafeHandler.post(() -> handleSideQuestSuccess(newerWrappers, nextFrom, nextLastServerId));
            }

            @Override
            public void onTimeOut(ConversationMsgListRequest failedRequest) {
                mSafeHandler.postDelayed(() -> retrySideQuestFromTimeout(from, lastServerId), 3000);
            }

            @Override
            public void onStart(ConversationMsgListRequest startedRequest) {
                // do nothing
            }

            private void retrySideQuest(String retryFrom, String retryLastServerId) {
                postSideQuestCorrectTask(retryFrom, retryLastServerId);
            }

            private void handleSideQuestSuccess(List<ConversationMsgWrapper> wrappers, String nextFrom, String nextLastServerId) {
                correctWrappers(wrappers);
                postSideQuestCorrectTask(nextFrom, nextLastServerId);
            }

            private void retrySideQuestFromTimeout(String retryFrom, String retryLastServerId) {
                postSideQuestCorrectTask(retryFrom, retryLastServerId);
            }

        });
    }
}
