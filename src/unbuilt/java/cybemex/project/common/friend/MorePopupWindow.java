/*
 * Builds a drop-down menu of text rows from addItem calls, with a 1dp divider between neighbours.
 * Rows are created only on the first showAsDropDown, so items must be added before then. Tapping a
 * row runs its listener, if any, and then dismisses the window.
 */
package cybemex.project.common.friend;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.R;
import com.garteria.view.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import cybemex.project.common.hint.SafePopWindow;

public class MorePopupWindow extends SafePopWindow {

    private final Context context;
    private final List<MenuItem2> items = new ArrayList<>();

    private LinearLayoutCompat actionSheetLayout;
    private boolean populated = false;

    public MorePopupWindow(Context context) {
        super(context);
        this.context = context;
        // Inflated without a parent, so the WRAP_CONTENT sizes set below decide the window's size.
        View view = LayoutInflater.from(context).inflate(R.layout.popup_more, null, false);
        setContentView(view);
        setWidth(LayoutParams.WRAP_CONTENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bindViews(view);
    }

    private void bindViews(View view) {
        actionSheetLayout = (LinearLayoutCompat) view.findViewById(R.ViewIds.action_sheet_layout);
    }

    @Override
    protected void release() {

    }

    /**
     * Only this show overload builds the rows; the other inherited show methods do not call
     * populateItems.
     */
    @Override
    public void showAsDropDown(View anchor) {
        populateItems();
        super.showAsDropDown(anchor);
    }

    private void populateItems() {
        // The flag is set before the size check, so a window first shown with no items stays empty
        // even if items are added later.
        if (populated) {
            return;
        } else {
            populated = true;
        }
        final int size = this.items.size();
        if (size == 0) {
            return;
        }

        // Clears any views the inflated layout put in the container, so only the generated rows
        // remain.
        actionSheetLayout.removeAllViews();
        for (int index = 0; index < size; index++) {
            final MenuItem2 item = this.items.get(index);
            TextView itemView = createMenuItemView();
            itemView.setText(item.text);
            itemView.setTextColor(item.textColor);
            itemView.setOnClickListener((v) -> onItemClick(item, v));
            this.actionSheetLayout.addView(itemView);
            // Three items give item, divider, item, divider, item, which is five children.
            if (index < size - 1) {
                View divider = createDivider();
                this.actionSheetLayout.addView(divider);
            }
        }
        this.actionSheetLayout.requestLayout();
    }


    private TextView createMenuItemView() {
        final TextView itemView = new TextView(context);
        // Each row is full width and 35dp tall, with centred 14dp text.
        LinearLayout.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(
                LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(35.0F));
        layoutParams.gravity = Gravity.CENTER;
        itemView.setLayoutParams(layoutParams);
        itemView.setGravity(Gravity.CENTER);
        itemView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14F);
        return itemView;
    }

    private View createDivider() {
        View divider = new View(context);
        divider.setLayoutParams(new LinearLayoutCompat.LayoutParams(
                LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(1.0F)));
        divider.setBackgroundColor(Color.parseColor("#E0E0E0"));
        return divider;
    }

    /**
     * The listener runs before dismiss, and a null listener still dismisses the window.
     */
    private void onItemClick(MenuItem2 item, View view) {
        if (item.listener != null) {
            item.listener.onClick();
        }
        dismiss();
    }

    //////////////////////////////////////
    /// Public API
    //////////////////////////////////////

    public MorePopupWindow addItem(String text, ClickListener listener) {
        // Returns this for chaining, and rows appear in the order the items were added.
        this.items.add(new MenuItem2(text, listener));
        return this;
    }

    //////////////////////////////////////////
    /// Helper Class
    /////////////////////////////////////////

    public interface ClickListener {

        void onClick();
    }

    /**
     * Text colour defaults to a dark grey that nothing in this file changes.
     */
    public class MenuItem2 {

        public String text = "";
        public int textColor = Color.parseColor("#383838");

        public ClickListener listener;

        public MenuItem2(String text, ClickListener listener) {
            this.text = text;
            this.listener = listener;
        }

    }

}
