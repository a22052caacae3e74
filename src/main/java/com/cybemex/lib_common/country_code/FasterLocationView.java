/*
 * Builds a RecyclerView in code with a linear layout manager and FasterLocationAdapter, and adds
 * it as the only child of this layout. Items and click handling are passed straight through to the
 * adapter.
 */
package com.cybemex.lib_common.country_code;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 快速定位控件
 */
public class FasterLocationView extends LinearLayoutCompat {

    public RecyclerView recyclerView;
    public List<String> items = new ArrayList<>();
    /**
     * Field initializers run before the constructor body, so the adapter already exists when
     * setupRecyclerView attaches it.
     */
    public final FasterLocationAdapter adapter = new FasterLocationAdapter(items);


    public FasterLocationView(Context context) {
        this(context, null);
    }

    public FasterLocationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FasterLocationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupRecyclerView(context);
    }

    public final void setupRecyclerView(Context context) {
        recyclerView = new RecyclerView(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Wrap-content in both dimensions sizes the list to its rows rather than to the parent.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(recyclerView, layoutParams);
    }

    public void setItems(List<String> items) {
        // Keeps this view's items and the adapter's items as the same list reference.
        this.items = items;
        adapter.setItems(items);
    }

    public void setOnItemClick(FasterLocationAdapter.OnItemClickListener listener) {
        adapter.setOnItemClickListener(listener);
    }
}
