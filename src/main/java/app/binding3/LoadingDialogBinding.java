/*
 * Binds the loading dialog layout, a RelativeLayout holding a progress bar and a text view.
 * `inflate` creates the tree and `bind` resolves both children by id, so a caller gets them as
 * fields or an exception naming the absent one.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;

public final class LoadingDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Looked up by R.id.dialog_loading, and loadingText by R.id.loading_data, so the ids differ from
   * the field names.
   */
  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final TextView loadingText;

  public LoadingDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar loadingProgress, @NonNull TextView loadingText) {
    this.rootView = rootView;
    this.loadingProgress = loadingProgress;
    this.loadingText = loadingText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the call returns the layout root. With attachToParent true the root
    // is added here, so parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_loading_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.dialog_loading;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.loading_data;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here even when both children
      // were found.
      return new LoadingDialogBinding((RelativeLayout) rootView, loadingProgress, loadingText);
    }
    // Only reached by a break; id holds the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
