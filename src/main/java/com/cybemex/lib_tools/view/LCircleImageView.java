/*
 * A CircleImageView whose constructors pass straight through and whose onMeasure always ends in
 * the superclass measurement.
 */
package com.cybemex.lib_tools.view;

import android.content.Context;
import android.util.AttributeSet;

import de.hdodenhof.circleimageview.CircleImageView;

public class LCircleImageView extends CircleImageView {
    public LCircleImageView(Context context) {
        super(context);
    }

    public LCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Because the condition is the constant false, every measure spec is handled by
     * CircleImageView unchanged.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The zero-size branch is switched off
        if(false){
            setMeasuredDimension(0,0);
        }else{
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
