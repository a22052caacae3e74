/*
 * A popup that shows items of any type as a column of single-line text rows, built once in the
 * constructor from the list it is given. The row at selectedIndex gets a background shaped for its
 * place in the list, and dashed dividers sit between rows. Callers give an ItemBinder that puts
 * each item onto its row and an OnItemClickListener that receives the tapped index and item.
 * Tapping any row reports it and dismisses the popup. The isPeople flag switches both the
 * container and the selected row to a second set of backgrounds.
 */
package com.cybemex.gamewolfenglish.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.garteria.view.DensityUtils;
import com.cybemex.gamewolfenglish.R;
import com.cybemex.lib_common.old.common.dialog.SafePopWindow;
import com.cybemex.lib_tools.view.LTextView;

import java.util.List;

public class OptionPopup<T> extends SafePopWindow {

    /**
     * Fills a row's text view from its item; with a null binder the rows stay blank.
     */
    public interface ItemBinder<D> {

        void bindItem(TextView v, D item);

    }

    public interface OnItemClickListener<D> {

        void onItemSelected(int index, D item);

    }

    public final Context context;
    public final List<T> items;
    public final ItemBinder<T> binder;
    public final OnItemClickListener<T> clickListener;
    /**
     * An index outside the list leaves every row unhighlighted.
     */
    public final int selectedIndex;

    public LinearLayoutCompat container;

    public OptionPopup(Context context, List<T> items, int selectedIndex, OnItemClickListener<T> clickListener, ItemBinder<T> binder, boolean isPeople) {
        super(context);
        this.context = context;
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.binder = binder;
        this.clickListener = clickListener;
        // This local holds the whole inflated layout; bindContainer then sets the container field
        // to its inner R.id.container view.
        View container = LayoutInflater.from(context).inflate(R.layout.popup_room_mode, null, false);
        setContentView(container);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        // Must run before populateItems, which adds rows to the container field that this call
        // sets.
        bindContainer(container, isPeople);
        populateItems(isPeople);
    }


    public final void bindContainer(View container, boolean isPeople) {
        this.container = container.findViewById(R.id.container);
        // Without isPeople, the container keeps the background from the layout.
        if (isPeople) this.container.setBackgroundResource(R.drawable.drawable_room_people_bg);
    }

    public final void populateItems(boolean isPeople) {
        // With a null or empty list the popup shows an empty container.
        if (items == null || items.size() <= 0) return;
        for (int i = 0; i < items.size(); i++) {
            // Final copies so the click lambda captures this row's index and item.
            final int index = i;

            final T item = items.get(i);

            TextView itemView = createItemView();
            if (selectedIndex == index) {

                // Example with three items: index 0 takes the top background, 1 the middle and 2
                // the bottom; a one-item list uses the single background instead.
                if (items.size() == 1) {
                    //只有一项
                    if (isPeople) itemView.setBackgroundResource(R.drawable.drawable_room_people_selected_single_bg);
                    else itemView.setBackgroundResource(R.drawable.drawable_room_mode_selected_single_bg);
                } else {
                    if (i == 0) {
                        //首项
                        if (isPeople) itemView.setBackgroundResource(R.drawable.drawable_room_people_selected_top_bg);
                        else itemView.setBackgroundResource(R.drawable.drawable_room_mode_selected_top_bg);
                    } else if (i < (items.size() - 1)) {
                        //中间项
                        if (isPeople) itemView.setBackgroundResource(R.drawable.drawable_room_people_selected_middle_bg);
                        else itemView.setBackgroundResource(R.drawable.drawable_room_mode_selected_middle_bg);
                    } else {
                        //尾项
                        if (isPeople) itemView.setBackgroundResource(R.drawable.drawable_room_people_selected_bottom_bg);
                        else itemView.setBackgroundResource(R.drawable.drawable_room_mode_selected_bottom_bg);
                    }
                }
            } else {
                // Rows other than the selected one have their background cleared.
                itemView.setBackground(null);
            }
            if (binder != null) {
                binder.bindItem(itemView, item);
            }

            itemView.setOnClickListener(v -> onItemClick(index, item, v));

            container.addView(itemView);

            // Dividers go only between rows, so n items give n-1 dividers and row i sits at child
            // index 2i.
            if (i < items.size() - 1) {
                View divider = createDivider();
                container.addView(divider);
            }

        }
    }

    @Override
    public void onReleaseResources() {
    }

    public final TextView createItemView() {
        // Each row fills the width, is 40dp tall and uses 15dp text.
        LTextView itemView = new LTextView(this.context);
        itemView.setLayoutParams(new LinearLayoutCompat.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(40)));
        itemView.setGravity(Gravity.CENTER);

        itemView.setSingleLine();
        itemView.setIncludeFontPadding(false);
        itemView.setTextColor(this.context.getResources().getColor(R.color.second_text_color));
        itemView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

        return itemView;
    }

    public final View createDivider() {
        View view = new View(this.context);

        LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(1)
        );

        params.setMarginStart(DensityUtils.dp2px(10));
        params.setMarginEnd(DensityUtils.dp2px(10));

        view.setLayoutParams(params);
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        view.setBackgroundResource(R.drawable.drawable_dash_line_bg);

        return view;
    }

    /**
     * The listener runs before dismiss, so it sees the popup still open.
     */
    private void onItemClick(int index, T item, View v) {
        if (clickListener != null) {
            clickListener.onItemSelected(index, item);
        }
        dismiss();
    }

}
