/*
 * Image view whose stage setter and stop hook have empty bodies; detaching from the window calls
 * stop after the superclass handling.
 */
package com.garteria.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class DragonBall extends AppCompatImageView {

    public DragonBall(@NonNull Context context) {
        // Constructors chain to the three-argument form with style 0.
        this(context, null);
    }

    public void setStage(int stage) {

    }

    private void stop() {

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.stop();
    }

    public DragonBall(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragonBall(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }
}
