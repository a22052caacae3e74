package app.chat.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.R;
import com.gavin.friends.bean.GroupChatBean;
import com.gavin.friends.bean.SingleChatBean;
import com.cybemex.gamewolfenglish.AppApplication;
import com.cybemex.lib_common.bean.GroupBean;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.chat.GlobalConversationHelper;
import com.cybemex.lib_common.dialog.ConfirmDialog;
import com.cybemex.lib_common.dialog.MorePopupWindow;
import com.cybemex.lib_common.mvp.BaseView;
import com.cybemex.lib_common.old.family.FamilyApproveListActivity;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_datasource.bean.SingleChat;
import com.cybemex.lib_share.analytics.ReportRobot;

import app.binding2.FragmentNewsBinding;
import app.friend.FriendRepository;
import app.session.ApproveChangedEvent;
import app.session.ApproveListDestroyedEvent;
import app.session.ChatInfo;
import app.session.ChatsChangedEvent;
import app.session.EmptyHolder;
import app.session.KeyValue;
import app.session.UnreadCountsEvent;
import app.LogicUtils;
import app.toolkit.ToastUtils;
import app.util3.BadgeFormatter;
import app.util6.DateUtils2;
import app.imageloader.ImageLoader;
import base.BaseMvpFragment;
import friendapi.FriendApi;
import profile.ProfileNavigator;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class ChatListFragment extends BaseMvpFragment {

    public UserBean user;

    public final List<SingleChat> chats = new ArrayList<SingleChat>();
    public final List<SingleChat> cachedChats = new ArrayList<SingleChat>();
    public ChatListAdapter chatAdapter;
    public FragmentNewsBinding binding;
    public int cachePage = 0;
    public final int HISTORY_PAGE_SIZE = 15;
    public int listPage = 0;
    public final int LIST_PAGE_SIZE = 15;
    public boolean hasMoreChats;
    public MorePopupWindow morePopup;
    public int approveCount;
    public int totalUnread;
    public int familyUnread;
    public int feedbackUnread;
    public boolean chatPagePending;
    public int chatLoadFailures = 0;
    public static final int MAX_CHAT_PAGE_FAILURES = 2;

    public static ChatListFragment newInstance() {
        return new ChatListFragment();
    }

    /**
     * Deletes the chats with the given users once the deletion has been confirmed.
     */
    public static void onDeleteConfirmed(ChatListFragment fragment, List<String> userIds) {
        fragment.deleteChats(userIds);
    }

    @Override
    public BaseView createBaseView() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        EventBus.getDefault().register(this);
        binding = FragmentNewsBinding.inflate(inflater);
        user = AppApplication.getAppContext().getCurrentUser();
        setupChatList();
        initListener();
        if (user != null) {
            bindGroup(user.getGroup());
        }
        loadChats(true);
        startRefresh();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatsChanged(ChatsChangedEvent event) {
        loadChats(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnreadChanged(ApproveListDestroyedEvent event) {
        loadFamilyUnread();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatMessageEvent(ChatInfo chatInfo) {
        if (TextUtils.equals(chatInfo.chatId, "SINGLE")) {
            if (TextUtils.equals(chatInfo.chat.ui.id, user.getId())) return;
            FriendRepository.getInstance().saveChatAsync(chatInfo.chat, chatInfo.isFriend);
            loadChats(true);
        } else if (TextUtils.equals(chatInfo.chatId, "FAMILY")) {
            if (!chatInfo.isFriend) {
                familyUnread++;
            }
            bindGroupPreview(chatInfo.chat.last_msg_text, chatInfo.chat.msg_time, familyUnread);
        } else if (TextUtils.equals(chatInfo.chatId, "FEEDBACK")) {
            if (!chatInfo.isFriend) {
                feedbackUnread++;
                updateFeedbackBadge(feedbackUnread);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatReadEvent(KeyValue keyValue) {
        if (TextUtils.equals(keyValue.value, "SINGLE")) {
            for (SingleChat chat : chats) {
                if (TextUtils.equals(chat.ui.id, keyValue.key)) {
                    chat.unread_count = 0;
                    FriendRepository.getInstance().updateChatAsync(chat);
                }
            }
            chatAdapter.notifyDataSetChanged();
            updateTotalUnread();
        } else if (TextUtils.equals(keyValue.value, "FAMILY")) {
            updateFamilyBadge(0);
        } else if (TextUtils.equals(keyValue.value, "FEEDBACK")) {
            updateFeedbackBadge(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApproveChanged(ApproveChangedEvent event) {
        loadApproveCount();
    }

    /**
     * Reloads the current user and rebinds the group info.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupChanged(EmptyHolder emptyHolder) {
        user = AppApplication.getAppContext().getCurrentUser();
        bindGroup(user.getGroup());
        loadGroupData();
    }

    public final void refreshList() {
        binding.newsSwipeRefresh.setRefreshing(false);
        binding.emptyLayout.setVisibility(chatAdapter.getItemCount() == 0 ? View.VISIBLE
                : View.GONE);
        binding.newsRecyclerview.setVisibility(chatAdapter.getItemCount() == 0 ? View.GONE
                : View.VISIBLE);
        chatAdapter.notifyDataSetChanged();
    }

    public final void loadChats(boolean isRefresh) {
        if (isRefresh) {
            listPage = 0;
        } else {
            listPage++;
        }
        FriendRepository.getInstance().loadChatsAsync(listPage, LIST_PAGE_SIZE, (response, e) ->
                post(() -> {
                    hasMoreChats = true;
                    if (e == null) {
                        if (isRefresh) {
                            chats.clear();
                        }
                        if (response != null && response.size() > 0) {
                            chats.addAll(response);
                            updateTotalUnread();
                        } else {
                            hasMoreChats = false;
                        }
                    } else {
                        if (listPage > 0) {
                            listPage--;
                        }
                        ToastUtils.showError(e);
                    }
                    refreshList();
                }));
    }

    public final void loadChatPage(boolean isFirst) {
        if (isFirst) {
            cachePage = 0;
            chatLoadFailures = 0;
        } else {
            cachePage++;
        }
        FriendApi.getP2pChatList(cachePage, HISTORY_PAGE_SIZE, (bean, e) -> handleChatPage(bean, e));
    }

    public final void finishChatPage() {
        if (!chatPagePending) {
            return;
        }
        chatPagePending = false;
        if (chatLoadFailures <= MAX_CHAT_PAGE_FAILURES) {
            loadChatPage(false);
        }
    }

    public final void loadFamilyUnread() {
        FriendApi.requireCountReadByAdmin((is1v1, e) -> post(() -> handleApproveCountFailure(e)));
    }

    public final void startRefresh() {
        binding.newsSwipeRefresh.setRefreshing(true);
        approveCount = 0;
        familyUnread = 0;
        feedbackUnread = 0;
        totalUnread = 0;
        loadGroupData();
        loadFeedbackUnread();
        loadChatPage(true);
    }

    public final void updateTotalUnread() {
        totalUnread = 0;
        for (SingleChat chat : chats) {
            totalUnread = totalUnread + chat.unread_count;
        }
        EventBus.getDefault().post(new UnreadCountsEvent(familyUnread, approveCount, feedbackUnread, totalUnread));
    }

    /**
     * Load group and group approve-list count for badge.
     */
    public final void loadGroupData() {
        if (user != null && user.getGroup() != null) {
            loadGroupInfo();
            loadApproveCount();
        }
    }

    public final void loadGroupInfo() {
        FriendApi.getGroupChatInfo((groupChatBean, e) -> post(() -> handleGroupInfo(e, groupChatBean)));
    }

    public final void loadApproveCount() {
        FriendApi.getAdminRequireCount((count, e) -> post(() -> handleApproveCount(e, count)));
    }

    public final void loadFeedbackUnread() {
        FriendApi.getFeedbackList((feedbackList, e) -> post(() -> handleUnreadCount(e, feedbackList)));
    }

    public final void updateApproveBadge(int count) {
        binding.familyApplyLayout.setVisibility(View.GONE);
        binding.familyApplyLine.setVisibility(View.GONE);
        binding.familyApplyNumber.setVisibility(View.GONE);
        if (count >= 0) {
            binding.familyApplyLayout.setVisibility(View.VISIBLE);
            binding.familyApplyLine.setVisibility(View.VISIBLE);
            binding.familyApplyNumber.setText(BadgeFormatter.formatBadge(count));
            binding.familyApplyNumber.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            approveCount = count;
            EventBus.getDefault().post(new UnreadCountsEvent(familyUnread, approveCount, feedbackUnread, totalUnread));
        }
    }

    public static void clearCaches() {
        ProfileNavigator.clear();
    }

    private void markAllRead() {
        FriendApi.clearUnreadP2pAndGroup((success, e) -> post(() -> handleMarkReadResult(e)));
        loadFamilyUnread();
        updateFeedbackBadge(0);
    }

    public final void initListener() {
        binding.more.setOnClickListener(v -> {
            if (morePopup == null) {
                morePopup = new MorePopupWindow(getLifecycleActivity());
                morePopup.addItem(OnlineStatusFormatter.getLocalizedString(R.string.str_more_read), this::markAllRead)
                        .addItem(OnlineStatusFormatter.getLocalizedString(R.string.str_more_delete), ChatListFragment::clearCaches);
            }
            morePopup.showAsDropDown(binding.more);
        });

        binding.newsSwipeRefresh.setOnRefreshListener(this::refreshChats);

        binding.familyMsgLayout.setOnClickListener(view -> onGroupChatClick(view));

        binding.familyApplyLayout.setOnClickListener(view -> onApproveListClick(view));

        binding.feedback.setOnClickListener(view -> onFeedbackClick(view));

        binding.newsRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Reached the bottom of the list
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
                    loadNextChatPage();
                }
            }
        });
    }

    public final void onEmptyAction() {
    }

    private void refreshChats() {
        startRefresh();
    }

    public final void loadNextChatPage() {
        if (!hasMoreChats) return;
        hasMoreChats = false;
        loadChats(false);
    }

    private void onFeedbackClick(View view) {
        GlobalConversationHelper.startDefaultConversation(getLifecycleActivity());
        ReportRobot.robot.reportFeedback();
    }

    private void onApproveListClick(View view) {
        FamilyApproveListActivity.Launch(getLifecycleActivity());
    }

    private void onGroupChatClick(View view) {
        if (user == null) return;
        if (user.getGroup() == null) return;
        GlobalConversationHelper.startGroupConversation(getLifecycleActivity(),
                user.getGroup().group_id,
                user.getGroup().name);
    }

    public final void setupChatList() {
        binding.newsRecyclerview.setLayoutManager(new LinearLayoutManager(getLifecycleActivity()));
        ((SimpleItemAnimator) binding.newsRecyclerview.getItemAnimator()).setSupportsChangeAnimations(
                false);
        chatAdapter = new ChatListAdapter(getLifecycleActivity(), chats);
        chatAdapter.setListener(new ChatListAdapter.ChatItemListener() {
            @Override
            public void onItemLongClick(SingleChat.ChatUserUI chat) {
                if (chat != null) {
                    List<String> ids = new ArrayList<>();
                    ids.add(chat.id);
                    showDeleteDialog(ids);
                }
            }

            @Override
            public void onItemClick(SingleChat.ChatUserUI chat) {
                if (chat != null) {
                    openChat(chat);
                }
            }
        });
        binding.newsRecyclerview.setAdapter(chatAdapter);
    }

    public final void showDeleteDialog(List<String> userIds) {
        ConfirmDialog dialog = new ConfirmDialog(getLifecycleActivity(),
                OnlineStatusFormatter.getLocalizedString(en.cybemex.werewolf.R.string.str_delete_chat_tip));
        dialog.setListener(new ChatDeleteConfirmListener(this, userIds));
        dialog.show();
    }

    private void deleteChats(List<String> userIds) {
        FriendApi.removeP2pUsers(userIds, (result, e) ->
                post(() -> handleChatsSaved(e, userIds)));
    }

    public final void openChat(SingleChat.ChatUserUI user) {
        try {
            GlobalConversationHelper.launchConversation(getLifecycleActivity(), "", user.id, user.name,
                    user.sex, user.image,
                    GlobalUserState.getGlobalState().getUserId(),
                    GlobalUserState.getGlobalState().getUserName(),
                    GlobalUserState.getGlobalState().getUserSex(),
                    GlobalUserState.getGlobalState().getUserIcon());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindGroup(GroupBean group) {
        if (group != null) {
            binding.familyMsgLayout.setVisibility(View.VISIBLE);
            binding.familyMsgLine.setVisibility(View.VISIBLE);
            ImageLoader.loadUrlWithPlaceholder(getContext(),
                    group.image,
                    binding.familyImage,
                    R.drawable.default_family_icon);
            binding.familyLevel.setText(OnlineStatusFormatter.getFormattedString(R.string.str_level, group.level_val));
            binding.familyName.setText(group.name);
        } else {
            binding.familyMsgLayout.setVisibility(View.GONE);
            binding.familyMsgLine.setVisibility(View.GONE);
            binding.familyApplyLayout.setVisibility(View.GONE);
            binding.familyApplyLine.setVisibility(View.GONE);
        }
    }

    private void handleGroupInfo(Exception e, GroupChatBean bean) {
        if (e == null && bean != null) {
            if (bean.group_info != null) {
                bindGroupPreview(bean.group_info.last_msg_text,
                        DateUtils2.parseIsoTime(bean.group_info.last_msg_at),
                        bean.group_info.unread_count);
            }
        } else {
            ToastUtils.showError(e);
        }
    }

    private void handleApproveCount(Exception e, Integer count) {
        if (e == null && count != null) {
            updateApproveBadge(count);
        } else {
            ToastUtils.showError(e);
        }
    }

    private void handleUnreadCount(Exception e, SingleChatBean bean) {
        if (e == null && bean != null) {
            if (bean.datas != null && bean.datas.size() > 0) {
                updateFeedbackBadge(bean.datas.get(0).unread_count);
            }
        } else {
            ToastUtils.showError(e);
        }
    }

    private void handleChatsSaved(Exception e, List<String> userIds) {
        if (e == null) {
            FriendRepository.getInstance().removeChatsAsync(userIds);
            loadChats(true);
        } else {
            ToastUtils.showError(e);
        }
    }

    private void handleMarkReadResult(Exception e) {
        if (e == null) {
            updateFamilyBadge(0);
            FriendRepository.getInstance().clearChatsAsync();
            loadChats(true);
        } else {
            ToastUtils.showError(e);
        }
    }

    private void handleApproveCountFailure(Exception e) {
        if (e == null) {
            updateApproveBadge(0);
        } else {
            ToastUtils.showError(e);
        }
    }

    private void handleChatPage(@Nullable SingleChatBean bean, @Nullable Exception e) {
        chatPagePending = true;
        if (e == null) {
            if (cachePage == 0) {
                cachedChats.clear();
            }
            if (bean.datas != null && bean.datas.size() > 0) {
                for (SingleChat chat : bean.datas) {
                    if (chat != null && chat.ui != null) {
                        cachedChats.add(chat);
                    }
                }
            } else {
                // All pages fetched: store them and reload the list
                chatPagePending = false;
                FriendRepository.getInstance().replaceChatsAsync(cachedChats);
                loadChats(true);
            }
        } else {
            chatLoadFailures++;
            if (cachePage > 0) {
                cachePage--;
            }
            ToastUtils.showError(e);
        }
        finishChatPage();
    }

    public final void bindGroupPreview(String msg, long msgTime, int unreadCount) {
        binding.familyNewestMsg.setText(OnlineStatusFormatter.getLocalizedString(R.string.str_family_click_tip));
        binding.familyMsgTime.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(msg)) {
            binding.familyNewestMsg.setText(msg);
            binding.familyMsgTime.setText(DateUtils2.formatRelativeTime(LogicUtils.getSystemLanguage(), msgTime));
            binding.familyMsgTime.setVisibility(View.VISIBLE);
            updateFamilyBadge(unreadCount);
        }
    }

    /**
     * Updates the family unread badge and broadcasts the unread counts.
     */
    public final void updateFamilyBadge(int count) {
        binding.familyMsgNumber.setVisibility(View.GONE);
        if (count > 0) {
            binding.familyMsgNumber.setText(BadgeFormatter.formatBadge(count));
            binding.familyMsgNumber.setVisibility(View.VISIBLE);
        }
        familyUnread = count;
        EventBus.getDefault().post(new UnreadCountsEvent(familyUnread, approveCount, feedbackUnread, totalUnread));
    }

    public final void updateFeedbackBadge(int count) {
        binding.feedbackNumber.setText(String.valueOf(count));
        binding.feedbackNumber.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        feedbackUnread = count;
        EventBus.getDefault().post(new UnreadCountsEvent(familyUnread, approveCount, feedbackUnread, totalUnread));
    }
}
