/*
 * Binds the views of the country code item layout to typed fields. inflate builds the layout and
 * hands its root to bind. bind looks up the separator line, the placeholder view and the code
 * text, then returns an instance holding them. Each binding only wraps views that already exist in
 * one inflated tree, and instances share no state.
 */
package com.cybemex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.login.R;

public final class LayoutItemCountryCodeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View line;

    @NonNull
    public final View placeHolder;

    @NonNull
    public final LTextView tvCode;

    /**
     * Private, so bind is the only way in, and bind guarantees that every field refers to a view
     * that was found.
     */
    private LayoutItemCountryCodeBinding(@NonNull ConstraintLayout rootView, @NonNull View line,
                                         @NonNull View placeHolder, @NonNull LTextView tvCode) {
        this.rootView = rootView;
        this.line = line;
        this.placeHolder = placeHolder;
        this.tvCode = tvCode;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutItemCountryCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutItemCountryCodeBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build layout params for the root, but attaching
        // is left false and done by hand below. With attachToParent true, the parent must not be
        // null or addView throws.
        View root = inflater.inflate(R.layout.layout_item_country_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutItemCountryCodeBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.place_holder;
            View placeHolder = ViewBindings.findChildViewById(rootView, id);
            if (placeHolder == null) {
                break missingId;
            }

            id = R.id.tv_code;
            LTextView tvCode = ViewBindings.findChildViewById(rootView, id);
            if (tvCode == null) {
                break missingId;
            }

            return new LayoutItemCountryCodeBinding((ConstraintLayout) rootView, line, placeHolder,
                    tvCode);
        }
        // Reached only after a break, so id still holds the lookup that failed. For example, if
        // line and place_holder exist but tv_code does not, id is R.id.tv_code and that name goes
        // into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
