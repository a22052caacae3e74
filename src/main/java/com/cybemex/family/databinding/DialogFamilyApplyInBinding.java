/*
 * Holds typed references to the apply-to-join dialog: a text input, a circular family image, a
 * level label, and cancel and confirm texts inside a FrameLayout root. inflate and bind work as in
 * the other bindings here: each required id is looked up in turn, and the first missing one is
 * reported by resource name. Several field names differ from their ids, so the mapping is fixed by
 * constructor argument order.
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
import com.cybemex.lib_tools.view.LEditText;

import de.hdodenhof.circleimageview.CircleImageView;

public final class DialogFamilyApplyInBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Filled from the view with id id_family_info_image.
   */
  @NonNull
  public final CircleImageView familyImage;

  /**
   * Filled from the view with id id_family_info_level.
   */
  @NonNull
  public final TextView familyLevelText;

  @NonNull
  public final LEditText inputEdit;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView sureText;

  /**
   * Parameters come in lookup order, with the input first, not in field order. tvCancel is stored
   * as cancelText and tvSure as sureText.
   */
  private DialogFamilyApplyInBinding(@NonNull FrameLayout rootView,
      @NonNull LEditText inputEdit, @NonNull CircleImageView familyImage,
      @NonNull TextView familyLevelText, @NonNull TextView tvCancel, @NonNull TextView tvSure) {
    this.rootView = rootView;
    this.familyImage = familyImage;
    this.familyLevelText = familyLevelText;
    this.inputEdit = inputEdit;
    this.cancelText = tvCancel;
    this.sureText = tvSure;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFamilyApplyInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFamilyApplyInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so bind gets the dialog's own root. A null parent with attachToParent true
    // throws.
    View root = inflater.inflate(R.layout.dialog_family_apply_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFamilyApplyInBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so that its id can be reported.
    int id;
    // id tracks the current lookup so the throw below can name the first view that was not found.
    missingId: {
      id = R.id.et_input;
      LEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.id_family_info_image;
      CircleImageView idFamilyInfoImage = ViewBindings.findChildViewById(rootView, id);
      if (idFamilyInfoImage == null) {
        break missingId;
      }

      id = R.id.id_family_info_level;
      TextView idFamilyInfoLevel = ViewBindings.findChildViewById(rootView, id);
      if (idFamilyInfoLevel == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      // Arguments must follow the constructor's order. Swapping the two TextView arguments would
      // still compile but would store each view in the other field.
      return new DialogFamilyApplyInBinding((FrameLayout) rootView, etInput, idFamilyInfoImage,
          idFamilyInfoLevel, tvCancel, tvSure);
    }
    // getResourceName throws if the id is unknown, so the message is built only for real resource
    // ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
