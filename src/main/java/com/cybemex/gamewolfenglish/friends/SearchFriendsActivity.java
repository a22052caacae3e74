/*
 * Searches friends as the user types, loads further pages on scroll, and enters a room when a
 * result reports one. Every text change starts a reset search. searchGeneration is bumped on each
 * reset or empty query and captured by the async callback, so responses for superseded queries are
 * dropped on the UI thread. page, hasMore and the friends list, which is shared with the adapter,
 * carry paging state between search, onSearchResult and nextPage.
 */
package com.cybemex.gamewolfenglish.friends;

import app.binding2.SearchFriendsBinding;
import app.friend.FriendRepository;
import friends.FriendAdapter;
import gameaction.EnterCallback;
import gameaction.GameActionLauncher;
import app.toolkit.ToastUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybemex.gamewolfenglish.AppApplication;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.StringListener;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.brigde.game.GameActionBean;
import com.cybemex.lib_common.component.BaseMvpActivity;
import com.cybemex.lib_common.mvp.BaseView;
import com.cybemex.lib_datasource.bean.Friend;

import java.util.ArrayList;
import java.util.List;

public class SearchFriendsActivity extends BaseMvpActivity implements StringListener {

    /**
     * The same list instance is handed to FriendAdapter, so it is changed in place and then
     * redrawn with notifyDataSetChanged.
     */
    public final List<Friend> friends = new ArrayList<>();

    public SearchFriendsBinding binding;
    /**
     * Zero-based page index, advanced by nextPage and stepped back after a failed load.
     */
    public int page = 0;

    public final int pageSize = 15;
    /**
     * Starts false, so scrolling before any result arrives never pages. nextPage clears it before
     * loading, so repeated scroll events during one load request only one page.
     */
    public boolean hasMore = false;
    /**
     * Example: typing "a" then "ab" yields generations 1 and 2. If the "a" response lands last,
     * its captured 1 differs from 2 and it is ignored.
     */
    private int searchGeneration = 0;
    public FriendAdapter adapter;
    public UserBean user;

    public static void launch(Context context) {
        Intent intent = new Intent(context, SearchFriendsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public BaseView createView() {
        return null;
    }

    public final void initRecycler() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FriendAdapter(this, friends);
        adapter.setStringListener(this);
        binding.recyclerView.setAdapter(adapter);
    }

    public final void search(String keyword, boolean isReset) {
        // Paging calls keep the current generation, so a later reset or cleared query invalidates
        // any page still in flight.
        if (isReset || TextUtils.isEmpty(keyword)) {
            searchGeneration++;
        }
        final int generation = searchGeneration;
        // An empty keyword clears results without a request. The generation bump above also
        // discards any response still pending.
        if (TextUtils.isEmpty(keyword)) {
            friends.clear();
            adapter.notifyDataSetChanged();
        } else {
            if (isReset) {
                page = 0;
            }
            // The lambda's friends parameter shadows the field. Results are handled through
            // runOnUi, so the shared list is only modified on the UI thread.
            FriendRepository.getInstance().loadFriendsPageAsync(
                    wrapKeyword(keyword),
                    page,
                    pageSize,
                    (friends, exception) -> runOnUi(() -> {
                        if (generation == searchGeneration) {
                            onSearchResult(exception, isReset, friends);
                        }
                    })
            );
        }
    }

    public final String wrapKeyword(String keyword) {
        // Example: "bob" becomes "%bob%", and this pattern is what the repository receives.
        return "%" + keyword + "%";
    }

    private void onSearchResult(Exception exception, boolean isReset, List<Friend> list) {
        // Any response, including a failure, re-enables paging. Only a successful null or empty
        // page turns it off.
        hasMore = true;
        if (exception == null) {
            // On a reset the old results are cleared first, so a new query replaces rather than
            // extends the list.
            if (isReset) {
                friends.clear();
            }
            if (list != null && list.size() > 0) {
                friends.addAll(list);
            } else {
                hasMore = false;
            }
            adapter.notifyDataSetChanged();
        } else {
            if (isReset) {
                friends.clear();
                adapter.notifyDataSetChanged();
            }
            // Stepping back means the next nextPage increments to the same page again. After a
            // failed reset this is -1, which returns to 0.
            page--;
        }
    }


    public final void enterRoom(GameActionBean bean) {
        GameActionLauncher launcher = new GameActionLauncher();
        // The loading indicator wraps the launch, and a non-empty error from afterEnter is shown
        // as a toast.
        launcher.launch(bean, this, new EnterCallback() {
            @Override
            public void beforeEnter() {
                showLoading();
            }

            @Override
            public void afterEnter(String error) {
                hideLoading();
                if (!TextUtils.isEmpty(error)) {
                    ToastUtils.enqueueIfNotEmpty(error);
                }
            }
        });
    }

    @Override
    public void onResult(String roomNumber) {
        // The room number reported by the adapter becomes a launch bean carrying the current
        // user's id and token plus the country code of the main context's user.
        GameActionBean bean = new GameActionBean(roomNumber);
        bean.setUserId(user.getId());
        bean.setToken(user.token());
        bean.setCountry_code(MainApplication.get().getMainContext().getUser().getCountry_code());
        enterRoom(bean);
    }

    public final void initListener() {
        binding.back.setOnClickListener(v -> finish());
        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString();
                // The clear button is visible only while there is text to clear.
                binding.clearButton.setVisibility(TextUtils.isEmpty(keyword) ? View.GONE : View.VISIBLE);
                search(keyword, true);
            }
        });
        binding.searchInput.setOnEditorActionListener((v, actionId, event) -> {
            hideKeyboard(binding.searchInput);
            search(binding.searchInput.getEditableText().toString(), true);
            return true;
        });
        binding.clearButton.setOnClickListener(v -> {
            // Setting empty text fires afterTextChanged, which hides this button and clears
            // results through the empty-keyword path.
            binding.searchInput.setText("");
        });
        binding.searchIcon.setOnClickListener(v -> {
            hideKeyboard(binding.searchInput);
            search(binding.searchInput.getEditableText().toString(), true);
        });
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // True once the visible extent plus offset reaches the full range, meaning the
                // list is scrolled to its end. hasMore in nextPage keeps repeated hits from
                // stacking loads.
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                        >= recyclerView.computeVerticalScrollRange()) {
                    nextPage();
                }
            }
        });
    }

    public final void nextPage() {
        if (hasMore) {
            hasMore = false;
            page++;
            search(binding.searchInput.getEditableText().toString(), false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SearchFriendsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // user is read once here and used by onResult for every room entry.
        user = AppApplication.getAppContext().getUser();
        initRecycler();
        initListener();
    }
}
