package com.cybemex.lib_tools.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The image view that the home and family layouts name for their framed pictures; it presses like
 * every LImageView.
 */
public class ShadowImageView extends LImageView {
    public ShadowImageView(Context context) {
        super(context);
    }

    public ShadowImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShadowImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
