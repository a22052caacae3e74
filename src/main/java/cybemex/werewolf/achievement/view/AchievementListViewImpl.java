package cybemex.werewolf.achievement.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybemex.lib_common.old.common.architecture.EmptyRenderIntent;
import com.garteria.view.DensityUtils;
import com.werewolf.R;

import java.util.ArrayList;
import java.util.List;

import achievement.AchievementFilterItem;
import achievementdata.AchievementGroup;
import achievementdata.AchievementItem;
import achievementintent.AchievementListIntent;
import cybemex.werewolf.achievement.adapter.AchievementListAdapter;
import cybemex.werewolf.achievement.adapter.AchievementListFilterAdapter;
import cybemex.werewolf.achievement.dialog.AchievementDetailDialog;

/**
 * The achievement list over the screen's container: a back button, the title with its filter
 * button, the blurred background and a three-column grid; a tapped cell opens its detail, the
 * filter button asks the presenter for the choices and shows them in a drop-down.
 */
public class AchievementListViewImpl implements AchievementListView {

    private final View root;
    private final TextView titleView;
    private final View filterButton;
    private final ImageView backgroundView;
    private final AchievementListAdapter adapter = new AchievementListAdapter();
    /** What the grid shows, in the adapter's order. */
    private List<AchievementItem> items = new ArrayList<>();

    private final MutableLiveData<AchievementGroup> filterChanges = new MutableLiveData<>();
    private final MutableLiveData<EmptyRenderIntent> emptyIntents = new MutableLiveData<>();
    private Activity activity;

    public AchievementListViewImpl(View root) {
        this.root = root;
        titleView = root.findViewById(R.id.title);
        filterButton = root.findViewById(R.id.title_filter);
        backgroundView = root.findViewById(R.id.background);
        RecyclerView list = root.findViewById(R.id.achievement_list);
        list.setLayoutManager(new GridLayoutManager(root.getContext(), 3));
        list.setAdapter(adapter);
        onItemClick(list, position -> {
            if (position >= 0 && position < items.size()) {
                AchievementDetailDialog dialog = new AchievementDetailDialog(root.getContext(), items.get(position));
                dialog.init();
                dialog.show();
            }
        });
        filterButton.setOnClickListener(v -> emptyIntents.setValue(EmptyRenderIntent.EMPTY));
        root.findViewById(R.id.back).setOnClickListener(v -> {
            if (activity != null) {
                activity.finish();
            }
        });
    }

    private interface PositionClick {
        void onClick(int position);
    }

    /** Each row of the list, as it is attached, gets a click listener that reports its position. */
    private static void onItemClick(RecyclerView list, PositionClick click) {
        list.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                view.setOnClickListener(v -> click.onClick(list.getChildAdapterPosition(v)));
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                view.setOnClickListener(null);
            }
        });
    }

    @Override
    public LiveData<AchievementGroup> getFilterChanges() {
        return filterChanges;
    }

    @Override
    public LiveData<EmptyRenderIntent> getEmptyIntents() {
        return emptyIntents;
    }

    @Override
    public void attach(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void detach(Activity activity) {
        this.activity = null;
    }

    @Override
    public void render(AchievementListIntent intent) {
        if (intent instanceof AchievementListIntent.TitleIntent) {
            AchievementListIntent.TitleIntent title = (AchievementListIntent.TitleIntent) intent;
            titleView.setText(title.title);
            filterButton.setVisibility(title.showFilter ? View.VISIBLE : View.GONE);
        } else if (intent instanceof AchievementListIntent.BadgeIntent) {
            if (((AchievementListIntent.BadgeIntent) intent).badge != null) {
                backgroundView.setImageBitmap(((AchievementListIntent.BadgeIntent) intent).badge);
            }
        } else if (intent instanceof AchievementListIntent.ItemsIntent) {
            items = ((AchievementListIntent.ItemsIntent) intent).items;
            List<achievement.AchievementItem> cells = new ArrayList<>();
            for (AchievementItem item : items) {
                cells.add(cellOf(item));
            }
            adapter.refresh(cells);
        } else if (intent instanceof AchievementListIntent.FilterIntent) {
            showFilter((AchievementListIntent.FilterIntent) intent);
        }
    }

    private static achievement.AchievementItem cellOf(AchievementItem item) {
        achievement.AchievementItem cell = new achievement.AchievementItem();
        cell.count = item.cur;
        cell.total = item.max;
        cell.iconName = item.image;
        cell.iconUrl = item.image;
        cell.level = item.level;
        cell.levelText = "Lv." + item.level;
        cell.roleName = item.name;
        cell.obtainTime = item.firstTime;
        return cell;
    }

    private void showFilter(AchievementListIntent.FilterIntent intent) {
        List<AchievementFilterItem> filters = new ArrayList<>();
        AchievementFilterItem current = null;
        for (AchievementGroup group : intent.groups) {
            AchievementFilterItem filter = new AchievementFilterItem();
            filter.key = group.groupType;
            filter.name = group.name;
            filters.add(filter);
            if (TextUtils.equals(group.groupType, intent.current.groupType)) {
                current = filter;
            }
        }
        RecyclerView list = new RecyclerView(root.getContext());
        list.setLayoutManager(new LinearLayoutManager(root.getContext()));
        AchievementListFilterAdapter filterAdapter = new AchievementListFilterAdapter(filters);
        filterAdapter.setSelectedFilter(current);
        list.setAdapter(filterAdapter);
        list.setBackgroundColor(Color.parseColor("#E0202030"));
        PopupWindow popup = new PopupWindow(list, DensityUtils.dp(130), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        onItemClick(list, position -> {
            if (position >= 0 && position < intent.groups.size()) {
                filterChanges.setValue(intent.groups.get(position));
            }
            popup.dismiss();
        });
        popup.showAsDropDown(filterButton);
    }
}
