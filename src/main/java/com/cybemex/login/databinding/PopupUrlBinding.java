/*
 * Binds the popup layout holding ten LTextView entries, url_1 to url_10, under a FrameLayout root.
 * inflate builds the layout and passes its root to bind, which fetches each entry by id and builds
 * the binding only when all ten are found. Lookups and constructor arguments follow the order
 * url1, url10, url2 through url9 rather than numeric order. That order decides which id an error
 * reports.
 */
package com.cybemex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.login.R;

public final class PopupUrlBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LTextView url1;

    @NonNull
    public final LTextView url10;

    @NonNull
    public final LTextView url2;

    @NonNull
    public final LTextView url3;

    @NonNull
    public final LTextView url4;

    @NonNull
    public final LTextView url5;

    @NonNull
    public final LTextView url6;

    @NonNull
    public final LTextView url7;

    @NonNull
    public final LTextView url8;

    @NonNull
    public final LTextView url9;

    /**
     * The parameter order url1, url10, url2 through url9 must match the argument order in bind.
     * Since every parameter has the same type, a mismatch still compiles and silently wires one
     * entry to another's field.
     */
    private PopupUrlBinding(@NonNull FrameLayout rootView, @NonNull LTextView url1,
                            @NonNull LTextView url10, @NonNull LTextView url2, @NonNull LTextView url3,
                            @NonNull LTextView url4, @NonNull LTextView url5, @NonNull LTextView url6,
                            @NonNull LTextView url7, @NonNull LTextView url8, @NonNull LTextView url9) {
        this.rootView = rootView;
        this.url1 = url1;
        this.url10 = url10;
        this.url2 = url2;
        this.url3 = url3;
        this.url4 = url4;
        this.url5 = url5;
        this.url6 = url6;
        this.url7 = url7;
        this.url8 = url8;
        this.url9 = url9;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupUrlBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attach false, the root is built without container layout params
        // and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupUrlBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is always false in the inflater call, and the check below adds the root to the
        // parent itself. A true attachToParent therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.popup_url, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupUrlBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // The first missing id in lookup order is the one reported. For example, with url_2 and
        // url_10 both absent, url_1 passes and url_10 fails first, so the message names url_10 and
        // url_2 is never looked up.
        missingId: {
            id = R.id.url_1;
            LTextView url1 = ViewBindings.findChildViewById(rootView, id);
            if (url1 == null) {
                break missingId;
            }

            id = R.id.url_10;
            LTextView url10 = ViewBindings.findChildViewById(rootView, id);
            if (url10 == null) {
                break missingId;
            }

            id = R.id.url_2;
            LTextView url2 = ViewBindings.findChildViewById(rootView, id);
            if (url2 == null) {
                break missingId;
            }

            id = R.id.url_3;
            LTextView url3 = ViewBindings.findChildViewById(rootView, id);
            if (url3 == null) {
                break missingId;
            }

            id = R.id.url_4;
            LTextView url4 = ViewBindings.findChildViewById(rootView, id);
            if (url4 == null) {
                break missingId;
            }

            id = R.id.url_5;
            LTextView url5 = ViewBindings.findChildViewById(rootView, id);
            if (url5 == null) {
                break missingId;
            }

            id = R.id.url_6;
            LTextView url6 = ViewBindings.findChildViewById(rootView, id);
            if (url6 == null) {
                break missingId;
            }

            id = R.id.url_7;
            LTextView url7 = ViewBindings.findChildViewById(rootView, id);
            if (url7 == null) {
                break missingId;
            }

            id = R.id.url_8;
            LTextView url8 = ViewBindings.findChildViewById(rootView, id);
            if (url8 == null) {
                break missingId;
            }

            id = R.id.url_9;
            LTextView url9 = ViewBindings.findChildViewById(rootView, id);
            if (url9 == null) {
                break missingId;
            }

            // The root must be a FrameLayout for this cast to succeed, even when all ten entries
            // were found.
            return new PopupUrlBinding((FrameLayout) rootView, url1, url10, url2, url3, url4, url5,
                    url6, url7, url8, url9);
        }
        // id still holds the failing lookup, since no later assignment ran after the break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
