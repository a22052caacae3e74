/*
 * Header bar inflated from a layout that holds a title, a back control and a right-side image.
 * Every constructor ends in initView, which attaches the layout to this view and caches the three
 * children. The setters act on those cached views, so the layout must contain all three ids.
 */
package com.cybemex.lib_common.old.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cybemex.lib_common.R;

public class TitleView extends RelativeLayout {
    public TextView titleText;
    public View actionBack;
    public ImageView rightContainer;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_title_view, this, true);
        titleText = (TextView) this.findViewById(R.id.title_view_main_title);
        actionBack = this.findViewById(R.id.title_view_action_back);
        rightContainer = (ImageView) this.findViewById(R.id.right_container);
    }

    public void setTitle(int id) {
        // The int overload treats the value as a string resource id.
        titleText.setText(id);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setActionBack(View.OnClickListener listener) {
        actionBack.setOnClickListener(listener);
    }

    public void showRightIcon(int id, View.OnClickListener listener) {
        rightContainer.setImageResource(id);
        if (listener != null) {
            // A null listener leaves any earlier click listener in place.
            rightContainer.setOnClickListener(listener);
        }
        rightContainer.setVisibility(VISIBLE);
    }

    public void hideRightIcon() {
        // INVISIBLE keeps the icon's space in the layout, so the title does not shift.
        rightContainer.setVisibility(INVISIBLE);
    }
}
