/*
 * Binds a dialog layout with a title, a message, a content container and sure and cancel buttons
 * under a LinearLayout root. `inflate` turns the layout resource into views, optionally adds the
 * root to a parent, and passes the root to `bind`. `bind` looks up the five children by id in
 * order and returns a binding holding them, or throws if one is absent.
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

public final class DialogFloatWindowPermissionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LButton btnCancel;

  @NonNull
  public final LButton btnSure;

  @NonNull
  public final LinearLayout llContentViewContainer;

  @NonNull
  public final LTextView tvMsg;

  @NonNull
  public final LTextView tvTitle;

  public DialogFloatWindowPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull LButton btnCancel, @NonNull LButton btnSure,
      @NonNull LinearLayout llContentViewContainer, @NonNull LTextView tvMsg,
      @NonNull LTextView tvTitle) {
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
  public static DialogFloatWindowPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach false, so the returned root is detached and has no
    // layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFloatWindowPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the call returns the layout root itself; a parent, when given,
    // only supplies layout parameters here.
    View root = inflater.inflate(R.layout.layout_dialog_float_window_permission, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since parent is used without a
      // check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFloatWindowPermissionBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups run in a fixed order and stop at the first null. If both btn_sure and tv_msg are
    // absent, only btn_sure, the first one tried, is named.
    missingId: {
      id = R.id.btn_cancel;
      LButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_sure;
      LButton btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.ll_content_view_container;
      LinearLayout llContentViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContentViewContainer == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      LTextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_title;
      LTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogFloatWindowPermissionBinding((LinearLayout) rootView, btnCancel, btnSure,
          llContentViewContainer, tvMsg, tvTitle);
    }
    // getResourceName gives the full resource name of the id that failed, and that name is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
