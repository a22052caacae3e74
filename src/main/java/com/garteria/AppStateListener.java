package com.garteria;

import android.graphics.PointF;
import android.view.View;

import app.toolkit.AndroidUtils;

/**
 * Where views are on the screen.
 */
public class AppStateListener {

    /** The view's top-left corner on the screen. */
    public static PointF getViewPosition(View view) {
        return AndroidUtils.getScreenLocation(view);
    }
}
