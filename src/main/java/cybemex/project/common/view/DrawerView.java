package cybemex.project.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cybemex.project.common.functionbox.FunctionBoxItem;

/**
 * The voice room's drawer of function items (red packet, lottery, ...): one row an item with its
 * name; a tap runs the item and tells the listener.
 */
public class DrawerView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(FunctionBoxItem item);
    }

    private final List<FunctionBoxItem> items = new ArrayList<>();
    private OnItemClickListener listener;

    public DrawerView(Context context) {
        this(context, null);
    }

    public DrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setNewData(List<? extends FunctionBoxItem> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(FunctionBoxItem item) {
        if (!items.contains(item)) {
            items.add(item);
            notifyDataSetChanged();
        }
    }

    public void notifyItemRemoved(int position) {
        if (position >= 0 && position < items.size()) {
            items.remove(position);
            notifyDataSetChanged();
        }
    }

    public void notifyDataSetChanged() {
        removeAllViews();
        for (FunctionBoxItem item : items) {
            TextView row = new TextView(getContext());
            row.setText(item.name);
            row.setGravity(Gravity.CENTER);
            row.setOnClickListener(v -> {
                item.onClick();
                if (listener != null) {
                    listener.onItemClick(item);
                }
            });
            addView(row);
        }
    }

    public void destroy() {
        listener = null;
        items.clear();
        removeAllViews();
    }
}
