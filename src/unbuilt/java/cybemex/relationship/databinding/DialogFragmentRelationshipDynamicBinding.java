/*
 * Binds the views of the dialog_fragment_relationship_dynamic layout into one object: sixteen
 * child views become public final fields, and getRoot returns the ConstraintLayout at the top. A
 * caller either inflates the layout through one of the two inflate methods, which both end in
 * bind, or hands an already inflated root straight to bind. bind looks up every required id in a
 * fixed order and builds an instance only once all sixteen are found, so a built instance never
 * holds a null field. A missing view stops binding with a NullPointerException that carries that
 * view's resource name.
 */
package cybemex.relationship.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LButton;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;

import cybemex.project.common.effect.vap.VapViewGroup;
import cybemex.relationship.R;
import cybemex.relationship.view.RelationshipRelEffectDecorView;

public final class DialogFragmentRelationshipDynamicBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, typed as the ConstraintLayout that the cast
   * in bind requires the root to be.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LButton btnCancel;

  @NonNull
  public final LButton btnConfirm;

  @NonNull
  public final LButton btnReUpload;

  @NonNull
  public final ImageView itemBg;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivTwoBg;

  /**
   * The four Guidelines are looked up and required like every other view, so removing any one of
   * them from the layout makes bind throw.
   */
  @NonNull
  public final Guideline line1;

  @NonNull
  public final Guideline line2;

  @NonNull
  public final Guideline line3;

  @NonNull
  public final Guideline line4;

  @NonNull
  public final LImageView livCardClose;

  @NonNull
  public final LImageView livRelationshipBg;

  @NonNull
  public final LTextView ltvRelationName;

  @NonNull
  public final LTextView ltvRelationTitle;

  @NonNull
  public final VapViewGroup vgRelationshipBg;

  @NonNull
  public final RelationshipRelEffectDecorView vgRelationshipRel;

  /**
   * Private, so bind is the only way to get an instance. It stores the views it is given without
   * checking them, because bind has already rejected every null.
   */
  private DialogFragmentRelationshipDynamicBinding(@NonNull ConstraintLayout rootView,
      @NonNull LButton btnCancel, @NonNull LButton btnConfirm, @NonNull LButton btnReUpload,
      @NonNull ImageView itemBg, @NonNull ImageView ivBg, @NonNull ImageView ivTwoBg,
      @NonNull Guideline line1, @NonNull Guideline line2, @NonNull Guideline line3,
      @NonNull Guideline line4, @NonNull LImageView livCardClose,
      @NonNull LImageView livRelationshipBg, @NonNull LTextView ltvRelationName,
      @NonNull LTextView ltvRelationTitle, @NonNull VapViewGroup vgRelationshipBg,
      @NonNull RelationshipRelEffectDecorView vgRelationshipRel) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.btnReUpload = btnReUpload;
    this.itemBg = itemBg;
    this.ivBg = ivBg;
    this.ivTwoBg = ivTwoBg;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.livCardClose = livCardClose;
    this.livRelationshipBg = livRelationshipBg;
    this.ltvRelationName = ltvRelationName;
    this.ltvRelationTitle = ltvRelationTitle;
    this.vgRelationshipBg = vgRelationshipBg;
    this.vgRelationshipRel = vgRelationshipRel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds it somewhere.
   */
  @NonNull
  public static DialogFragmentRelationshipDynamicBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentRelationshipDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, so the inflater returns the new root rather than the parent; a
    // given parent only supplies layout params suited to it. Attaching is done by hand below so
    // that bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.dialog_fragment_relationship_dynamic, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentRelationshipDynamicBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block and set before each lookup, so after a break it still
    // holds the id of the view that was not found.
    int id;
    // Lookups run in this fixed order, and if several views are missing only the first in that
    // order is reported. Example: with btn_confirm absent, btn_cancel is found, id is then set to
    // btn_confirm, the lookup returns null, and control jumps past the block with id still set to
    // btn_confirm.
    missingId: {
      id = R.ViewIds.btn_cancel;
      LButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.ViewIds.btn_confirm;
      LButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.ViewIds.btn_re_upload;
      LButton btnReUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnReUpload == null) {
        break missingId;
      }

      id = R.ViewIds.item_bg;
      ImageView itemBg = ViewBindings.findChildViewById(rootView, id);
      if (itemBg == null) {
        break missingId;
      }

      id = R.ViewIds.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.ViewIds.iv_two_bg;
      ImageView ivTwoBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTwoBg == null) {
        break missingId;
      }

      id = R.ViewIds.line1;
      Guideline line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.ViewIds.line2;
      Guideline line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.ViewIds.line3;
      Guideline line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.ViewIds.line4;
      Guideline line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = R.ViewIds.liv_card_close;
      LImageView livCardClose = ViewBindings.findChildViewById(rootView, id);
      if (livCardClose == null) {
        break missingId;
      }

      id = R.ViewIds.liv_relationship_bg;
      LImageView livRelationshipBg = ViewBindings.findChildViewById(rootView, id);
      if (livRelationshipBg == null) {
        break missingId;
      }

      id = R.ViewIds.ltv_relation_name;
      LTextView ltvRelationName = ViewBindings.findChildViewById(rootView, id);
      if (ltvRelationName == null) {
        break missingId;
      }

      id = R.ViewIds.ltv_relation_title;
      LTextView ltvRelationTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltvRelationTitle == null) {
        break missingId;
      }

      id = R.ViewIds.vg_relationship_bg;
      VapViewGroup vgRelationshipBg = ViewBindings.findChildViewById(rootView, id);
      if (vgRelationshipBg == null) {
        break missingId;
      }

      id = R.ViewIds.vg_relationship_rel;
      RelationshipRelEffectDecorView vgRelationshipRel = ViewBindings.findChildViewById(rootView, id);
      if (vgRelationshipRel == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root must be a ConstraintLayout; any other
      // root type throws ClassCastException here instead of the missing-view error.
      return new DialogFragmentRelationshipDynamicBinding((ConstraintLayout) rootView, btnCancel,
          btnConfirm, btnReUpload, itemBg, ivBg, ivTwoBg, line1, line2, line3, line4, livCardClose,
          livRelationshipBg, ltvRelationName, ltvRelationTitle, vgRelationshipBg, vgRelationshipRel);
    }
    // getResourceName turns the numeric id into the resource's full name, of the form
    // package:type/entry, so the message names the view instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
