/*
 * Shows the refresh spinner from code by reaching into SwipeRefreshLayout's private members
 * through reflection: it makes the private circle view visible and then calls the private
 * two-argument setRefreshing with true for both arguments.
 */
package com.garteria.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * auto swipe refreshing layout
 */
public class AutoSwipeRefreshLayout extends SwipeRefreshLayout {

    public AutoSwipeRefreshLayout(Context context) {
        super(context);
    }

    public AutoSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showRefreshing() {
        try {
            Field field = SwipeRefreshLayout.class.getDeclaredField("mCircleView");
            field.setAccessible(true);
            View view = (View) field.get(this);
            view.setVisibility(View.VISIBLE);
            // The second true is the private method's notify argument, which makes the layout call
            // its refresh listener as a user pull would.
            Method method = SwipeRefreshLayout.class.getDeclaredMethod("setRefreshing", boolean.class, boolean.class);
            method.setAccessible(true);
            method.invoke(this, true, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
