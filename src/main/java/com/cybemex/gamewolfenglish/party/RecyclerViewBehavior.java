/*
 * Keeps a RecyclerView placed directly below a ConstraintLayout header inside a CoordinatorLayout,
 * and moves it again each time the header moves.
 */
package com.cybemex.gamewolfenglish.party;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表布局
 */

public class RecyclerViewBehavior extends CoordinatorLayout.Behavior<RecyclerView> {

    public RecyclerViewBehavior() {
    }

    public RecyclerViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull RecyclerView child, @NonNull View dependency) {
        // Any ConstraintLayout sibling counts as the header this list follows.
        return dependency instanceof ConstraintLayout;
    }


    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull RecyclerView child, @NonNull View dependency) {
        //根据Header绝对位置获取相对位置（dependency.getTranslationY 是负数）
        float childTranslationY = dependency.getHeight() + dependency.getTranslationY();
        // Example: height 200 with translation -50 gives y 150; translation -250 gives -50, which
        // is clamped to 0.
        if (childTranslationY < 0) {
            childTranslationY = 0;
        }
        child.setY(childTranslationY);
        // Returning true tells the coordinator that the child's position changed.
        return true;
    }

}
