/*
 * Binds the item_family_honor_list layout: a ConstraintLayout root with an icon ImageView and a
 * name TextView, found by the same ids the brief honor item uses. Both inflate overloads produce
 * the tree and pass it to bind. bind checks the icon first and the name second, and throws with
 * the missing id's resource name if either is absent.
 */
package com.cybemex.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.family.R;

public final class ItemFamilyHonorListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView name;

    private ItemFamilyHonorListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
                                       @NonNull TextView name) {
        this.rootView = rootView;
        this.icon = icon;
        this.name = name;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFamilyHonorListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFamilyHonorListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Here parent only supplies layout params; returning the layout root instead of the parent
        // keeps getRoot pointing at the item itself.
        View root = inflater.inflate(R.layout.item_family_honor_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFamilyHonorListBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // If the layout lacked both children, only iv_family_honor_icon would be reported, since
        // the first break ends the block.
        missingId:
        {
            id = R.ViewIds.iv_family_honor_icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.ViewIds.tv_family_honor_name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            // The root is cast, not looked up, so a root that is not a ConstraintLayout fails with
            // ClassCastException.
            return new ItemFamilyHonorListBinding((ConstraintLayout) rootView, icon, name);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
