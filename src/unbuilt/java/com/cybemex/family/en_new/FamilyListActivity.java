/*
 * Shows the family hub: three pages (rank, family list, celebrity) in a ViewPager2, tab buttons, a
 * family-id search and a create button. Tab clicks move the pager, and the pager's page-selected
 * callback highlights the matching tab, so the highlight follows both taps and swipes. Search
 * sends the typed id to FamilyApi and opens the found family's info screen. FamilyMemo is filled
 * from the global group at startup. On every resume its joined flag decides whether the create
 * button shows.
 */
package com.cybemex.family.en_new;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garteria.ToastUtils;
import com.nornedex.GlobalUserState;
import com.nornedex.GroupBean;
import com.cybemex.family.FamilyInfoActivity;
import com.cybemex.family.R;
import com.cybemex.family.databinding.ActivityFamilyListBinding;

import config.UrlProvider;

import java.util.ArrayList;
import java.util.List;

import cybemex.flutter.mvp.BaseMvpFragment;
import cybemex.project.LanguageUtils;
import cybemex.project.common.family.FamilyMemo;
import cybemex.project.common.family.model.FamilyInfoApiResult;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.Utils;

@Route(path = "/family/activity_family_list")
public class FamilyListActivity extends BaseUIActivity {

    private ActivityFamilyListBinding binding3;
    private ViewPager2Adapter viewPagerAdapter;
    /**
     * Page order fixes the tab mapping: index 0 is rank, 1 the list, 2 celebrity, matching tab1 to
     * tab3.
     */
    private final List<BaseMvpFragment> pages = new ArrayList<>();

    /**
     * Only onPageSelected does work; it fires for swipes and for setCurrentItem calls alike.
     */
    private final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            updateTabHighlight(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
        }
    };

    private void resetTabBackgrounds() {
        binding3.tab1.setBackground(null);
        binding3.tab2.setBackground(null);
        binding3.tab3.setBackground(null);
    }

    /**
     * Only an empty id is rejected here; any other text goes straight to searchFamily.
     */
    private void submitSearch() {
        //搜索框
        String searchId = LanguageUtils.toSafeString(binding3.familyIdInput.getEditableText().toString());
        if (TextUtils.isEmpty(searchId)) {
            ToastUtils.showRes(R.string.str_search_family);
        } else {
            searchFamily(searchId);
        }
    }

    private void updateMemo() {
        GroupBean group = GlobalUserState.getGlobalState().getGroup();
        if (group != null) {
            // Seeds the memo from the global group before onResume reads its joined flag; with no
            // group the memo is left as it is.
            FamilyMemo.UpdateMemo(FamilyBeanMapper.fromGroup(group));
        }
    }

    public static void Launch(Context context) {
        Intent intent = new Intent(context, FamilyListActivity.class);
        context.startActivity(intent);
    }

    private void initPages() {
        pages.add(AlmeLinFragment.newInstance(UrlProvider.getUrl()));
        pages.add(FamilyListFragment.newInstance());
        pages.add(FamilyCelebrityFragment.newInstance());
        // A limit of 3 with 3 pages keeps every page alive, so switching tabs does not rebuild
        // fragments.
        binding3.viewPager.setOffscreenPageLimit(pages.size());
        //组装适配器
        viewPagerAdapter = new ViewPager2Adapter(this, pages);
        binding3.viewPager.setAdapter(viewPagerAdapter);
        // Registered here and removed in onDestroy, so the callback does not outlive the activity.
        binding3.viewPager.registerOnPageChangeCallback(pageChangeCallback);
    }

    private void onAddFamilyClick(View v) {
        // 创建家族
        Intent intent = new Intent(FamilyListActivity.this, FamilyCreateActivity.class);
        // Request code 1001 matches the result code FamilyCreateActivity sets when a create
        // succeeds.
        startActivityForResult(intent, 1001);
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 回车搜索
        if(actionId == EditorInfo.IME_ACTION_SEARCH) {
            // 搜索，不处理tab切换
            submitSearch();
        }
        // Returning false leaves the editor event unconsumed, so the default IME handling still
        // runs after a search.
        return false;
    }

    private void onTabAllClick(View v) {
        binding3.viewPager.setCurrentItem(0);
    }

    private void onTabSecondClick(View v) {
        binding3.viewPager.setCurrentItem(1);
    }

    private void onTabThirdClick(View v) {
        binding3.viewPager.setCurrentItem(2);
    }

    /**
     * Errors show their message. A success with no group or an empty gid does nothing, without any
     * feedback.
     */
    private void handleSearchResult(Exception e, FamilyInfoApiResult result) {
        if (e != null) {
            ToastUtils.showText(e.getMessage());
        } else {
            if (result != null && result.group != null && !TextUtils.isEmpty(result.group.gid)) {
                // Clears the input before opening the found family's screen, and passes the gid as
                // the short id.
                binding3.familyIdInput.setText("");
                FamilyInfoActivity.launchByShortId(this, result.group.gid);
            }
        }
    }

    private void onSearchResult(FamilyInfoApiResult result, Exception e) {
        // The search callback may arrive off the main thread, so the result is handled on the UI
        // thread.
        runOnUiThread(() -> {
            handleSearchResult(e, result);
        });
    }

    private void searchFamily(String searchId) {
        if (TextUtils.isEmpty(searchId)) {
            return;
        }
        FamilyApi.searchFamily(searchId, this::onSearchResult);
    }

    /**
     * All tabs are cleared first, then only the selected one gets the highlight; an index outside
     * 0 to 2 leaves every tab plain.
     */
    private void updateTabHighlight(int index) {
        resetTabBackgrounds();
        switch (index) {
            case 0 :
                binding3.tab1.setBackgroundResource(R.drawable.drawable_family_tab_item_bg);
                break;
            case 1:
                binding3.tab2.setBackgroundResource(R.drawable.drawable_family_tab_item_bg);
                break;
            case 2:
                binding3.tab3.setBackgroundResource(R.drawable.drawable_family_tab_item_bg);
                break;
        }
    }

    /**
     * 适配Viewpager滑动
     */
    public static class ViewPager2Adapter extends FragmentStateAdapter {
        private List<BaseMvpFragment> fragments;

        public ViewPager2Adapter(@NonNull FragmentActivity fragmentActivity, List<BaseMvpFragment> viewArray) {
            super(fragmentActivity);
            // A null list is swapped for an empty one, so the pager then shows no pages.
            fragments = viewArray;
            if (fragments == null) {
                fragments = new ArrayList<>();
            }
        }

        /**
         * Returns the fragment already held in the list at that position rather than building a
         * new one each time.
         */
        @NonNull
        @Override
        public Fragment createFragment(int position) {
            //获取要显示的view集合
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            return fragments.size();
        }
    }

    @Override
    protected void initView() {
        setRightVisible(false);
        setSubtitle(MessageUtils.getString(R.string.str_family));
        binding3.createButton.setOnClickListener(this::onAddFamilyClick);
        binding3.searchButton.setOnClickListener((v) -> submitSearch());
        binding3.familyIdInput.setOnEditorActionListener(this::onEditorAction);
        binding3.tab1.setOnClickListener(this::onTabAllClick);
        binding3.tab2.setOnClickListener(this::onTabSecondClick);
        binding3.tab3.setOnClickListener(this::onTabThirdClick);
    }

    @Override
    protected void onBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setWindowStatusBarTheme(this, true);
        binding3 = ActivityFamilyListBinding.inflate(getLayoutInflater());
        setContentView(binding3.getRoot());

        // The binding must exist before initPages, which sets up the pager on it.
        setHeaderBackgroundColor(R.color.color_family_list_bg);
        // 更新memo
        updateMemo();
        // 初始化page
        initPages();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding3.viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so the button is hidden after a successful create has updated
        // the memo.
        if (FamilyMemo.iMemo.isHasJoinFamily()) {
            binding3.createButton.setVisibility(View.GONE);
        } else {
            binding3.createButton.setVisibility(View.VISIBLE);
        }
    }
}
