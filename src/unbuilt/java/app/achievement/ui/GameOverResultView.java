/*
 * Shows end-of-game achievement results inside the holder container of the given layout, with
 * close and confirm sharing one listener. render acts only on a non-empty ResultsState list of
 * FilterGroup and hands it to showResults, which picks a layout: an inflated single-result card
 * for one group with one option, the multi_achievements list when one group has several options or
 * the groups hold more than one distinct entry.count, and otherwise a single-results card with an
 * inner list of all groups.
 */
package app.achievement.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.mvp2.RenderLiveData;

import com.cybemex.game.R;
import com.cybemex.lib_common.old.model.GameOverResult;
import com.cybemex.lib_common.old.view.HeadDecorView;

import viewhelper.AchievementViews;
import adapter.MultiResultAdapter;
import adapter.SingleResultAdapter;
import app.util2.CommonUtils;
import net.evvelor.AchievementItem;
import net.evvelor.FilterGroup;
import state.GameOverState;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GameOverResultView implements GameOverScreen {

    private final View rootView;
    private final ViewGroup holder;
    private final View closeButton;
    private final View confirmButton;

    private final RenderLiveData<GameOverResult> gameOverIntent = new RenderLiveData<>();

    //sub views
    private View resultView;
    private RecyclerView multiList;
    private RecyclerView achievementsList;

    //adapters
    private SingleResultAdapter achievementsAdapter;
    private MultiResultAdapter multiAdapter;

    public GameOverResultView(View rootView) {
        this.rootView = rootView;
        holder = rootView.findViewById(R.id.holder);
        closeButton = rootView.findViewById(R.id.close);
        confirmButton = rootView.findViewById(R.id.btn_sure);
    }

    //methods

    @Override
    public void setActionListener(View.OnClickListener listener) {
        // Both buttons get the same listener, so a caller that needs to tell them apart must check
        // the clicked view.
        closeButton.setOnClickListener(listener);
        confirmButton.setOnClickListener(listener);
    }

    @Override
    public RenderLiveData<GameOverResult> initIntent() {
        return gameOverIntent;
    }

    @Override
    public void render(GameOverState state) {
        // Other GameOverState subtypes and an empty result list leave the screen as it is.
        if (state instanceof GameOverState.ResultsState) {
            GameOverState.ResultsState resultsState = (GameOverState.ResultsState) state;
            List<FilterGroup> results = resultsState.getResults();
            if (!CommonUtils.isCollectionEmpty(results)) {
                showResults(results);
            }
        }
    }

    private void showResults(List<FilterGroup> results) {
        // A single group is decided by its option count; a group with null options shows nothing
        // at all.
        if (results.size() == 1) {
            FilterGroup filter = results.get(0);
            if (null != filter.options) {
                if (filter.options.size() == 1) {
                    FilterGroup.FilterGroupEntry entry = filter.options.get(0);
                    // The achievement comes from the group's selectedOption while the member
                    // header comes from its first option entry.
                    AchievementItem item = results.get(0).selectedOption;
                    resultView = View.inflate(rootView.getContext(), R.layout.layout_werewolf_achievement_single_result, null);
                    TextView memberGet = resultView.findViewById(R.id.member_position);
                    HeadDecorView userHead = resultView.findViewById(R.id.user_head);
                    TextView progressText = resultView.findViewById(R.id.time);
                    TextView achievementText = resultView.findViewById(R.id.achievement);
                    TextView roleName = resultView.findViewById(R.id.role_name);
                    ImageView roleImage = resultView.findViewById(R.id.role);
                    AchievementViews.bindMemberHead(userHead, memberGet, entry.key, entry.label, entry.count);
                    AchievementViews.bindProgress(progressText, item.progress, item.progressTotal);
                    AchievementViews.bindRoleInfo(roleImage, roleName, item.roleId, item.roleSide, item.roleName);
                    AchievementViews.bindLevelLabel(achievementText, item.level, item.unlockedLevels);
                    // The inflated card is added to holder as a new child, whereas the multi list
                    // below is not added but found in rootView and made visible.
                    holder.addView(resultView);
                } else {
                    multiList = rootView.findViewById(R.id.multi_achievements);
                    multiList.setVisibility(View.VISIBLE);
                    multiList.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
                    multiAdapter = new MultiResultAdapter(results);
                    multiList.setAdapter(multiAdapter);
                    multiAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // distinct members across all results
            Set<Object> countIds = new HashSet<>();
            for (FilterGroup filterGroup : results) {
                if (null == filterGroup.options) {
                    continue;
                }
                for (FilterGroup.FilterGroupEntry entry : filterGroup.options) {
                    countIds.add(entry.count);
                }
            }
            // Example: entries with counts 4, 4 and 4 give a set of size 1 and the single-results
            // card; counts 4 and 7 give size 2 and the multi list. Values are compared with equals
            // through the HashSet.
            if (countIds.size() > 1) {
                multiList = rootView.findViewById(R.id.multi_achievements);
                multiList.setVisibility(View.VISIBLE);
                multiList.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
                multiAdapter = new MultiResultAdapter(results);
                multiList.setAdapter(multiAdapter);
                multiAdapter.notifyDataSetChanged();
            } else {
                // Header and role come from the first group only, since at most one distinct count
                // was found, while SingleResultAdapter receives every group for the inner list.
                AchievementItem lastItem = results.get(0).selectedOption;
                FilterGroup.FilterGroupEntry entry = results.get(0).options.get(0);
                resultView = View.inflate(rootView.getContext(), R.layout.layout_werewolf_achievement_single_results, null);
                TextView memberGet = resultView.findViewById(R.id.member_position);
                HeadDecorView userHead = resultView.findViewById(R.id.user_head);
                TextView last = resultView.findViewById(R.id.role_name);
                ImageView lastImage = resultView.findViewById(R.id.role);
                AchievementViews.bindMemberHead(userHead, memberGet, entry.key, entry.label, entry.count);
                AchievementViews.bindRoleInfo(lastImage, last, lastItem.roleId, lastItem.roleSide, lastItem.roleName);
                achievementsList = resultView.findViewById(R.id.achievements);
                achievementsList.setVisibility(View.VISIBLE);
                achievementsList.setLayoutManager(new LinearLayoutManager(resultView.getContext()));
                achievementsAdapter = new SingleResultAdapter(results);
                achievementsList.setAdapter(achievementsAdapter);
                achievementsAdapter.notifyDataSetChanged();
                holder.addView(resultView);
            }
        }
    }

}
