/*
 * Container that builds a vertical RecyclerView in code and lists jump targets through
 * FasterLocationAdapter. Callers pass the titles through setLocations and receive taps through
 * setOnItemClick, and both go to the one adapter.
 */
package com.cybemex.common.country_code;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FasterLocationView extends LinearLayoutCompat {

    private List<String> locations = new ArrayList<>();
    private RecyclerView recyclerView;

    /**
     * Built on the empty locations list above, which is set first because fields initialise in
     * declaration order. getItemCount is therefore 0 until setLocations is called.
     */
    private final FasterLocationAdapter adapter = new FasterLocationAdapter(locations);

    public FasterLocationView(Context context) {
        this(context, null);
    }

    public FasterLocationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FasterLocationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
      initRecyclerView(context);
    }

    private void initRecyclerView(Context context) {
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // WRAP_CONTENT in both directions sizes the list to fit its rows.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(recyclerView, params);
    }

    public void setOnItemClick(FasterLocationAdapter.LocationClickListener listener) {
        adapter.setListener(listener);
    }

    public void setLocations(List<String> locations) {
        this.locations = locations;
        adapter.refresh(locations);
    }

}
