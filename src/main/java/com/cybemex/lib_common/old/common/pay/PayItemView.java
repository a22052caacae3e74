/*
 * Shows one pay-method row: an icon, a title and a check mark inflated from pay_item_layout,
 * tagged with a type string through bind. setSelect swaps the background and check drawables
 * between the normal and selected pair and keeps the flag that isSelected returns.
 */
package com.cybemex.lib_common.old.common.pay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cybemex.lib_common.R;

public class PayItemView extends FrameLayout {

    public String type;

    public boolean selected;

    /**
     * View.inflate with this as root attaches the layout and returns this view itself, so
     * background changes apply to the whole item.
     */
    public View rootView;

    public ImageView checkView;

    public TextView titleView;

    public ImageView iconView;

    public PayItemView(@NonNull Context context) {
        this(context, null);
    }

    public PayItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Runs from the constructors, so the child views exist before bind or setSelect is called.
     */
    public final void initViews() {
        rootView = View.inflate(getContext(), R.layout.pay_item_layout, this);
        rootView.setBackgroundResource(R.drawable.pay_item_normal_bg);
        iconView = rootView.findViewById(R.id.pay_item_iv);
        titleView = rootView.findViewById(R.id.pay_item_tx);
        checkView = rootView.findViewById(R.id.pay_item_select);
    }

    /**
     * iconId and stringId are resource IDs for the icon image and the title text.
     */
    public void bind(String type, int iconId, int stringId) {
        this.type = type;
        iconView.setImageResource(iconId);
        titleView.setText(stringId);
    }

    public String getType() {
        return type;
    }

    /**
     * Returns the flag set by setSelect rather than View's own selected state, which setSelect
     * leaves unchanged.
     */
    @Override
    public boolean isSelected() {
        return selected;
    }

    public void setSelect(boolean select) {
        this.selected = select;
        if (select) {
            rootView.setBackgroundResource(R.drawable.pay_item_select_bg);
            checkView.setImageResource(R.drawable.pay_icon_check_s);
        } else {
            rootView.setBackgroundResource(R.drawable.pay_item_normal_bg);
            checkView.setImageResource(R.drawable.pay_icon_check);
        }
    }

}
