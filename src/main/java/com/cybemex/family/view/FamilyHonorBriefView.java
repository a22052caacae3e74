/*
 * Shows a family's honor summary. render takes a loaded RenderState and picks one of three layouts
 * by honor count. showHonors hands at most the first four honors to a four-column grid and keeps
 * the full list in honorList, which the all-honors entry passes on to FamilyHonorListActivity. The
 * rule icon stays inert until bindRuleClick supplies a group and honor id; after that it opens a
 * web page built from the default server URL. attach and detach only log.
 */
package com.cybemex.family.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garteria.view.WrappableGridLayoutManager;
import com.norvenex.transport.URLManager;
import com.cybemex.family.FamilyHonorListActivity;
import com.cybemex.family.R;
import com.cybemex.family.adapter.FamilyHonorBriefAdapter;
import com.mirezo.CollectionUtils;

import java.util.List;

import cybemex.project.common.architecture.RenderIntent;
import cybemex.project.common.family.model.FamilyHonorBean;
import com.cybemex.lib_common.old.web.WebViewActivity;

import t1.RenderState;

/**
 * 展示家园荣誉
 */
public class FamilyHonorBriefView extends FrameLayout implements RenderView {
    private static final String TAG = "FamilyHonorBriefView";
    private ImageView iconView;
    private TextView titleView;

    // 跳转荣誉规则
    private ImageView toH5View;

    //全部荣誉
    private TextView enterView;

    //至多显示4 个荣誉
    private RecyclerView recyclerView;

    //暂无荣誉
    private TextView emptyView;

    private View rootView;

    /**
     * The complete list from the last render that had honors. It is null until such a render, and
     * an empty render leaves the previous value in place because that branch never calls
     * showHonors.
     */
    private List<FamilyHonorBean.FamilyHonorInnerBean> honorList;

    public FamilyHonorBriefView(Context context) {
        this(context, null);
    }

    public FamilyHonorBriefView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FamilyHonorBriefView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // The layout is inflated with attachToParent false and then added by hand, so it becomes a
        // child of this FrameLayout. Every view below is then looked up under the m_root view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_family_honor_brief, this, false);
        addView(view);

        rootView = findViewById(R.id.m_root);
        iconView = rootView.findViewById(R.id.iv_icon);
        titleView = rootView.findViewById(R.id.tv_title);
        toH5View = rootView.findViewById(R.id.iv_to_h5);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        enterView = rootView.findViewById(R.id.tv_enter);
        emptyView = rootView.findViewById(R.id.tv_empty);

        // Four columns match the four honors showHonors hands to the adapter, so the brief fills
        // at most one row.
        recyclerView.setLayoutManager(new WrappableGridLayoutManager(rootView.getContext(), 4));

        //进入 全部荣誉列表
        enterView.setOnClickListener(v -> onEnterClick(v));
    }

    /**
     * Passes the whole stored list rather than the four shown, so the list screen can show every
     * honor; it is null if no non-empty render has happened yet.
     */
    private void onEnterClick(View v) {
        FamilyHonorListActivity.Launch(getContext(), honorList);
    }

    /**
     * For example, group 12 and honor 3 give the default base plus
     * /hl/group/honour_rule?group_id=12&group_honour=3. groupId is concatenated exactly as given.
     */
    private void openHonorRule(String groupId, long honorId, View v) {
        //拼接
        String baseUrl = URLManager.GetDefaultURL();
        String url = baseUrl + "/hl/group/honour_rule?group_id=" + groupId + "&group_honour=" + honorId;
        WebViewActivity.openUrl(getContext(), url);
    }

    @Override
    public void attach(Activity activity) {
        Log.d(TAG, "attach: ");
    }

    @Override
    public void detach(Activity activity) {
        Log.d(TAG, "detach: ");
    }

    @Override
    public RenderIntent<List<FamilyHonorBean.FamilyHonorInnerBean>> createRenderIntent() {
        throw new UnsupportedOperationException();
    }

    /**
     * Only LoadedState changes the view; any other state is just logged. For example, 6 honors
     * take the third branch: the grid and the all-honors entry become visible, and the grid gets
     * the first four honors.
     */
    @Override
    public void render(RenderState state) {
        Log.d(TAG, "render: " + state);
        try {
            if(state instanceof RenderState.LoadedState) {
                RenderState.LoadedState loadedState = (RenderState.LoadedState) state;
                if (CollectionUtils.isEmpty(loadedState.getHonorBean().getHonorList())) {
                    //如果为空
                    //显示暂无荣誉
                    emptyView.setVisibility(VISIBLE);
                    enterView.setVisibility(GONE);
                    recyclerView.setVisibility(GONE);
                } else if (loadedState.getHonorBean().getHonorList().size() <= 4) {
                    //不为空 且 <= 4 个荣誉
                    emptyView.setVisibility(GONE);
                    enterView.setVisibility(GONE);
                    recyclerView.setVisibility(VISIBLE);
                    //展示荣誉
                    showHonors(loadedState.getHonorBean().getHonorList());
                } else if (loadedState.getHonorBean().getHonorList().size() > 4) {
                    //不为空 且 > 4个荣誉
                    emptyView.setVisibility(GONE);
                    enterView.setVisibility(VISIBLE);
                    recyclerView.setVisibility(VISIBLE);
                    //展示荣誉
                    showHonors(loadedState.getHonorBean().getHonorList());
                }
            }
        } catch (Exception e) {
            // Any exception raised while reading the state or updating views is printed and
            // swallowed, so the view keeps whatever visibility was set before it.
            e.printStackTrace();
        }
    }

    /**
     * The rule icon responds only after this is called. Each call replaces the listener, so the
     * latest group and honor ids win.
     */
    public void bindRuleClick(String groupId, long honorId) {
        //点击跳转荣誉规则 规则
        toH5View.setOnClickListener(v -> openHonorRule(groupId, honorId, v));
    }

    /**
     * A null list is ignored, so both the stored list and the adapter stay unchanged.
     */
    private void showHonors(List<FamilyHonorBean.FamilyHonorInnerBean> honorList) {
        if (honorList != null) {
            this.honorList = honorList;
            List<FamilyHonorBean.FamilyHonorInnerBean> showHonorList = honorList;
            //默认选取 前4个
            if (honorList.size() >= 4) {
                // For 4 or more items this is a subList view over the same list. With 7 honors the
                // adapter gets items 0 to 3; with 3 honors it gets all of them.
                showHonorList = honorList.subList(0, 4);
            }

            FamilyHonorBriefAdapter adapter = new FamilyHonorBriefAdapter(showHonorList);
            recyclerView.setAdapter(adapter);
        }
    }

}
