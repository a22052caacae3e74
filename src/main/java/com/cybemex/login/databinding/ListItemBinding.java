/*
 * Binds the list item layout, a ConstraintLayout holding a delete image and a text view, to typed
 * fields. inflate builds the layout and calls bind. bind requires both views to be present and
 * otherwise throws with the missing id's resource name.
 */
package com.cybemex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.login.R;

public final class ListItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView delete;

    @NonNull
    public final LTextView tvListItem;

    /**
     * Only bind calls this, after both lookups have returned non-null views.
     */
    private ListItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView delete,
                            @NonNull LTextView tvListItem) {
        this.rootView = rootView;
        this.delete = delete;
        this.tvListItem = tvListItem;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never forwarded to the inflater. When it is true, the root is added to
        // the parent here, so the parent must be non-null.
        View root = inflater.inflate(R.layout.list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // delete is checked first, so when both views are missing the message names delete,
            // not tv_list_item.
            id = R.id.delete;
            ImageView delete = ViewBindings.findChildViewById(rootView, id);
            if (delete == null) {
                break missingId;
            }

            id = R.id.tv_list_item;
            LTextView tvListItem = ViewBindings.findChildViewById(rootView, id);
            if (tvListItem == null) {
                break missingId;
            }

            // The cast needs the root passed to bind to be a ConstraintLayout.
            return new ListItemBinding((ConstraintLayout) rootView, delete, tvListItem);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
