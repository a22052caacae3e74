/*
 * Binds the fragment_webview layout, a ConstraintLayout root with an LImageView, a WereWolfWebView
 * and a RelativeLayout, to final fields. inflate builds the tree and calls bind. bind looks up the
 * three children by ID and throws a NullPointerException naming the first one that is missing. The
 * result is a holder whose fields refer to the same view objects that are in the tree.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.web.WereWolfWebView;
import com.cybemex.lib_tools.view.LImageView;

public final class FragmentWebviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LImageView errorImageView;

  @NonNull
  public final WereWolfWebView webView;

  @NonNull
  public final RelativeLayout webviewError;

  public FragmentWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LImageView errorImageView, @NonNull WereWolfWebView webView,
      @NonNull RelativeLayout webviewError) {
    this.rootView = rootView;
    this.errorImageView = errorImageView;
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
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView gives the same tree as attaching
    // directly. This step needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebviewBinding bind(@NonNull View rootView) {
    int id;
    // The order is error_imageView, web_view, webview_error. A layout missing only webview_error
    // still performs the first two lookups before the break, and the message then names
    // webview_error.
    missingId: {
      id = R.ViewIds.error_imageView;
      LImageView errorImageView = ViewBindings.findChildViewById(rootView, id);
      if (errorImageView == null) {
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

      // Casting rootView to ConstraintLayout assumes the layout's root has that type. Any other
      // root type throws ClassCastException here.
      return new FragmentWebviewBinding((ConstraintLayout) rootView, errorImageView, webView,
          webviewError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
