/*
 * Hosts the family screen: a ViewPager2 with three pages (a web rank page, the family list and a
 * celebrity page), three tab buttons, a create button and a search field for a family id. Page
 * changes from a swipe or from a tab click both reach selectTab through pageChangeCallback, which
 * highlights exactly one tab. A search sends the typed id to FamilyGroupApi and handles the reply
 * back on the UI thread, opening FamilyInfoActivity when a family with a gid comes back. Results
 * from the create screen are forwarded to every page fragment.
 */
package com.cybemex.lib_common.old.family.en_new;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.component.BaseUIActivity;
import com.cybemex.lib_common.old.family.FamilyInfoActivity;
import com.cybemex.lib_common.old.family.FamilyMemo;
import com.cybemex.lib_common.old.family.model.FamilyInfoApiResult;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;

import app.LogicUtils;
import app.binding3.FamilyListActivityBinding;
import app.callback.FamilyGroupApi;
import app.almelin.FamilyCelebrityFragment;
import app.almelin.AlmeLinFragment;
import app.toolkit.ToastUtils;
import app.web.WebUrlLauncher;
import base.BaseLoadingFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 公会列表主页。
 * 由三个标签页组成（ViewPager2），并支持按公会ID搜索。
 */
@Route(path = "/family/activity_family_list")
public class FamilyListActivity extends BaseUIActivity {

    public FamilyListActivityBinding binding;
    public PagerAdapter2 pagerAdapter;
    /**
     * The same list instance is passed to PagerAdapter2, so the order of adds here fixes each
     * page's index, and the tab handlers and selectTab rely on that order.
     */
    public final List<BaseLoadingFragment> fragments = new ArrayList<>();

    public static void Launch(Context context) {
        Intent intent = new Intent(context, FamilyListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FamilyListActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        this.setTitleBarColor(R.color.color_family_list_bg);

        setupPager();

    }

    public final void setupPager() {
        fragments.add(AlmeLinFragment.newInstance(WebUrlLauncher.getRankWolfUrl()));
        fragments.add(FamilyListFragment.newInstance());
        fragments.add(FamilyCelebrityFragment.newInstance());
        // A limit equal to the page count (3) keeps all pages created once they are built, so
        // switching tabs does not recreate them.
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        pagerAdapter = new PagerAdapter2(this, fragments);

        binding.viewPager.setAdapter(pagerAdapter);
        // Registered once here and unregistered in onDestroy. Without the callback, swiping would
        // not move the tab highlight.
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback);
    }

    @Override
    public void initView() {
        setRightTextVisible(false);

        setTitle(OnlineStatusFormatter.getLocalizedString(R.string.str_family));


        binding.btnCreate.setOnClickListener((v) -> onCreateFamilyClick(v));
        binding.btnSearch.setOnClickListener((v) -> search());
        binding.etFamilyId.setOnEditorActionListener((v, actionId, event) -> onSearchAction(v, actionId, event));
        binding.tab1.setOnClickListener((v) -> onFirstTabClick(v));
        binding.tab2.setOnClickListener((v) -> onSecondTabClick(v));
        binding.tab3.setOnClickListener((v) -> onThirdTabClick(v));


    }

    private void onCreateFamilyClick(View view) {
        Intent intent = new Intent(this, FamilyCreateActivity.class);
        // The request code 1001 is what onActivityResult hands on to the fragments.
        startActivityForResult(intent, 1001);
    }

    /**
     * Only IME_ACTION_SEARCH triggers a search; other actions are ignored. Returning false reports
     * the action as not consumed, so the default editor handling still runs.
     */
    private boolean onSearchAction(TextView view, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH: {
                search();
            }
            break;
        }
        return false;
    }

    private void onFirstTabClick(View view) {
        // Only moves the pager. The tab highlight changes later, through
        // pageChangeCallback.onPageSelected.
        binding.viewPager.setCurrentItem(0);
    }

    private void onSecondTabClick(View view) {
        binding.viewPager.setCurrentItem(1);
    }

    private void onThirdTabClick(View view) {
        binding.viewPager.setCurrentItem(2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The create screen is started here, so its result is handed on to the pages (the list
        // reloads on 1001).
        for (BaseLoadingFragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so the create button hides once the user has joined a family,
        // for example after coming back from the create screen.
        if (!FamilyMemo.iMemo.isHasJoinFamily()) {
            binding.btnCreate.setVisibility(View.VISIBLE);
        } else {
            binding.btnCreate.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
    }

    /**
     * Only onPageSelected adds behaviour; the other two overrides just call super.
     */
    public final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            selectTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
        }
    };

    public final void selectTab(int position) {
        // All three backgrounds are cleared first so only one tab stays highlighted. A position
        // outside 0..2 leaves every tab cleared.
        clearTabBackgrounds();
        switch (position) {
            case 0: {
                binding.tab1.setBackgroundResource(R.drawable.drawable_family_tab_item_bg);
            }
            break;
            case 1: {
                binding.tab2.setBackgroundResource(R.drawable.drawable_family_tab_item_bg);
            }
            break;
            case 2: {
                binding.tab3.setBackgroundResource(R.drawable.drawable_family_tab_item_bg);
            }
            break;
        }
    }

    public final void clearTabBackgrounds() {
        binding.tab1.setBackground(null);
        binding.tab2.setBackground(null);
        binding.tab3.setBackground(null);
    }


    public final void search() {
        // An empty id shows a prompt toast and sends no request.
        final String searchId = LogicUtils.toStringSafe(binding.etFamilyId.getEditableText().toString());
        if (TextUtils.isEmpty(searchId)) {
            ToastUtils.enqueueResId(R.string.str_search_family);
            return;
        }
        searchFamilies(searchId);
    }

    public final void searchFamilies(String gid) {
        // Checked again because searchFamilies is public and can be called without going through
        // search().
        if (TextUtils.isEmpty(gid)) {
            return;
        }
        FamilyGroupApi.findFamilyByGidRequest(gid, (res, ex) -> handleSearchResult(res, ex));
    }

    private void handleSearchResult(FamilyInfoApiResult res, Exception ex) {
        // The reply is passed to runOnUiThreadSafe before any view is touched.
        runOnUiThreadSafe(() -> onSearchResult(ex, res));
    }

    /**
     * On success, the field is cleared and the info screen opens only when the reply holds a group
     * with a non-empty gid; otherwise nothing visible happens. On an exception, its message is
     * shown only if it is not empty.
     */
    private void onSearchResult(Exception ex, FamilyInfoApiResult res) {
        if (ex == null) {
            if (res != null && res.group != null && !TextUtils.isEmpty(res.group.gid)) {
                binding.etFamilyId.setText("");
                FamilyInfoActivity.launchWithGid(this, res.group.gid);
            }
        } else {
            ToastUtils.enqueueIfNotEmpty(ex.getMessage());
        }
    }

    /**
     * createFragment returns the prebuilt instance at that index rather than building a new one. A
     * null list becomes an empty one, which gives zero pages.
     */
    public static class PagerAdapter2 extends FragmentStateAdapter {

        public List<BaseLoadingFragment> fragments;

        public PagerAdapter2(@NonNull FragmentActivity fragmentActivity, List<BaseLoadingFragment> fragments) {
            super(fragmentActivity);
            this.fragments = fragments;
            if (this.fragments == null) {
                this.fragments = new ArrayList<>();
            }
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            return fragments.size();
        }

    }
}
