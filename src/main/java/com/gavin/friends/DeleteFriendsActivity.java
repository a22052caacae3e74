/*
 * Lists the user's friends page by page so the user can pick some and delete them. postPageLoaded
 * receives each page from FriendRepository and hands it through post to onPageLoaded. onPageLoaded
 * appends to the friends list shared with FriendAdapter and redraws. Paging uses two flags:
 * loading, which initData sets and each answer clears, and noMorePages, which is set once a page
 * comes back empty. Deletion goes from the delete button through a confirm dialog to
 * confirmDelete, then to FriendApi, and ends in onDeleteDone.
 */
package com.gavin.friends;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cybemex.lib_common.component.BaseActivity;
import com.cybemex.lib_common.dialog.ConfirmDialog;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_datasource.bean.Friend;

import app.friends.ui.ChatAdapter;
import app.friends.ui.FriendAdapter;
import app.friends2.DeleteFriendsListener;
import databinding.ActivityDeleteFriendsBinding;
import event.FriendsDeletedEvent;
import friendapi.FriendApi;
import app.friend.FriendRepository;
import app.toolkit.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/friends/activity_delete_friends")
public class DeleteFriendsActivity extends BaseActivity implements FriendAdapter.SelectionListener, ChatAdapter.SelectionListener {

    public ActivityDeleteFriendsBinding binding;
    public FriendAdapter adapter;
    /**
     * Shared with FriendAdapter; pages are appended to this instance and never replace it.
     */
    public final List<Friend> friends = new ArrayList<>();
    /**
     * Starts at 0 by field default, so the first initData loads page 0.
     */
    public int page;
    public final int pageSize = 15;
    public List<String> selectedIds;
    public ConfirmDialog confirmDialog;
    /**
     * True from the start of initData until onPageLoaded runs, whether the load succeeded or
     * failed.
     */
    private boolean loading;
    /**
     * Nothing in this class clears it again, so once set, paging stops for the life of the screen.
     */
    private boolean noMorePages;

    /**
     * Static entry into nextPage, with the same guards.
     */
    public static void requestNextPage(DeleteFriendsActivity activity) {
        activity.nextPage();
    }

    /**
     * An empty page adds nothing, leaves page advanced and marks the end of the list. An error
     * steps page back and shows a message.
     */
    private void onPageLoaded(Exception err, List<Friend> friends) {
        // Cleared on both outcomes. Example: if page 2 fails, page drops to 1 and loading clears,
        // so the next bottom scroll raises page to 2 and asks again.
        loading = false;
        if (err == null) {
            this.friends.addAll(friends);
            if (friends.isEmpty()) {
                noMorePages = true;
            }
        } else {
            this.page--;
            ToastUtils.showError(err);
        }
        refreshUi();
    }

    private void postPageLoaded(List<Friend> friends, Exception err) {
        post(() -> onPageLoaded(err, friends));
    }

    /**
     * On success the friends are removed from the local repository and FriendsDeletedEvent is
     * posted before the screen closes; on failure the screen stays open with the selection intact.
     */
    private void onDeleteDone(Exception err) {
        if (err == null) {
            FriendRepository.getInstance().removeFriendsAsync(selectedIds);
            EventBus.getDefault().post(new FriendsDeletedEvent());
            finish();
        } else {
            ToastUtils.showError(err);
        }
    }

    /**
     * The result string is unused; only err decides the outcome.
     */
    private void postDeleteResult(String result, Exception err) {
        post(() -> onDeleteDone(err));
    }

    private void requestDeleteFriends() {
        FriendApi.deleteFriends(selectedIds, this::postDeleteResult);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDeleteFriendsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        // The first load starts before the scroll listener is attached, and scroll events during
        // it are ignored because loading is already true.
        initData();
        initListener();
    }

    public final void refreshUi() {
        adapter.notifyDataSetChanged();
        // Swaps the list and the empty view on the current size; a failed first load leaves the
        // empty view showing.
        binding.recyclerView.setVisibility(this.friends.size() == 0 ? View.GONE : View.VISIBLE);
        binding.emptyView.setVisibility(this.friends.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSelectionChanged(List<String> ids) {
        // Keeps the adapter's list as given; null until the first selection change.
        selectedIds = ids;
    }

    public final void initData() {
        // Set before the request so that a scroll event arriving meanwhile cannot start a second
        // load.
        loading = true;
        FriendRepository.getInstance().loadFriendsAsync(page, pageSize, this::postPageLoaded);
    }

    public final void initListener() {
        binding.back.setOnClickListener((v)->finish());
        binding.deleteButton.setOnClickListener((v)->{
            // Only a non-empty selection opens the dialog; otherwise a hint is shown.
            if (selectedIds != null && selectedIds.size() > 0){
                // The dialog is built once and reused on later taps.
                if (confirmDialog == null){
                    confirmDialog = new ConfirmDialog(this,
                            OnlineStatusFormatter.getLocalizedString(R.string.str_friend_delete_sure_tip));
                    confirmDialog.setListener(new DeleteFriendsListener(this));
                }
                confirmDialog.show();
            } else {
                ToastUtils.enqueueResId(R.string.str_friend_delete_empty_tip);
            }
        });
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every scroll event at the bottom calls nextPage, which ignores calls while a load
                // is pending or after the last page.
                int offset = recyclerView.computeVerticalScrollOffset();
                // Example: range 3000, extent 900 and offset 2100 add up to 3000, which meets
                // range and counts as the bottom.
                int extent = recyclerView.computeVerticalScrollExtent();
                int range = recyclerView.computeVerticalScrollRange();
                // Reached the bottom of the list
                if (offset + extent >= range){
                    nextPage();
                }
            }
        });
    }

    public final void initView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FriendAdapter(this, friends);
        adapter.setListener(this);
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Does nothing while a load is pending or after the last page. Otherwise advances page and
     * starts another load.
     */
    public final void nextPage(){
        if (loading || noMorePages) {
            return;
        }
        page++;
        initData();
    }

    /**
     * Static entry that sends the current selection to FriendApi.deleteFriends.
     */
    public static void confirmDelete(DeleteFriendsActivity activity) {
        activity.requestDeleteFriends();
    }
}
