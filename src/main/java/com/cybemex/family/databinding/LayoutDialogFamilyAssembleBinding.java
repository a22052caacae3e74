/*
 * Binds a dialog layout whose FrameLayout root holds two text views, assemble_content and
 * btn_sure. inflate builds the tree without attaching it, attaches it by hand when asked, and
 * hands the root to bind. bind looks up both children and throws with the name of the first one
 * missing.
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

public final class LayoutDialogFamilyAssembleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView assembleContent;

  @NonNull
  public final TextView btnSure;

  private LayoutDialogFamilyAssembleBinding(@NonNull FrameLayout rootView,
      @NonNull TextView assembleContent, @NonNull TextView btnSure) {
    this.rootView = rootView;
    this.assembleContent = assembleContent;
    this.btnSure = btnSure;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogFamilyAssembleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogFamilyAssembleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so the returned view is the dialog root and not the parent;
    // parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.layout_dialog_family_assemble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogFamilyAssembleBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // A missing assemble_content ends the lookups at once, so btn_sure is never checked and only
    // the first absent id appears in the message.
    missingId: {
      id = R.id.assemble_content;
      TextView assembleContent = ViewBindings.findChildViewById(rootView, id);
      if (assembleContent == null) {
        break missingId;
      }

      id = R.id.btn_sure;
      TextView btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      return new LayoutDialogFamilyAssembleBinding((FrameLayout) rootView, assembleContent,
          btnSure);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
