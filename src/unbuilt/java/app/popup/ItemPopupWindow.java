/*
 * Shows a list of PopItems inside an arrow-shaped frame and reports the tapped item's id to an
 * optional listener before dismissing itself. The constructor sets the stroke and arrow sizes
 * first because initView reads them. It then binds the adapter to the list that initView found,
 * and only after that measures, so the size getters reflect the populated list.
 */
package app.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.garteria.view.ArrowRectangleViewGroup;
import com.garteria.view.DensityUtils;
import com.cybemex.game.R;
import com.cybemex.lib_common.old.utils.CommonUtils;

import java.util.List;

import choosetype.PopupListeners;

import werewolf.view.ChooseTypeButton;

public class ItemPopupWindow extends PopupWindow {
    public final int strokeWidth;
    public final int arrowHeight;
    public final int contentHeight;
    public final int contentWidth;
    public ListView listView;
    public PopupListeners.ItemSelectListener selectListener;
    public final List<ChooseTypeButton.PopItem> items;
    public final Context context;

    public PopupListeners adapter;
    public ArrowRectangleViewGroup arrowView;

    public ItemPopupWindow(Context context, List<ChooseTypeButton.PopItem> items) {
        super(context);
        this.context = context;
        this.items = items;
        this.strokeWidth = DensityUtils.dpToPx(2.0F);
        // The arrow height is in raw pixels, unlike the stroke width, which is converted from dp.
        this.arrowHeight = 35;
        initView();
        setupAdapter();
        arrowView.measure(0, 0);
        contentWidth = arrowView.getMeasuredWidth();
        // The height is the fitted list height plus six stroke widths plus the arrow; with a 4 px
        // stroke and a 200 px list, that is 200 + 24 + 35 = 259.
        contentHeight = CommonUtils.fitListViewHeight(listView) + strokeWidth * 3 * 2 + arrowHeight;
    }

    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes items directly, so the adapter has to present items in the same
        // order.
        ChooseTypeButton.PopItem item = items.get(position);
        if (selectListener != null) {
            selectListener.onItemSelected(item.id);
        }
        if (isShowing()) {
            dismiss();
        }
    }

    public int getContentHeight() {
        return contentHeight;
    }

    public int getContentWidth() {
        return contentWidth;
    }

    public final void setupAdapter() {
        adapter = new PopupListeners(context, items);
        listView.setAdapter(adapter);
    }

    public final void initView() {
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_choose_type, null);
        arrowView = root.findViewById(R.id.container);
        arrowView.setNeedStroke(true);
        arrowView.setStrokeWidth(strokeWidth);
        arrowView.setStrokeColor(context.getResources().getColor(R.color.choose_type_stroke_color));
        arrowView.setPadding(strokeWidth, strokeWidth, strokeWidth, strokeWidth);
        arrowView.setArrowHeight(arrowHeight);
        setContentView(root);
        // The window width stays at 70 dp whatever width the content measured.
        setWidth(DensityUtils.dpToPx(70.0F));
        // Focusable, so the popup takes key input such as back while it is shown.
        setFocusable(true);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
        listView = root.findViewById(R.id.list_dialog_choose_type);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            onItemClick(parent, view, position, id);
        });
    }

    public void setOnSelectListener(PopupListeners.ItemSelectListener listener) {
        this.selectListener = listener;
    }
}
