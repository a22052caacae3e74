/*
 * Shows a couple's blessing ranking, loaded in pages of 20 through CoupleApi.getPopularRank.
 * Pull-to-refresh goes through refreshRank and scrolling to the bottom goes through loadNextPage;
 * both call requestRank, and the shared loading flag blocks a second request while one is running.
 * Each result is posted through dispatchRankResult to onRankLoaded. That method clears the list
 * for page 0, appends the rows, moves page back when a page fails or comes back empty, and updates
 * the viewer's own rank strip. A gift event from the event bus plays an animation and then reloads
 * the ranking from page 0.
 */
package cybemex.couple;

import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.old.common.exhibition.ExhibitionsActivity;
import com.cybemex.lib_common.old.effect.AnimationViewGroup;
import com.cybemex.lib_common.old.effect.EffectModels;
import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_datasource.GlobalUserState;

import app.couple.CoupleApi;
import app.event.Timestamps;
import app.fragment.SafeFragment;
import app.imageloader.ImageLoader;
import app.scroll.RecyclerLinearBottomScrollHelper;
import app.toolkit.ToastUtils;
import app.util2.CommonUtils;

import tracking.AdjustTracker;


import java.util.ArrayList;
import java.util.List;

import cybemex.couple.model.CoupleBlessRankModel;
import cybemex.couple.adapter.CoupleBlessRankAdapter;
import cybemex.couple.model.CoupleLaunchData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CoupleBlessRankFragment extends SafeFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Read from the "data" argument. While it is null, requestRank sends nothing, and
     * openExhibition and updateMyRank read it without a null check.
     */
    public CoupleLaunchData launchData;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public TextView placeholderView;
    public TextView rankNumberView, selfRankView;
    public ImageView userIconView;
    public TextView userNameView, blessValueView;
    public LinearLayout blessLayout;
    public View bottomLayout;
    public View listContainer;
    public AnimationViewGroup animationGroup;
    public CoupleBlessRankAdapter adapter;

    /**
     * Set just before the API call and cleared in onRankLoaded on both success and failure. While
     * it is set, refreshRank and loadNextPage do nothing.
     */
    public boolean loading = false;
    /**
     * Zero-based page index, and the request offset is page * pageSize, so page 2 asks for rows 40
     * to 59. Page 0 also tells onRankLoaded to replace the list instead of appending.
     */
    public int page = 0;
    public final int pageSize = 20;
    /**
     * The adapter is given this same list, so it is only changed in place and the adapter is then
     * notified.
     */
    public final List<CoupleBlessRankModel.CoupleBlessRankData> blessings = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered each time the view is created and unregistered in onDestroyView, so gift
        // events only arrive while the view exists.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.layout_couple_bless_activity_rank, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            launchData = bundle.getParcelable("data");
        }
        refreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        recyclerView = view.findViewById(R.id.recycler_view);
        placeholderView = view.findViewById(R.id.placeholder_rank);
        rankNumberView = view.findViewById(R.id.tv_couple_bless_rank_number);
        selfRankView = view.findViewById(R.id.tv_couple_bless_rank_self);
        userIconView = view.findViewById(R.id.iv_user_icon);
        userNameView = view.findViewById(R.id.tv_user_name);
        blessValueView = view.findViewById(R.id.tv_couple_bless_value);
        blessLayout = view.findViewById(R.id.ll_couple_bless_layout);
        bottomLayout = view.findViewById(R.id.fl_bottom_layout);
        listContainer = view.findViewById(R.id.list_container);
        animationGroup = view.findViewById(R.id.animationViewGroup);
        animationGroup.setDontNeedEventForAnim(true);
        refreshLayout.setOnRefreshListener(this);
        blessLayout.setOnClickListener(v -> openExhibition(v));
        adapter = new CoupleBlessRankAdapter(getContext(), blessings);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // The helper is given pageSize, and onScrollStopAtBottom starts the next page.
        recyclerView.addOnScrollListener(new RecyclerLinearBottomScrollHelper(pageSize) {
            @Override
            public void onScrollStopAtBottom() {
                loadNextPage();
            }
        });
        // initData shows the refresh spinner before the first request, because refreshRank does
        // not show it.
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * refresh
     */
    @Override
    public void onRefresh() {
        refreshRank();
    }

    /**
     * If a request is already running, this call does nothing, and that request's onRankLoaded
     * stops the spinner.
     */
    public final void refreshRank() {
        if (!loading) {
            page = 0;
            requestRank(page);
        }
    }

    public final void loadNextPage() {
        if (!loading) {
            // The page number goes up before the request is sent. onRankLoaded moves it back if
            // the page fails or is empty, so the next scroll to the bottom asks for the same page
            // again.
            page++;
            requestRank(page);
        }
    }

    public final void requestRank(int page) {
        // Without launchData only the spinner is stopped. The loading flag is never set, so later
        // calls are not blocked.
        if (launchData != null) {
            loading = true;
            // For example, page 1 sends offset 20 and count 20. The callback only passes the
            // result on to dispatchRankResult.
            CoupleApi.getPopularRank(launchData.coupleId, page * pageSize, pageSize, (data, ex) -> {
                dispatchRankResult(data, ex);
            });
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    private void openExhibition(View v) {
        ExhibitionsActivity.startFromCouplePage(getContext(), launchData.coupleId);
        AdjustTracker.track("8x2ct2");
    }

    public final void initData() {
        refreshLayout.setRefreshing(true);
        refreshRank();
    }

    private void dispatchRankResult(CoupleBlessRankModel data, Exception ex) {
        // The result is posted through the fragment before onRankLoaded touches any views.
        CoupleBlessRankFragment.this.post(() -> {
            onRankLoaded(ex, data);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftMessage(Timestamps.TimestampedKey data) {
        CoupleBlessRankFragment.this.post(() -> {
            playGiftAnimation(data);
        });
    }

    private void playGiftAnimation(Timestamps.TimestampedKey data) {
        int width = DensityUtils.getScreenWidth();
        int height = DensityUtils.getScreenHeight();
        int animSize = DensityUtils.dp2px(80);
        PointF end = new PointF();
        // Centres an 80dp square on the screen using integer division. On a 1080-wide screen where
        // animSize is 240 px, end.x = 540 - 120 = 420.
        end.x = width / 2 - animSize / 2;
        end.y = height / 2 - animSize / 2;
        // On API 21 and above the end point moves up by 25dp, and x does not change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            end.x = end.x;
            end.y = end.y - DensityUtils.dp2px(25);
        }
        // The animation starts at the screen's bottom-right corner (width, height) and ends at the
        // centred point.
        EffectModels.GiftEffectData giftEffectData = com.cybemex.lib_common.old.effect.EffectsManager.CreateAnimEvent(getContext(), "GIFT_FROM_TYPE_VOICE", data.getKey(), new PointF(width, height), end, 0, 1, animSize, animSize, 12, 0);
        if (animationGroup != null) {
            animationGroup.dispatchAnimation(giftEffectData);
        }
        // After starting the animation, the ranking is reloaded from page 0 with the spinner
        // shown.
        initData();
    }

    private void onRankLoaded(Exception ex, CoupleBlessRankModel data) {
        // Spinner and loading flag are reset before the success check, so a failure also allows
        // new requests.
        refreshLayout.setRefreshing(false);
        loading = false;
        if (ex == null) {
            // The viewer's rank strip is updated after every successful page, not only after page
            // 0.
            updateMyRank(data.myRankIndex, data.myRankScore);
            if (page == 0) {
                //if refreshing then clear data
                blessings.clear();
            }
            blessings.addAll(data.data);
            adapter.notifyDataSetChanged();
            // An empty later page moves the page back. For example, if page 3 returns nothing,
            // page goes back to 2 and the next bottom scroll asks for page 3 again. Page 0 is
            // never moved below zero.
            if (CommonUtils.isCollectionEmpty(data.data) && (page > 0)) {
                page--; // back page
            }
            // The placeholder depends on the adapter's total count after the merge, so an empty
            // later page does not show it.
            if (adapter.getItemCount() == 0) {
                placeholderView.setVisibility(View.VISIBLE);
                placeholderView.setText(R.string.couple_no_blessing);
            } else {
                placeholderView.setVisibility(View.GONE);
            }
        } else {
            // On failure the list is kept as it is, and the error message is only queued when it
            // is not empty.
            String message = ex.getMessage();
            ToastUtils.enqueueIfNotEmpty(message);
            if (page > 0) {
                page--; // back page
            }
        }
    }

    /**
     * A negative index means the viewer is not ranked, and then the unranked label is shown
     * instead of a number. Otherwise the rank shown is index + 1, so index 0 shows "1". The score
     * is clamped so it is never below 0.
     */
    public final void updateMyRank(int index, int value) {
        //if not self,show my rank
        if (!launchData.isSelf()) {
            bottomLayout.setVisibility(View.VISIBLE);
            // The cast needs listContainer's parent to be a LinearLayout. The bottom margin is 0
            // when the bottom strip is shown and 10dp when it is not.
            LinearLayout.LayoutParams listLayoutParam = (LinearLayout.LayoutParams) listContainer.getLayoutParams();
            if (listLayoutParam != null) {
                listLayoutParam.bottomMargin = 0;
                listContainer.requestLayout();
            }
            GlobalUserState globalUserState = GlobalUserState.getGlobalState();
            // The avatar and name come from the global user state, not from the ranking data.
            ImageLoader.loadUrlWithPlaceholder(getContext(), globalUserState.getUserIcon(), userIconView, R.mipmap.default_head);
            userNameView.setText(globalUserState.getUserName());
            blessValueView.setText("" + Math.max(value, 0));
            if (index < 0) {
                rankNumberView.setVisibility(View.GONE);
                selfRankView.setVisibility(View.VISIBLE);
            } else {
                rankNumberView.setVisibility(View.VISIBLE);
                selfRankView.setVisibility(View.GONE);
                rankNumberView.setText("" + (index + 1));
            }
        } else {
            LinearLayout.LayoutParams listLayoutParam = (LinearLayout.LayoutParams) listContainer.getLayoutParams();
            if (listLayoutParam != null) {
                listLayoutParam.bottomMargin = DensityUtils.dp2px(10);
                listContainer.requestLayout();
            }
        }

    }

}
