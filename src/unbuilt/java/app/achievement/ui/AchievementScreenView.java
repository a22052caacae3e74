/*
 * Implements the achievement list screen with a three-column grid, a title bar and a filter
 * button. render switches on the subtype of AchievementScreenState to set the title, the
 * background or the list items, or to open the filter popup. User actions leave through
 * RenderLiveData streams: a filter tap posts EMPTY to emptySubject, and a pick in the popup posts
 * the FilterItem to selectedSubject. The title, background and result subjects are only exposed
 * here and never posted to.
 */
package app.achievement.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.achievement.AchievementDetailDialog;
import app.mvp2.RenderLiveData;

import com.garteria.view.RecyclerItemClickListener;
import com.cybemex.game.R;
import com.cybemex.lib_common.old.common.architecture.EmptyRenderIntent;

import adapter.AchievementListAdapter;
import net.evvelor.AchievementItem;
import net.evvelor.FilterItem;
import state.AchievementScreenState;

public class AchievementScreenView implements AchievementListScreen {

    //--views--
    private final View rootView;
    /**
     * Not final because they are assigned in initViews rather than directly in the constructor,
     * which Java requires for final fields.
     */
    private View backButton;
    private TextView titleView;
    private View filterButton;
    private ImageView backgroundView;
    private RecyclerView achievementList;

    //--intents--
    private final RenderLiveData<String> titleSubject = new RenderLiveData<>();
    private final RenderLiveData<Bitmap> backgroundSubject = new RenderLiveData<>();
    private final RenderLiveData<AchievementItem> resultSubject = new RenderLiveData<>();
    private final RenderLiveData<FilterItem> selectedSubject = new RenderLiveData<>();
    private final RenderLiveData<EmptyRenderIntent> emptySubject = new RenderLiveData<>();

    //--adapter--
    private final AchievementListAdapter listAdapter = new AchievementListAdapter();

    public AchievementScreenView(View root) {
        rootView = root;
        initViews();
    }

    //--methods--

    private void initViews() {
        backButton = rootView.findViewById(R.id.back);
        titleView = rootView.findViewById(R.id.title);
        filterButton = rootView.findViewById(R.id.title_filter);
        backgroundView = rootView.findViewById(R.id.background);

        achievementList = rootView.findViewById(R.id.achievement_list);
        // A tap on a grid cell opens AchievementDetailDialog for the adapter item at that
        // position; long presses do nothing.
        achievementList.addOnItemTouchListener(new RecyclerItemClickListener(rootView.getContext(), achievementList, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                new AchievementDetailDialog(getRootView().getContext(), getListAdapter().getItem(position)).show();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        achievementList.setLayoutManager(new GridLayoutManager(rootView.getContext(), 3));
        achievementList.setAdapter(listAdapter);

        // The button does not open the popup itself; it posts EMPTY, and the popup appears only
        // when a FilterState is later rendered.
        filterButton.setOnClickListener(v -> onFilterClicked(v));
    }

    @Override
    public void backClickListener(View.OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    private void onFilterClicked(View view) {
        emptySubject.setValue(EmptyRenderIntent.EMPTY);
    }

    @Override
    public RenderLiveData<String> initIntent() {
        return titleSubject;
    }

    @Override
    public RenderLiveData<EmptyRenderIntent> getEmptyState() {
        return emptySubject;
    }

    private void publishSelection(FilterItem item) {
        selectedSubject.setValue(item);
    }

    private View getRootView() {
        return rootView;
    }

    private AchievementListAdapter getListAdapter() {
        return listAdapter;
    }

    @Override
    public void render(AchievementScreenState state) {
        if (state instanceof AchievementScreenState.TitleState) {
            AchievementScreenState.TitleState titleState = (AchievementScreenState.TitleState) state;
            titleView.setText(titleState.getTitle());
            filterButton.setVisibility(titleState.isFilterVisible() ? View.VISIBLE : View.GONE);
        } else if (state instanceof AchievementScreenState.BackgroundState) {
            AchievementScreenState.BackgroundState backgroundState = (AchievementScreenState.BackgroundState) state;
            // A null bitmap keeps whatever image the background already shows.
            if (backgroundState.getBackground() != null) {
                backgroundView.setImageBitmap(backgroundState.getBackground());
            }
        } else if (state instanceof AchievementScreenState.ResultState) {
            AchievementScreenState.ResultState resultState = (AchievementScreenState.ResultState) state;
            // The whole result list goes to the adapter in one call.
            listAdapter.setItems(resultState.getResults());
        } else if (state instanceof AchievementScreenState.FilterState) {
            AchievementScreenState.FilterState filterState = (AchievementScreenState.FilterState) state;
            // Each FilterState creates a new popup anchored under the filter button, preselecting
            // filterState.getSelected(); the listener routes the user's pick back out through
            // publishSelection.
            AchievementFilterPopup popup = new AchievementFilterPopup(filterButton.getContext(), filterState.getSelected(), filterState.getOptions(), item -> publishSelection(item));
            popup.showAsDropDown(filterButton);
        }
    }

    @Override
    public RenderLiveData<FilterItem> getSelectionSubject() {
        return selectedSubject;
    }

    @Override
    public RenderLiveData<Bitmap> getBackgroundSubject() {
        return backgroundSubject;
    }

    @Override
    public RenderLiveData<AchievementItem> getResultSubject() {
        return resultSubject;
    }

}
