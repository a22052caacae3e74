/*
 * Shows filter choices as a drop-down PopupWindow holding a vertical RecyclerView of FilterItem
 * rows. A tap on a row hands that row's item to the FilterSelectListener, if one was given, and
 * then closes the popup. The item passed as selected is marked in the adapter before the popup is
 * shown.
 */
package app.achievement.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garteria.view.DensityUtils;
import com.garteria.view.RecyclerItemClickListener;
import com.cybemex.game.R;

import java.util.List;

import adapter.FilterAdapter;
import net.evvelor.FilterItem;

public class AchievementFilterPopup extends PopupWindow {

    private final RecyclerView recyclerView;
    private final FilterAdapter adapter;

    public AchievementFilterPopup(Context context, FilterItem selected, List<FilterItem> filters, final FilterSelectListener listener) {
        super(context);

        View view = View.inflate(context, R.layout.layout_werewolf_achievement_list_fiter, null);

        setContentView(view);

        recyclerView = getContentView().findViewById(R.id.recyclerView);
        adapter = new FilterAdapter(filters);

        // Overriding the measured height with an AT_MOST spec lets the list shrink to its content
        // but never grow past DensityUtils.dp(300), so a long filter list scrolls inside a popup
        // of bounded height.
        recyclerView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public void setMeasuredDimension(Rect childrenBounds, int wSpec, int hSpec) {
                hSpec = View.MeasureSpec.makeMeasureSpec(DensityUtils.dp(300), View.MeasureSpec.AT_MOST);
                super.setMeasuredDimension(childrenBounds, wSpec, hSpec);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                if (null != listener) {
                    listener.onFilterSelected(adapter.getItem(position));
                }
                // Runs even when listener is null, so any tap on a row closes the popup.
                dismiss();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }

        }));

        adapter.setSelected(selected);

        // The popup height wraps the list, which the layout manager above already caps, while the
        // width is fixed at DensityUtils.dp(130).
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(DensityUtils.dp(130));
        // A transparent background drawable plus focusable lets the PopupWindow close on an
        // outside touch or the back key without drawing a visible frame.
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setFocusable(true);
        this.setTouchable(true);
    }

    //public methods

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
    }

    //--interface--

    public interface FilterSelectListener {

        void onFilterSelected(FilterItem item);

    }

}
