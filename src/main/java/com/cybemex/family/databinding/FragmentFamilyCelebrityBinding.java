/*
 * Binds the fragment_family_celebrity layout: a ConstraintLayout root holding a RecyclerView and a
 * SwipeRefreshLayout. inflate builds the tree and always finishes in bind, which finds both
 * children by id and constructs the binding only when both exist. A fragment can keep the instance
 * and reach the list and the refresh control without further lookups.
 */
package com.cybemex.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.family.R;

public final class FragmentFamilyCelebrityBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Found by the swipe_refresh_layout id, while the list layout binding in this package looks
     * for swipe_refresh, so a tree built for one does not bind with the other.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    private FragmentFamilyCelebrityBinding(@NonNull ConstraintLayout rootView,
                                           @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFamilyCelebrityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFamilyCelebrityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_family_celebrity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFamilyCelebrityBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // The labeled block gives one exit for every failed lookup: normal completion returns from
        // inside it, so the code after it only runs when a break left id at the view that was not
        // found.
        missingId:
        {
            id = R.ViewIds.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.ViewIds.swipe_refresh_layout;
            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            return new FragmentFamilyCelebrityBinding((ConstraintLayout) rootView, recyclerView,
                    swipeRefreshLayout);
        }
        // getResourceName turns the numeric id into its full resource name, so the error names the
        // missing view rather than an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
