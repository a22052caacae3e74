/*
 * Binds the layout_item_family_applicant layout to typed fields: an action Button, a UserHeadView,
 * and level and name TextViews under a ConstraintLayout root. Inflation and binding share one
 * path: each inflate overload builds the view tree and passes its root to bind. bind resolves the
 * four children in order and throws on the first one that is absent, so the binding never exists
 * with a missing view.
 */
package com.cybemex.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.family.R;

import com.cybemex.lib_common.old.view.UserHeadView;

public final class LayoutItemFamilyApplicantBinding implements ViewBinding {
  /**
   * Private and read through getRoot, which returns it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final UserHeadView headView;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final TextView nameText;

  private LayoutItemFamilyApplicantBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button actionButton, @NonNull UserHeadView headView, @NonNull TextView levelText,
      @NonNull TextView nameText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.headView = headView;
    this.levelText = levelText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemFamilyApplicantBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach; the returned root is not in any hierarchy until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemFamilyApplicantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only lends its layout params here because attachToRoot is false;
    // this keeps the return value the layout root that bind needs rather than the parent.
    View root = inflater.inflate(R.layout.layout_item_family_applicant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemFamilyApplicantBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, reports its resource name.
    int id;
    // id is set before every lookup so that after a break it names the missing view. For example,
    // when action and head are found but id_item_family_applicant_level is not, the message
    // reports that id and nameText is never searched.
    missingId: {
      id = R.Id.id_item_family_applicant_action;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.Id.id_item_family_applicant_head;
      UserHeadView headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }

      id = R.Id.id_item_family_applicant_level;
      TextView levelText = ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      id = R.Id.id_item_family_applicant_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The cast holds only if the layout's root element is a ConstraintLayout; any other root
      // type throws ClassCastException here.
      return new LayoutItemFamilyApplicantBinding((ConstraintLayout) rootView, actionButton,
          headView, levelText, nameText);
    }
    // Turns the numeric id into its package:type/entry name so the failure message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
