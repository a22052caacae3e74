/*
 * Binds the fragment_viphint_dialog layout to a FrameLayout root, two LButtons and a TextView. The
 * inflate overloads create the views and hand them to bind, which resolves each child by ID. The
 * public constructor lets a caller wrap views it already has without any lookup.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LButton;

public final class FragmentViphintDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LButton cancel;

  @NonNull
  public final LButton confirm;

  @NonNull
  public final TextView vipHint;

  public FragmentViphintDialogBinding(@NonNull FrameLayout rootView, @NonNull LButton cancel,
      @NonNull LButton confirm, @NonNull TextView vipHint) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.vipHint = vipHint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentViphintDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so no layout params come from a parent. The root is not attached
    // anywhere until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentViphintDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_viphint_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViphintDialogBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order cancel, confirm, id_vip_hint. id is assigned before each
    // search, so the exception built after the block names the first ID that was not found.
    missingId: {
      id = R.ViewIds.cancel;
      LButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.ViewIds.confirm;
      LButton confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      // The vipHint field is found through the resource ID id_vip_hint, not vip_hint. Renaming
      // that ID in the layout breaks this lookup at runtime.
      id = R.ViewIds.id_vip_hint;
      TextView vipHint = ViewBindings.findChildViewById(rootView, id);
      if (vipHint == null) {
        break missingId;
      }

      return new FragmentViphintDialogBinding((FrameLayout) rootView, cancel, confirm, vipHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
