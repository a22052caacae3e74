/*
 * Shows the paged list of gifts sent to a couple, with pull-to-refresh and load-more when the list
 * stops at the bottom. The launch data comes from the fragment arguments. requestPage asks
 * CoupleApi for PAGE_SIZE items starting at page * PAGE_SIZE and passes the fragment itself as the
 * callback. The shared loading flag blocks a second request while one is in flight. onResult
 * clears that flag, replaces the rows for page 0 or appends them otherwise, steps page back when a
 * later page fails or comes back empty, and shows a placeholder text when no rows remain.
 */
package cybemex.couple;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garteria.ImageUtils;
import com.cybemex.lib_common.old.effect.EffectsManager;

import java.util.ArrayList;
import java.util.List;

import app.couple.CoupleApi;
import app.support2.WerewolfKt;
import app.callback2.ResultCallback;
import app.scroll.RecyclerLinearBottomScrollHelper;
import app.toolkit.ToastUtils;
import app.util2.CommonUtils;

import cybemex.couple.model.CoupleBlessingListItem;
import cybemex.couple.model.CoupleBlessingListResult;
import cybemex.couple.model.CoupleLaunchData;
import cybemex.project.common.activity.LazyFragment;
import com.cybemex.lib_common.old.tool.WrapContentLinearLayoutManager;
import cybemex.project.common.utils.MessageUtils;

public class CoupleBlessingListFragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener, ResultCallback<CoupleBlessingListResult> {
    public static final String TAG = "CoupleBlessingListFragm";
    public CoupleLaunchData launchData;


    public RecyclerView recyclerView;


    public Adapter adapter;

    /**
     * Set in requestPage and cleared in onResult; while it is true, reloadData and loadNextPage
     * both do nothing, so a pull and a bottom scroll cannot start overlapping requests.
     */
    public boolean loading = false;  //是否在加载中
    /**
     * Zero-based page index; the offset sent to the server is page * PAGE_SIZE, so page 2 asks for
     * items from offset 40.
     */
    public int page = 0;  // 当前页
    public final int PAGE_SIZE = 20;  // 加载页面个数  是否适用于LinearManager，是否应该根据尺寸来做改变

    public SwipeRefreshLayout refreshLayout;


    public static class Adapter extends RecyclerView.Adapter<BlessingViewHolder> {
        public List<CoupleBlessingListItem> items;
        public final Context context;

        public Adapter(Context context) {
            this.context = context;
            items = new ArrayList<>();
        }

        /**
         * Returns the row list, putting an empty list in place first if the field is null.
         */
        public List<CoupleBlessingListItem> getItems() {
            if (items == null) {
                items = new ArrayList<>();
                notifyDataSetChanged();
            }
            return items;
        }

        @Override
        public BlessingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Log.i(TAG, "onCreateViewHolder: ");
            return new BlessingViewHolder(View.inflate(context, R.layout.layout_couple_item_bless, null));
        }

        @Override
        public void onBindViewHolder(final BlessingViewHolder holder, int position) {
            Log.i(TAG, "onBindViewHolder: ");
            final CoupleBlessingListItem item = getItems().get(position);
            // The avatar is loaded cropped to 150 by 150, with a default head picked from the
            // user's sex as the fallback image.
            ImageUtils.loadUrlCroppedWithFallback(holder.avatarView.getContext(), item.user_info.image, holder.avatarView, 150, 150, WerewolfKt.defaultHeadResource(item.user_info.sex));
            holder.nameView.setText(item.user_info.name);
            EffectsManager.FillGiftImageView(item.gift_type, holder.giftTypeView);
            holder.valueView.setText(MessageUtils.getString(R.string.couple_string_bless_value, EffectsManager.FormatGiftPopular(item.popular)));
            holder.timeView.setText(item.created_at);
        }

        @Override
        public int getItemCount() {
            return getItems().size();
        }

        /**
         * Keeps the passed list object itself as the row list, so later add calls append into it;
         * a null list leaves the current rows in place.
         */
        public void update(List<CoupleBlessingListItem> newItems) {
            if (newItems == null) return;
            this.items = newItems;
            this.notifyDataSetChanged();
        }

        public void add(List<CoupleBlessingListItem> newItems) {
            if (newItems == null) {
                return;
            }

            if (newItems.isEmpty()) {
                return;
            }

            // New rows are announced starting at the old size, for example 20 existing rows plus
            // 20 new ones gives notifyItemRangeInserted(20, 20).
            int pos = items.size();
            items.addAll(newItems);

            notifyItemRangeInserted(pos, newItems.size());
        }
    }

    public static class BlessingViewHolder extends RecyclerView.ViewHolder {
        //头像
        public ImageView avatarView;

        //礼物图片
        public ImageView giftTypeView;

        //昵称
        public TextView nameView;

        //送礼时间
        public TextView timeView;

        //赠送值
        public TextView valueView;

        public BlessingViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.item_user_head);
            giftTypeView = itemView.findViewById(R.id.item_bless_gift_type);
            nameView = itemView.findViewById(R.id.item_user_name);
            timeView = itemView.findViewById(R.id.item_user_time);
            valueView = itemView.findViewById(R.id.item_bless_value);
        }
    }

    public TextView placeholderView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The key "data" matches KEY_DATA, which CoupleBlessListActivity uses for the shared
            // Bundle; without arguments launchData stays null and requestPage only stops the
            // spinner.
            launchData = arguments.getParcelable("data");
        }

        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.layout_couple_fragment_list, null);

        recyclerView = view.findViewById(R.id.couple_recycler);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(recyclerView.getContext()));
        refreshLayout = view.findViewById(R.id.couple_list_refresh);
        placeholderView = view.findViewById(R.id.placeholder);
        refreshLayout.setOnRefreshListener(this);  // 下拉刷新

        adapter = new Adapter(getContext());
        recyclerView.setAdapter(adapter);

        // 上拉加载更多
        recyclerView.addOnScrollListener(new RecyclerLinearBottomScrollHelper(PAGE_SIZE) {
            @Override
            public void onScrollStopAtBottom() {
                onLoadMore();
            }
        });

        initData();
        return view;
    }

    public final void initData() {
        // The spinner shows during the first load and is turned off in onResult, or at once in
        // requestPage when there is no launch data.
        refreshLayout.setRefreshing(true);
        reloadData();
    }

    private void onLoadMore() {
        loadNextPage();
    }

    public final void loadNextPage() {
        if (!loading) {
            // page is advanced before the request so that onResult sees the page being loaded;
            // onResult steps it back if that page is empty or fails.
            int newPage = ++page;
            requestPage(newPage);
        }
    }

    public final void reloadData() {
        if (!loading) {
            // Resetting page to 0 makes onResult replace the rows instead of appending them.
            page = 0;
            requestPage(page);
        }
    }

    /**
     * The parameter shadows the page field; when launchData is null, loading stays false and
     * nothing is requested.
     */
    public final void requestPage(int page) {
        if (launchData != null) {
            loading = true;
            CoupleApi.getGiftList(launchData.coupleId, page * PAGE_SIZE, PAGE_SIZE, this);
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onResult(CoupleBlessingListResult result, Exception e) {
        // The spinner, the loading flag and the views are all updated inside the posted block.
        post(() -> {
            refreshLayout.setRefreshing(false);
            loading = false;

            if (e == null) {
                List<CoupleBlessingListItem> list = result.datas;
                // This reads the page field, which still holds the page that was last requested.
                if (page == 0) {
                    adapter.update(list);
                } else {
                    adapter.add(list);
                }
                // An empty later page means there is no more data; stepping back lets the next
                // bottom scroll ask for the same page again, so an empty page 3 sets page to 2 and
                // the next scroll requests 3 again.
                if (CommonUtils.isCollectionEmpty(list)) {
                    if (page > 0) {
                        --page;
                    }
                }

                // The placeholder depends on the total row count, so an empty later page does not
                // hide rows that were already loaded.
                if (adapter.getItemCount() == 0) {
                    placeholderView.setVisibility(View.VISIBLE);
                    placeholderView.setText(R.string.couple_no_blessing);
                } else {
                    placeholderView.setVisibility(View.GONE);
                }
            } else {
                // On failure, a later page is stepped back so a retry asks for it again; on page 0
                // the old rows stay and only the error message is shown.
                if (page > 0) {
                    --page;
                }
                ToastUtils.enqueueIfNotEmpty(e.getMessage());
            }
        });
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // While a request is in flight this does nothing, and the spinner stays on until that
        // pending result arrives.
        reloadData();
    }
}
