/*
 * Gives typed access to the eight views of the layout_item_family_members layout: a head view with
 * its FrameLayout container, five TextViews and a gender LImageView, all under a ConstraintLayout
 * root. Callers go through one of the inflate overloads or call bind on an existing root. bind
 * resolves the children in a fixed order and throws, naming the id, at the first one missing. A
 * built binding therefore has every field non-null.
 */
package com.cybemex.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.family.R;
import com.cybemex.lib_tools.view.LImageView;

import com.cybemex.lib_common.old.view.UserHeadView;

public final class LayoutItemFamilyMembersBinding implements ViewBinding {
  /**
   * Private; getRoot returns it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from id_item_family_members_head; headContainer is bound separately from
   * id_item_family_members_head_container.
   */
  @NonNull
  public final UserHeadView headView;

  @NonNull
  public final FrameLayout headContainer;

  @NonNull
  public final TextView lastLoginText;

  @NonNull
  public final TextView livenessText;

  /**
   * Bound from id_item_family_members_liveness_sum, separate from livenessText, which uses
   * id_item_family_members_liveness.
   */
  @NonNull
  public final TextView livenessSumText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView positionText;

  /**
   * Bound from liv_gender, the only id here without the id_item_family_members prefix.
   */
  @NonNull
  public final LImageView genderImage;

  private LayoutItemFamilyMembersBinding(@NonNull ConstraintLayout rootView,
      @NonNull UserHeadView headView, @NonNull FrameLayout headContainer,
      @NonNull TextView lastLoginText, @NonNull TextView livenessText,
      @NonNull TextView livenessSumText, @NonNull TextView nameText,
      @NonNull TextView positionText, @NonNull LImageView genderImage) {
    this.rootView = rootView;
    this.headView = headView;
    this.headContainer = headContainer;
    this.lastLoginText = lastLoginText;
    this.livenessText = livenessText;
    this.livenessSumText = livenessSumText;
    this.nameText = nameText;
    this.positionText = positionText;
    this.genderImage = genderImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemFamilyMembersBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root is returned without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemFamilyMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the ConstraintLayout root; a true value here
    // would return the parent instead and break the cast in bind.
    View root = inflater.inflate(R.layout.layout_item_family_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemFamilyMembersBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, reports its resource name.
    int id;
    // Every lookup starts from the root rather than from headContainer, so the result does not
    // depend on where headView is nested. id is reassigned before each search; for example, a
    // missing id_item_family_members_liveness leaves that id set, and the three views after it are
    // never searched.
    missingId: {
      id = R.Id.id_item_family_members_head;
      UserHeadView headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }

      id = R.Id.id_item_family_members_head_container;
      FrameLayout headContainer = ViewBindings.findChildViewById(rootView, id);
      if (headContainer == null) {
        break missingId;
      }

      id = R.Id.id_item_family_members_last_login;
      TextView lastLoginText = ViewBindings.findChildViewById(rootView, id);
      if (lastLoginText == null) {
        break missingId;
      }

      id = R.Id.id_item_family_members_liveness;
      TextView livenessText = ViewBindings.findChildViewById(rootView, id);
      if (livenessText == null) {
        break missingId;
      }

      id = R.Id.id_item_family_members_liveness_sum;
      TextView livenessSumText = ViewBindings.findChildViewById(rootView, id);
      if (livenessSumText == null) {
        break missingId;
      }

      id = R.Id.id_item_family_members_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.Id.id_item_family_members_position;
      TextView positionText = ViewBindings.findChildViewById(rootView, id);
      if (positionText == null) {
        break missingId;
      }

      id = R.Id.liv_gender;
      LImageView genderImage = ViewBindings.findChildViewById(rootView, id);
      if (genderImage == null) {
        break missingId;
      }

      // Only reached after all eight lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new LayoutItemFamilyMembersBinding((ConstraintLayout) rootView, headView,
          headContainer, lastLoginText, livenessText, livenessSumText, nameText, positionText,
          genderImage);
    }
    // The message names the resource from the last id assigned, which is the view that could not
    // be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
