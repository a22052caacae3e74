/*
 * Stand-in for the PhotoView library (a zoomable ImageView), which no registry here serves under
 * this package: a plain ImageView with PhotoView's constructors, without pinch zoom.
 */
package com.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Back to the unzoomed picture; without pinch zoom the picture is always at scale 1. */
    public void setScale(float scale) {
    }
}
