/*
 * Binds the fragmet_family_list layout: a ConstraintLayout root with a LinearLayout loading
 * indicator, a RecyclerView and a SwipeRefreshLayout. Both inflate overloads create the tree and
 * end in bind. bind resolves loading, recycler_view and swipe_refresh in that order and returns a
 * binding only if none is missing. The caller then holds direct references to the three views, and
 * the root returned by getRoot is the parent they were found in.
 */
package com.cybemex.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.family.R;

public final class FragmetFamilyListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout loading;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    private FragmetFamilyListBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout loading,
                                     @NonNull RecyclerView recyclerView,
                                     @NonNull SwipeRefreshLayout swipeRefresh) {
        this.rootView = rootView;
        this.loading = loading;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmetFamilyListBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, no container supplies LayoutParams, so the root's layout attributes from
        // the XML are not turned into params until it is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmetFamilyListBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragmet_family_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmetFamilyListBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Each failed lookup breaks with id set to that view, so the thrown message always names
        // the first missing view in the order loading, recycler_view, swipe_refresh.
        missingId:
        {
            id = R.ViewIds.loading;
            LinearLayout loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            id = R.ViewIds.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.ViewIds.swipe_refresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            return new FragmetFamilyListBinding((ConstraintLayout) rootView, loading, recyclerView,
                    swipeRefresh);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Raised as a NullPointerException with the resource name appended; for example, a tree
        // lacking recycler_view yields the message prefix followed by that id's full resource
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
