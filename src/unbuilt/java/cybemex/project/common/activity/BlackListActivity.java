/*
 * Lists the users the signed-in user has blocked, ten per page, and lets a row be unblocked by
 * swiping it. The first load or a pull-to-refresh resets offset to zero and requests the first
 * page. Scrolling to the last row requests the next page at the current offset. Each page request
 * carries a serial number so only the newest reply is applied, and a timeout stops the spinner if
 * none succeeds. Unblocking calls the server, then removes the row, lowers offset by one and
 * updates the shared block store.
 */
package cybemex.project.common.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.R;
import com.garteria.view.DensityUtils;
import cybemex.project.common.activity.SafeActivity;
import com.cybemex.lib_common.old.model.BlockListResult;
import com.cybemex.lib_common.old.model.FriendItem;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.cybemex.lib_common.old.view.TitleView;
import com.cybemex.lib_common.old.view.UserHeadView;
import com.cybemex.lib_datasource.GlobalUserState;
import com.safedk.android.utils.Logger;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.util2.CommonUtils;
import app.game2.RequestTask;
import app.game2.RequestCallback;
import app.util4.JsonUtils;
import lifecycle.Destroyable;

import com.cybemex.lib_common.old.tool.WrapContentLinearLayoutManager;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.RunnableFactory;
import cybemex.project.common.utils.SafeHandler;
import cybemex.project.common.utils.Utils;
import cybemex.project.common.view.RecycleViewDivider;

public class BlackListActivity extends SafeActivity implements SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = "BlackListActivity";

    public TitleView blackListTitle;
    public SwipeRefreshLayout blackListContainer;
    public SwipeMenuRecyclerView blackList;
    public BlackListAdapter mAdapter;

    /**
     * The scroll listener reads findLastVisibleItemPosition from this same manager, so it must be
     * the one set on the list in initView.
     */
    public final WrapContentLinearLayoutManager mLM = new WrapContentLinearLayoutManager(this);
    public final SafeHandler mHandler = new SafeHandler();

    /**
     * Set from onRefresh until a successful page is applied or the refresh timeout fires; failed
     * replies leave it set.
     */
    public boolean refreshing = false;
    /**
     * Updated only in onScrolled and starts at 0, so before any scroll the idle check compares 1
     * with the item count.
     */
    public int lastVisiblePosition;


    /**
     * The skip value for the next request. It grows by pageSize when a page returns users and drops
     * by one when a loaded row is unblocked, so after two non-empty pages it is 20.
     */
    public int offset = 0;
    public final int pageSize = 10;

    /**
     * Holds only the most recent page request; earlier page requests and unblock requests are
     * never stored here.
     */
    public RequestTask request = null;
    private int requestSerial = 0;

    public static void start(Context context) {
        Intent intent = new Intent(context, BlackListActivity.class);
        startActivitySafely(context,intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blacklist);
        Utils.setWindowStatusBarColor(this, R.color.color_C283FF);
        initView();
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityWindowInitFinish() {

    }

    public final void initView() {
        blackListTitle = (TitleView) findViewById(R.ViewIds.black_list_title);
        blackListContainer = (SwipeRefreshLayout) findViewById(R.ViewIds.black_list_container);
        blackList = (SwipeMenuRecyclerView) findViewById(R.ViewIds.black_list);
        blackList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page once scrolling settles with the final row on screen: with 10
                // rows, a last visible index of 9 gives 9 + 1 == 10. mAdapter is assigned later in
                // initView, but scroll callbacks only come once the list is showing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == mAdapter.getItemCount()) {
                    loadBlockList();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = mLM.findLastVisibleItemPosition();
            }
        });
        blackList.setLayoutManager(mLM);
        blackListContainer.setOnRefreshListener(this);
        blackList.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL, DensityUtils.dpToPx(1), Color.parseColor("#c9c9c9")));
        // Every row gets a single 70 dp delete item in its right-side menu; no left-side items are
        // added.
        blackList.setSwipeMenuCreator((swipeLeftMenu, swipeRightMenu, viewType) -> {
            int width = DensityUtils.dpToPx(70);
            SwipeMenuItem deleteItem = new SwipeMenuItem(BlackListActivity.this)
                    .setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setText(MessageUtils.getString(R.string.delete))
                    .setTextColor(Color.WHITE)
                    .setBackgroundColorResource(android.R.color.holo_red_light);
            swipeRightMenu.addMenuItem(deleteItem);
        });
        // The menu closes before the click is handled, and only right-side clicks reach unblock,
        // which looks the row up by adapter position.
        blackList.setSwipeMenuItemClickListener(menuBridge -> {
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection();
            int adapterPosition = menuBridge.getAdapterPosition();
            Log.i(TAG, "initView: " + direction + ",position=" + adapterPosition);
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                unblock(adapterPosition);
            }
        });

        mAdapter = new BlackListAdapter();
        blackList.setAdapter(mAdapter);
        blackListTitle.setTitle(MessageUtils.getString(R.string.black_list_title));
        blackListTitle.setActionBack(view -> onBackClick(view));
    }

    private void onBackClick(View view) {
        finish();
    }

    public final void initData() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Order matters: offset must be zero before loadBlockList builds the skip parameter, so
        // that onBlockListLoaded sees a first page and clears the old rows instead of appending.
        markRefreshing();
        resetOffset();
        // This check, queued with a 10000 argument to runOnUiThreadSafely, cancels the latest
        // request and stops the spinner if no successful reply has cleared the refreshing flag by
        // then.
        runOnUiThreadSafely(() -> {
            checkRefreshTimeout();
        }, 10000);
        loadBlockList();
        AppLifecycleDataStore.Companion.getBlockStore().refresh();
    }

    private void checkRefreshTimeout() {
        if (isRefreshing()) {
            cancelRequest();
            stopRefreshing();
        }
    }

    private boolean isRefreshing() {
        return this.refreshing;
    }


    public final void markRefreshing() {
        if (!isRefreshing()) {
            this.refreshing = true;
        }
    }

    public final void loadBlockList() {
        // Example: a scroll load takes serial 3, then a pull-to-refresh takes serial 4 and resets
        // offset. If the serial-3 reply arrives last, it is dropped rather than appending an old
        // page after the new first page.
        final int serial = ++requestSerial;
        // The query uses the current offset and pageSize: offset 20 gives skip=20&limit=10.
        request = RequestTask.builder()
                .async(true)
                .path("/block/list/withInfo?skip=" + offset + "&limit=" + pageSize)
                .token(GlobalUserState.getGlobalState().getToken())
                .callback(new RequestCallback() {
                    // Neither failure path clears the refreshing flag or the spinner; that is left
                    // to the timeout check or a later successful load.
                    @Override
                    public void onError(Exception e) {
                        runOnUiThreadSafely(RunnableFactory.createMsgToastRunnable(MessageUtils.getString(R.string.network_is_unavailable)));
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        runOnUiThreadSafely(RunnableFactory.createMsgToastRunnable(message));
                    }

                    @Override
                    public void onSuccess(String message) {
                        runOnUiThreadSafely(() -> {
                            // Only the response of the latest page request is applied.
                            if (serial == requestSerial) {
                                onBlockListLoaded(message);
                            }
                        });
                    }
                })
                .enqueueLast();
        request.execute();
    }

    private void onBlockListLoaded(String message) {
        // The list is cleared before parsing, so a first page that is empty or parses to null
        // leaves an empty list rather than the old rows.
        if (isFirstPage()) {
            mAdapter.clear();
        }
        // Gson throws on malformed JSON, which skips stopRefreshing below.
        BlockListResult result = JsonUtils.getGson().fromJson(message, BlockListResult.class);
        if (result != null) {
            if (result.users != null && result.users.size() > 0) {
                mAdapter.addList(result.users);
                // offset only grows when users arrive, so an empty page leaves it unchanged and
                // the next scroll to the end repeats the same skip.
                advanceOffset();
            }
        }

        stopRefreshing();
    }


    public final void stopRefreshing() {
        if (isRefreshing()) {
            this.refreshing = false;
            blackListContainer.setRefreshing(false);
        }
    }

    public final boolean isFirstPage() {
        return offset == 0;
    }

    public final void advanceOffset() {
        offset += pageSize;
    }

    public final void resetOffset() {
        this.offset = 0;
    }

    public final void cancelRequest() {
        // Only the task in request is cancelled, and only while it is still executing.
        if (request != null && request.isExecuting()) {
            request.cancel();
        }
    }

    @Override
    public void finish() {
        super.finish();
        cancelRequest();
        mAdapter.destroy();
    }

    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }


    public static class BlackListViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView timeView;
        public final UserHeadView headView;

        public BlackListViewHolder(View view) {
            super(view);
            headView = (UserHeadView) view.findViewById(R.ViewIds.user_head);
            nameView = (TextView) view.findViewById(R.ViewIds.user_name);
            timeView = (TextView) view.findViewById(R.ViewIds.user_time);
        }

        public void setSex(int sex) {
            headView.setUserSex(sex);
        }

        public void setName(String name) {
            if (TextUtils.isEmpty(name)) {
                return;
            }
            nameView.setText(name);
        }

        public void setTime(long time) {
            this.timeView.setText(Utils.formatTime(time));
        }

        public void setHeadUrl(String headUrl) {
            headView.setUserHeadImageUrl(headUrl);
        }

        public static TextView getNameView(BlackListViewHolder viewHolder) {
            return viewHolder.nameView;
        }

        public static TextView getTimeView(BlackListViewHolder viewHolder) {
            return viewHolder.timeView;
        }

        public static UserHeadView getHeadView(BlackListViewHolder viewHolder) {
            return viewHolder.headView;
        }
    }

    public static class BlackListAdapter extends RecyclerView.Adapter<BlackListViewHolder> implements Destroyable {


        private final List<FriendItem> testList = new ArrayList<>();

        /**
         * Any position outside the list, including -1, yields null because the index exception is
         * swallowed, so unblock ignores a stale position.
         */
        public FriendItem getItem(int position) {
            FriendItem item = null;
            try {
                item = testList.get(position);
            } catch (Exception e) {
            }
            return item;
        }

        /**
         * An empty list is ignored, and so is a page whose items are all already present by
         * FriendItem's equals. A page with only some items present is appended in full.
         */
        public void addList(List<FriendItem> list) {
            if (CommonUtils.isCollectionEmpty(list)) {
                return;
            }
            if (testList.containsAll(list)) {
                return;
            }
            testList.addAll(list);
            notifyDataSetChanged();
        }

        public void clear() {
            testList.clear();
            notifyDataSetChanged();
        }

        @Override
        public BlackListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(parent.getContext(), R.layout.layout_blacklist_item, null);
            return new BlackListViewHolder(view);
        }

        @Override
        public void onBindViewHolder(BlackListViewHolder holder, int position) {
            FriendItem item = testList.get(position);
            BlackListViewHolder.getNameView(holder).setText(item.name);
            BlackListViewHolder.getTimeView(holder).setText(Utils.formatTime(item.created_at));
            BlackListViewHolder.getHeadView(holder).setUserHeadImageUrl(item.image);
            BlackListViewHolder.getHeadView(holder).setUserSex(item.sex);
        }

        @Override
        public int getItemCount() {
            return testList.size();
        }

        public void remove(int position) {
            // The bounds check turns the -1 that indexOf returns for a missing item into a no-op.
            if (position < 0 || position >= testList.size()) return;
            testList.remove(position);
            notifyDataSetChanged();
        }

        @Override
        public void destroy() {
        }

    }

    /**
     * The row is looked up when the swipe is clicked and captured in friend, so the request and
     * its success handler refer to that user even if the list changes meanwhile.
     */
    public void unblock(int position) {
        FriendItem item = null;
        if (mAdapter != null) {
            item = mAdapter.getItem(position);
        }
        if (item == null) return;
        final FriendItem friend = item;
        // This task is not stored in request, so cancelRequest and finish do not reach it; its
        // callbacks post through mHandler rather than runOnUiThreadSafely.
        RequestTask.builder()
                .async(true)
                .token(GlobalUserState.getGlobalState().getToken())
                .path("/block/remove/" + friend.id)
                .callback(new RequestCallback() {
                    @Override
                    public void onError(Exception e) {
                        mHandler.postSafely(RunnableFactory.createMsgToastRunnable(MessageUtils.getString(R.string.network_is_unavailable)));
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        mHandler.postSafely(RunnableFactory.createMsgToastRunnable(message));
                    }

                    @Override
                    public void onSuccess(String message) {
                        mHandler.postSafely(() -> {
                            onUnblockSuccess(position, friend);
                        });
                    }
                })
                .enqueueLast()
                .execute();
    }

    private void onUnblockSuccess(int position, FriendItem item) {
        if (mAdapter != null) {
            // The row is found again by item rather than by the swiped position, because a refresh
            // or a new page may have changed the list while the request ran.
            int index = mAdapter.testList.indexOf(item);
            // Lowering offset keeps the next skip in step with the server list, which now has one
            // entry fewer. With offset 20, unblocking a loaded user makes it 19, so the user who
            // moved up into place 19 is not skipped.
            if (index >= 0 && offset > 0) {
                offset--;
            }
            mAdapter.remove(index);
        }
        AppLifecycleDataStore.Companion.getBlockStore().removeBlocked(item.id);
    }
}
