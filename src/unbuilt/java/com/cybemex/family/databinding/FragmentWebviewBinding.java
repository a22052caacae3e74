/*
 * Binds the fragment_webview layout, exposing a WereWolfWebView together with a RelativeLayout
 * error panel and an LImageView error image. Both inflate overloads build the tree and pass it to
 * bind, which checks error_imageView, web_view and webview_error in that order and returns a
 * binding only when all three resolve. Holding the web view and the error views in one object lets
 * a caller switch between them without searching the tree again.
 */
package com.cybemex.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.family.R;
import com.cybemex.lib_tools.view.LImageView;

import com.cybemex.lib_common.old.web.WereWolfWebView;

public final class FragmentWebviewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LImageView errorImage;

    @NonNull
    public final WereWolfWebView webView;

    @NonNull
    public final RelativeLayout webviewError;

    private FragmentWebviewBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull LImageView errorImage, @NonNull WereWolfWebView webView,
                                   @NonNull RelativeLayout webviewError) {
        this.rootView = rootView;
        this.errorImage = errorImage;
        this.webView = webView;
        this.webviewError = webviewError;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater reads R.layout.fragment_webview; false keeps the returned view as that
        // layout's root even when a parent is given.
        View root = inflater.inflate(R.layout.fragment_webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWebviewBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Lookups follow field order, not layout order: if both web_view and webview_error were
        // missing, the exception names web_view because it is checked first.
        missingId:
        {
            id = R.ViewIds.error_imageView;
            LImageView errorImage = ViewBindings.findChildViewById(rootView, id);
            if (errorImage == null) {
                break missingId;
            }

            id = R.ViewIds.web_view;
            WereWolfWebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            id = R.ViewIds.webview_error;
            RelativeLayout webviewError = ViewBindings.findChildViewById(rootView, id);
            if (webviewError == null) {
                break missingId;
            }

            // Every view that reaches this return is non-null, so the binding's @NonNull fields
            // hold for the life of the instance.
            return new FragmentWebviewBinding((ConstraintLayout) rootView, errorImage, webView,
                    webviewError);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
