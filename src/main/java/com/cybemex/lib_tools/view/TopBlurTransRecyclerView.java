/*
 * A RecyclerView whose bottom fading-edge strength is always 0, so with vertical fading edges
 * enabled only the top edge fades.
 */
package com.cybemex.lib_tools.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class TopBlurTransRecyclerView extends RecyclerView {
    public TopBlurTransRecyclerView(@NonNull Context context) {
        super(context);
    }

    public TopBlurTransRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TopBlurTransRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Zero strength leaves the bottom edge unfaded at any scroll position.
     */
    @Override
    public float getBottomFadingEdgeStrength() {
        return 0;
    }
}
