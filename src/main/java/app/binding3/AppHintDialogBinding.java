/*
 * Gives typed access to the views of the layout_app_hint_dialog layout: a title and message text,
 * a LinearLayout container, and cancel and confirm buttons under a FrameLayout root. Both inflate
 * overloads end in bind, which can also be called directly on a view already inflated elsewhere.
 * bind looks up every child by id and either returns a fully filled binding or throws. After
 * construction the object holds nothing but these final view references.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;

public final class AppHintDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSure;

  @NonNull
  public final LinearLayout llContentViewContainer;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvTitle;

  public AppHintDialogBinding(@NonNull FrameLayout root, @NonNull Button btnCancel,
      @NonNull Button btnSure, @NonNull LinearLayout llContentViewContainer,
      @NonNull TextView tvMsg, @NonNull TextView tvTitle) {
    this.root = root;
    this.btnCancel = btnCancel;
    this.btnSure = btnSure;
    this.llContentViewContainer = llContentViewContainer;
    this.tvMsg = tvMsg;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static AppHintDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters from, so any
    // layout attributes on the root in the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppHintDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the parent still supplies layout parameters, and the view is
    // added by hand below. If attachToParent is true, parent must not be null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_app_hint_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppHintDialogBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it holds the first missing view's id. Since
    // the lookups run in this order, if btn_cancel and tv_msg are both missing, the message names
    // btn_cancel.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_sure;
      Button btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.ll_content_view_container;
      LinearLayout llContentViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContentViewContainer == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type fails here with a
      // ClassCastException.
      return new AppHintDialogBinding((FrameLayout) rootView, btnCancel, btnSure,
          llContentViewContainer, tvMsg, tvTitle);
    }
    // getResourceName turns the numeric id into its full resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
