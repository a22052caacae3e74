/*
 * Shows a dropdown menu of text rows, each with an optional callback, with thin grey lines between
 * rows. Callers chain addItem calls, then call showAsDropDown. That call builds the rows once into
 * the layout that bindViews found in the constructor, then shows the window. A click on a row runs
 * its callback, if it has one, and then dismisses the window. Rows are built only on the first
 * show, so items added after it never appear.
 */
package com.cybemex.lib_common.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.common.dialog.SafePopWindow;

import java.util.ArrayList;
import java.util.List;

public class MorePopupWindow extends SafePopWindow {


    public final Context context;
    /**
     * Rows in the order they were added; only buildItems reads them.
     */
    public final List<Item2> items = new ArrayList<>();
    /**
     * Set on the first buildItems call even when the list is empty, so every later call returns at
     * once.
     */
    public boolean itemsBuilt = false;


    public LinearLayoutCompat actionSheetLayout;


    public MorePopupWindow(Context context) {
        super(context);
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_more, null, false);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the window takes input focus while shown; the transparent background leaves
        // the look to the inflated layout.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bindViews(contentView);
    }

    @Override
    public void onReleaseResources() {

    }


    private void onItemClick(Item2 item, View view) {
        if (item.callback != null) {
            item.callback.run();
        }
        // Dismisses after every click, whether or not a callback was given.
        dismiss();
    }

    public MorePopupWindow addItem(String text, ItemCallback callback) {
        items.add(new Item2(text, callback));
        // Returns this so calls can be chained before showing.
        return this;
    }

    public final View createSeparator() {
        View line = new View(context);
        line.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(1f)));
        line.setBackgroundColor(Color.parseColor("#E0E0E0"));
        return line;
    }

    public final TextView createItemView() {
        TextView itemView = new TextView(context);
        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(35f));
        itemView.setLayoutParams(layoutParams);
        // Setting gravity after setLayoutParams still applies, because the view holds this same
        // params object.
        layoutParams.gravity = Gravity.CENTER;
        itemView.setGravity(Gravity.CENTER);
        itemView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        return itemView;
    }

    public final void bindViews(View contentView) {
        actionSheetLayout = contentView.findViewById(R.id.action_sheet_layout);
    }

    public final void buildItems() {
        if (itemsBuilt) {
            return;
        } else {
            itemsBuilt = true;
        }
        int count = items.size();
        if (count == 0) {
            return;
        }
        // Clears whatever the inflated layout contained before adding the rows.
        actionSheetLayout.removeAllViews();
        for (int i = 0; i < count; i++) {
            Item2 item = items.get(i);
            TextView itemView = createItemView();
            itemView.setText(item.text);
            itemView.setTextColor(item.textColor);
            itemView.setOnClickListener((view) -> onItemClick(item, view));
            actionSheetLayout.addView(itemView);
            // A separator goes only between rows: 3 items give row, line, row, line, row, which is
            // 5 children.
            if (i < count - 1) {//添加分隔线
                View separator = createSeparator();
                actionSheetLayout.addView(separator);
            }
        }
        actionSheetLayout.requestLayout();
    }


    @Override
    public void showAsDropDown(View anchor) {
        buildItems();
        // Builds the rows before the window measures its content.
        super.showAsDropDown(anchor);
    }


    public class Item2 {

        public String text = "";

        /**
         * Default colour for every row; addItem takes no colour, so rows added through it keep
         * this one.
         */
        public int textColor = Color.parseColor("#383838");

        public ItemCallback callback;


        public Item2(String text, ItemCallback callback) {
            this.text = text;
            this.callback = callback;
        }
    }


    public interface ItemCallback {
        void run();
    }


}
