/*
 * Tutorial screen showing a two-column grid of six help entries. Tapping an entry swaps in a
 * matching fragment on the back stack, or opens the blog when no fragment matches. initView builds
 * the grid and starts a server fetch for the game model. The result is stored on the UI thread and
 * attached as arguments to fragments opened afterwards. Destroying the activity cancels a fetch
 * still running.
 */
package com.cybemex.gamewolfenglish.help;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import app.api.ServerApi;
import app.binding2.ActivityHelpBinding;
import app.fragment.SafeFragment;
import app.game2.RequestTask;
import app.gamehelp.GameHelpFragment;
import app.help.HelpFragment;
import professional.ProfessionalHelpFragment;
import app.view.WindowUtils;
import app.web.WebUrlLauncher;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cybemex.gamewolfenglish.R;
import com.cybemex.gamewolfenglish.help.role.RoleHelpFragment;
import com.cybemex.lib_common.component.BaseUIActivity;
import com.cybemex.lib_common.old.tool.WrapContentGridLayoutManager;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import ui.game.GameRuleFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/activity_help")
public class HelpActivity extends BaseUIActivity {

    public ActivityHelpBinding binding2;
    /**
     * Kept so onDestroy can cancel a fetch still in progress.
     */
    public RequestTask loadTask;
    /**
     * Null until the fetch delivers a bean. Entries opened before then get no arguments.
     */
    public GameModelBean gameModel;

    public static void Launch(Context context) {
        Intent intent = new Intent(context, HelpActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding2 = ActivityHelpBinding.inflate(getLayoutInflater());
        setContentView(binding2.getRoot());
    }

    private void setGameModel(GameModelBean bean) {
        this.gameModel = bean;
    }

    private void onGameModelLoaded(GameModelBean bean, Exception e) {
        // runOnUi puts the write on the UI thread, where onItemClick reads gameModel.
        runOnUi(() -> {
            setGameModel(bean);
        });
    }

    @Override
    public void onDestroy() {
        if (loadTask != null && loadTask.isExecuting()) {
            loadTask.cancel();
        }
        super.onDestroy();
    }

    public final void buildItems() {
        // The insertion order is the grid order. The video entry has no case in createFragment, so
        // tapping it opens the blog.
        List<GameHelpBean> items = new ArrayList<>();
        //规则
        items.add(new GameHelpBean(R.drawable.ic_game_rule,
                R.string.str_game_rule, R.string.str_title_rule));
        //角色介绍
        items.add(new GameHelpBean(R.drawable.ic_role_introduction,
                R.string.str_character, R.string.str_title_character));
        //新手入门
        items.add(new GameHelpBean(R.drawable.ic_simple_nov,
                R.string.str_novice, R.string.str_title_novice));
        //娱乐房
        items.add(new GameHelpBean(R.drawable.ic_st_ad_model,
                R.string.str_entertainment, R.string.str_title_entertainment));
        //专业房
        items.add(new GameHelpBean(R.drawable.ic_professional_lg,
                R.string.str_professional, R.string.str_title_professional));
        //视频教程
        items.add(new GameHelpBean(R.drawable.ic_video_help,
                R.string.str_video, R.string.str_title_video));
        HelpAdapter helpAdapter = new HelpAdapter(items);
        helpAdapter.setOnItemClickListener(this::onItemClick);
        binding2.recyclerView.setAdapter(helpAdapter);
    }

    public final void onItemClick(GameHelpBean bean) {
        // The localized title serves three roles: fragment tag, back-stack entry name and
        // title-bar text.
        String title = OnlineStatusFormatter.getLocalizedString(bean.getTitleID());
        SafeFragment fragment = createFragment(bean);
        if (fragment != null) {
            if (gameModel != null) {
                //传递模型
                Bundle bundle = new Bundle();
                bundle.putSerializable("GAME_HELP_MODEL", gameModel);
                // Arguments are set before the transaction commits, so the fragment has the model
                // from its start.
                fragment.setArguments(bundle);
            }
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_help_root, fragment, title)
                    .addToBackStack(title)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .commit();
            setTitleText(title);
        } else {
            WebUrlLauncher.openBlog(this);
        }
    }


    public final void initData() {
        // The grid is built before the fetch starts, so it shows without waiting for the server.
        buildItems();
        //加载数据
        loadTask = ServerApi.fetchGameDisplayData((bean, e) -> {
            onGameModelLoaded(bean, e);
        });
    }


    @Override
    public void initView() {
        setRightTextVisible(false);
        setTitleText(OnlineStatusFormatter.getLocalizedString(R.string.str_tutorial));
        // Two columns per row, giving three rows for the six entries.
        binding2.recyclerView.setLayoutManager(new WrapContentGridLayoutManager(this, 2));
        setTitleColor(android.R.color.white);
        setContentBackground(R.drawable.shape_base_bg_top_old);
        setFooterBackground(R.drawable.shape_base_bg_bottom_old);
        setTitleBarColor(R.color.colorAccent);
        setBackIcon(R.mipmap.ic_back);
        //设置状态栏
        WindowUtils.setStatusBarColorRes(this, R.color.home_bottom_bg_start_color);
        //数据
        initData();
    }

    public SafeFragment createFragment(GameHelpBean bean) {
        // The title id picks the fragment. str_title_video and any other id fall through to null,
        // which onItemClick treats as a blog link.
        switch (bean.getTitleID()) {
            case R.string.str_title_rule: {
                return new GameRuleFragment();
            }
            case R.string.str_title_character: {
                return new RoleHelpFragment();
            }
            case R.string.str_title_novice:
                return new HelpFragment();
            case R.string.str_title_entertainment: {
                return new GameHelpFragment();
            }
            case R.string.str_title_professional: {
                return new ProfessionalHelpFragment();
            }
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        // Routes the system back press through onBack so the title is restored as well.
        onBack();
    }

    @Override
    public void onBack() {
        super.onBack();
        // Restores the tutorial heading that onItemClick replaced with the entry title.
        setTitleRes(R.string.str_tutorial);
    }

}
