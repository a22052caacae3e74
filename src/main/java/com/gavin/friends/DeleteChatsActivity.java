/*
 * Lists the user's single chats page by page and lets the user pick some to delete. Each page
 * comes from FriendRepository into postPageLoaded, which hands it through post to onPageLoaded.
 * onPageLoaded appends to the chats list shared with ChatAdapter and redraws. The adapter reports
 * picks through onSelectionChanged, and the delete button asks for confirmation in a dialog.
 * confirmDelete sends the removal to FriendApi, whose reply ends in onDeleteDone. The hasMore flag
 * gates paging: it is false until the first page answers, so scroll events before then load
 * nothing.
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
import com.cybemex.lib_datasource.bean.SingleChat;

import app.friends.ui.ChatAdapter;
import app.friends.ui.FriendAdapter;
import app.friends2.DeleteChatsListener;
import databinding.ActivityDeleteChatsBinding;
import event.ChatsDeletedEvent;
import friendapi.FriendApi;
import app.friend.FriendRepository;
import app.toolkit.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/friends/activity_delete_chats")
public class DeleteChatsActivity extends BaseActivity implements FriendAdapter.SelectionListener, ChatAdapter.SelectionListener {

    public ActivityDeleteChatsBinding binding;
    public ChatAdapter adapter;
    /**
     * Backing list handed to ChatAdapter in initView; pages are only appended, so the adapter
     * keeps seeing the same instance.
     */
    public final List<SingleChat> chats = new ArrayList<>();
    public final int pageSize = 15;
    /**
     * Zero-based index of the last requested page; loadPage moves it and onPageLoaded steps it
     * back on error.
     */
    public int page;
    /**
     * Doubles as a load gate: nextPage clears it before loading and onPageLoaded sets it again, so
     * only one page request runs at a time.
     */
    public boolean hasMore;
    /**
     * Holds whatever list the adapter last reported; null until the first selection change.
     */
    public List<String> selectedIds;
    public ConfirmDialog confirmDialog;

    /**
     * Static entry into nextPage, with the same hasMore gate.
     */
    public static void requestNextPage(DeleteChatsActivity activity) {
        activity.nextPage();
    }

    /**
     * Example: page 1 returns 15 chats, so they are appended and hasMore stays true. Page 2 then
     * returns none, so hasMore turns false and scrolling loads nothing more. If page 2 fails
     * instead, page goes back to 1 with hasMore true, and the next bottom scroll asks for page 2
     * again.
     */
    private void onPageLoaded(Exception err, List<SingleChat> chats) {
        hasMore = true;
        if (err == null) {
            // A null list with no error also counts as the end of the list.
            if (chats != null && chats.size() > 0) {
                this.chats.addAll(chats);
            } else {
                hasMore = false;
            }
        } else {
            this.page--;
            ToastUtils.showError(err);
        }
        refreshUi();
    }

    private void postPageLoaded(List<SingleChat> chats, Exception err) {
        post(() -> onPageLoaded(err, chats));
    }

    /**
     * On success the chats are dropped from the local repository and ChatsDeletedEvent is posted
     * before the screen closes; on failure the screen stays open with the selection kept, so the
     * user can try again.
     */
    private void onDeleteDone(Exception err) {
        if (err == null) {
            FriendRepository.getInstance().removeChatsAsync(selectedIds);
            EventBus.getDefault().post(new ChatsDeletedEvent());
            finish();
        } else {
            ToastUtils.showError(err);
        }
    }

    /**
     * The server's result string is ignored; only the error decides the outcome.
     */
    private void postDeleteResult(String result, Exception err) {
        post(() -> onDeleteDone(err));
    }

    private void requestDeleteChats() {
        FriendApi.removeP2pUsers(selectedIds, this::postDeleteResult);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDeleteChatsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        // Page 0 is requested before the listeners are attached.
        loadPage(true);
        initListener();
    }

    public final void loadPage(boolean isReload) {
        if (isReload) {
            page = 0;
        } else {
            page++;
        }

        FriendRepository.getInstance().loadChatsAsync(page, pageSize, this::postPageLoaded);
    }

    public final void refreshUi() {
        adapter.notifyDataSetChanged();
        // The list and the empty view swap on the current size, so a failed first load leaves the
        // empty view showing.
        binding.recyclerView.setVisibility(chats.size() == 0 ? View.GONE : View.VISIBLE);
        binding.emptyView.setVisibility(chats.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSelectionChanged(List<String> ids) {
        selectedIds = ids;
    }

    public final void initListener() {
        binding.back.setOnClickListener((v)->finish());
        binding.deleteButton.setOnClickListener((v)->{
            // Tapping delete with nothing picked shows a hint instead of the dialog.
            if (selectedIds != null && selectedIds.size() > 0){
                // The dialog is built once and reused on later taps.
                if (confirmDialog == null){
                    confirmDialog = new ConfirmDialog(this,
                            OnlineStatusFormatter.getLocalizedString(R.string.str_message_delete_sure_tip));
                    confirmDialog.setListener(new DeleteChatsListener(this));
                }
                confirmDialog.show();
            } else {
                ToastUtils.enqueueResId(R.string.str_message_delete_empty_tip);
            }
        });
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // offset is how far the list has scrolled, extent the visible height and range the
                // full content height; for example range 2000, extent 800 and offset 1200 give
                // 2000 >= 2000, which counts as the bottom.
                int offset = recyclerView.computeVerticalScrollOffset();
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
        adapter = new ChatAdapter(this, chats);
        adapter.setListener(this);
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Runs on every bottom scroll event; clearing hasMore first turns repeated calls into no-ops
     * until the pending page answers.
     */
    public final void nextPage(){
        if (hasMore) {
            hasMore = false;
            loadPage(false);
        }
    }

    /**
     * Static entry that starts the server delete with the current selection.
     */
    public static void confirmDelete(DeleteChatsActivity activity) {
        activity.requestDeleteChats();
    }
}
