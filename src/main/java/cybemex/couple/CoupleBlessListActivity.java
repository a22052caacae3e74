/*
 * Shows a couple's blessing screen as two swipeable pages, a rank page first and a list page
 * second, under a tab strip. The launch data arrives in the intent under TAG and is copied into
 * one Bundle under KEY_DATA, which both fragments receive as arguments. The pager adapter serves
 * fragments from a fixed list built once in onCreate. After the tab strip is bound to the pager,
 * each tab gets a custom layout chosen by position, and the pager then moves to the page named by
 * the launch data's jumpType.
 */
package cybemex.couple;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import cybemex.project.common.activity.SafeActivity;


import java.util.ArrayList;
import java.util.List;

import cybemex.couple.model.CoupleLaunchData;
import cybemex.project.common.utils.Utils;

public class CoupleBlessListActivity extends SafeActivity {
    public static final String TAG = "CoupleBlessListActivity";
    public static final String LIST_TAG = "TAG_LIST";
    public static final String RANK_TAG = "TAG_RANK";

    /**
     * The launch data is stored under TAG, and onCreate reads it back with that same key; KEY_DATA
     * is used only for the fragments' argument Bundle.
     */
    public static void start(Context context, CoupleLaunchData data) {
        Intent intent = new Intent(context, CoupleBlessListActivity.class);
        intent.putExtra(TAG, data);
        context.startActivity(intent);
    }

    public static final String KEY_DATA = "data";

    public ViewPager viewPager;
    public TabLayout tabLayout;

    public CoupleLaunchData launchData;

    @LayoutRes
    public int getTabLayoutRes(int position) {
        if (position == 0) {
            return R.layout.tab_copule_rank;
        } else if (position == 1) {
            return R.layout.tab_copule_list;
        } else {
            return R.layout.tab_copule_rank;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_couple_activity_bless_list);
        Utils.setWindowStatusBarColor(this, R.color.color_F3596E);
        findViewById(R.id.back).setOnClickListener(view -> finish());

        launchData = getIntent().getParcelableExtra(TAG);

        // One Bundle is shared by both fragments; the list fragment reads it back with the literal
        // key "data", which has the same value as KEY_DATA.
        Bundle arguments = new Bundle();
        arguments.putParcelable(KEY_DATA, launchData);

        final List<Fragment> fragments = new ArrayList<>();

        Fragment rankFragment = new CoupleBlessRankFragment();
        rankFragment.setArguments(arguments);
        fragments.add(rankFragment);


        Fragment listFragment = new CoupleBlessingListFragment();
        listFragment.setArguments(arguments);
        fragments.add(listFragment);

        tabLayout = findViewById(R.id.tab_layout);

        viewPager = findViewById(R.id.bless_list_container);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            @NonNull
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        });
        // setupWithViewPager builds one tab per adapter page, so the custom views below must be
        // set after this call.
        tabLayout.setupWithViewPager(viewPager);
        /*
        类型  0排行 1列表
        */
        for (int i = 0; i < tabLayout.getTabCount(); ++i) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabLayoutRes(i));
            }
        }
        // jumpType picks the starting page, with 0 for rank and 1 for list as the comment above
        // notes; if launchData is null the exception is only logged and the first page stays
        // selected.
        try {
            viewPager.setCurrentItem(launchData.jumpType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityWindowInitFinish() {

    }
}
