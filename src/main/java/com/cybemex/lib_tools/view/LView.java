/*
 * A plain View with no added behaviour: each of its four constructors forwards to View's, and
 * LRectProgressBar extends it.
 */
package com.cybemex.lib_tools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class LView extends View {
    public LView(Context context) {
        super(context);
    }

    public LView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
