/*
 * Binds a dialog layout with a FrameLayout root and two text views, btn_cancel and btn_save. Both
 * inflate overloads end in bind, which requires both ids among the root's descendants and
 * otherwise throws with the resource name of the first one missing. The result keeps only final
 * references to the root and the two views.
 */
package com.cybemex.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.family.R;

public final class LayoutDialogFamilyBroadcastBackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnSave;

  private LayoutDialogFamilyBroadcastBackBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnSave) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogFamilyBroadcastBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogFamilyBroadcastBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_dialog_family_broadcast_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogFamilyBroadcastBackBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // Lookups run btn_cancel, then btn_save. id is assigned before each one, so the exception
    // below reports whichever id was checked last and came back null.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a root that is not a FrameLayout
      // gives ClassCastException, not the missing-view error.
      return new LayoutDialogFamilyBroadcastBackBinding((FrameLayout) rootView, btnCancel, btnSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
