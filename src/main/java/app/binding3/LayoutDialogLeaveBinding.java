/*
 * Binds the layout_dialog_leave layout to a LinearLayout root, two LButtons, an inner LinearLayout
 * and two LTextViews. The inflate overloads create the tree, and the three-argument one calls
 * bind. bind resolves the five children by ID in a fixed order and stops at the first that is
 * absent.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LButton;
import com.cybemex.lib_tools.view.LTextView;

public final class LayoutDialogLeaveBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LButton btnCancel;

  @NonNull
  public final LButton btnSure;

  /**
   * A container found by its ID inside the root. It is a separate view from rootView.
   */
  @NonNull
  public final LinearLayout llContentViewContainer;

  @NonNull
  public final LTextView tvMsg;

  @NonNull
  public final LTextView tvTitle;

  public LayoutDialogLeaveBinding(@NonNull LinearLayout rootView, @NonNull LButton btnCancel,
      @NonNull LButton btnSure, @NonNull LinearLayout llContentViewContainer,
      @NonNull LTextView tvMsg, @NonNull LTextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSure = btnSure;
    this.llContentViewContainer = llContentViewContainer;
    this.tvMsg = tvMsg;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogLeaveBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not applied and the root is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogLeaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed in while attach is false, so the inflater can build layout params
    // from it. When attachToParent is true, the addView call below then requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.layout_dialog_leave, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogLeaveBinding bind(@NonNull View rootView) {
    int id;
    // The order is btn_cancel, btn_sure, ll_content_view_container, tv_msg, tv_title. If tv_msg
    // and tv_title are both missing, the three earlier lookups succeed, the break happens with id
    // set to tv_msg, and the message names only tv_msg.
    missingId: {
      id = R.ViewIds.btn_cancel;
      LButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.ViewIds.btn_sure;
      LButton btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.ViewIds.ll_content_view_container;
      LinearLayout llContentViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContentViewContainer == null) {
        break missingId;
      }

      id = R.ViewIds.tv_msg;
      LTextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.ViewIds.tv_title;
      LTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The LinearLayout cast comes last, so a root of another type throws ClassCastException only
      // after all five children are found.
      return new LayoutDialogLeaveBinding((LinearLayout) rootView, btnCancel, btnSure,
          llContentViewContainer, tvMsg, tvTitle);
    }
    // The label missingId and this local variable share a name but live in separate namespaces.
    // The variable holds the resource name of the ID left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
