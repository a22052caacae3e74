/*
 * Maps the layout_item_family_info layout, a CardView root holding two ConstraintLayout sections,
 * a circular head image, an active-user LinearLayoutCompat and seven LTextView labels, onto typed
 * public fields. The inflate overloads create the tree and hand its root to bind. bind searches
 * for each child in a fixed order, keeping the current id so that a failure can name it. The
 * constructor runs only once every child is found, and getRoot returns the CardView. Nothing is
 * cached beyond the final fields, so each bind call searches the tree again.
 */
package com.cybemex.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.family.R;
import com.cybemex.lib_tools.view.LCircleImageView;
import com.cybemex.lib_tools.view.LTextView;

public final class LayoutItemFamilyInfoBinding implements ViewBinding {
  /**
   * Private and returned by getRoot as a CardView, the layout's top element.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Bound from cl_bottom; topLayout comes from cl_top.
   */
  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ConstraintLayout topLayout;

  /**
   * Bound from iv_head.
   */
  @NonNull
  public final LCircleImageView headImage;

  /**
   * Bound from ll_active_user.
   */
  @NonNull
  public final LinearLayoutCompat activeUserLayout;

  /**
   * Bound from tv_des; the other LTextView fields come from tv_fire, tv_lv, tv_master,
   * tv_mine_tag, tv_name and tv_number in the same order.
   */
  @NonNull
  public final LTextView descriptionText;

  @NonNull
  public final LTextView fireText;

  @NonNull
  public final LTextView levelText;

  @NonNull
  public final LTextView masterText;

  @NonNull
  public final LTextView mineTagText;

  @NonNull
  public final LTextView nameText;

  @NonNull
  public final LTextView numberText;

  private LayoutItemFamilyInfoBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull ConstraintLayout topLayout,
      @NonNull LCircleImageView headImage, @NonNull LinearLayoutCompat activeUserLayout,
      @NonNull LTextView descriptionText, @NonNull LTextView fireText, @NonNull LTextView levelText,
      @NonNull LTextView masterText, @NonNull LTextView mineTagText, @NonNull LTextView nameText,
      @NonNull LTextView numberText) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.topLayout = topLayout;
    this.headImage = headImage;
    this.activeUserLayout = activeUserLayout;
    this.descriptionText = descriptionText;
    this.fireText = fireText;
    this.levelText = levelText;
    this.masterText = masterText;
    this.mineTagText = mineTagText;
    this.nameText = nameText;
    this.numberText = numberText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemFamilyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the CardView comes back detached and without
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemFamilyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so inflate returns the CardView rather than the parent,
    // and bind can cast it.
    View root = inflater.inflate(R.layout.layout_item_family_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemFamilyInfoBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, reports its resource name.
    int id;
    // The eleven lookups run from cl_bottom to tv_number, each assigning id first. If, say,
    // tv_master is absent, the seven earlier views are found, id is R.Id.tv_master at the break,
    // and tv_mine_tag, tv_name and tv_number are not searched.
    missingId: {
      id = R.Id.cl_bottom;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.Id.cl_top;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.Id.iv_head;
      LCircleImageView headImage = ViewBindings.findChildViewById(rootView, id);
      if (headImage == null) {
        break missingId;
      }

      id = R.Id.ll_active_user;
      LinearLayoutCompat activeUserLayout = ViewBindings.findChildViewById(rootView, id);
      if (activeUserLayout == null) {
        break missingId;
      }

      id = R.Id.tv_des;
      LTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.Id.tv_fire;
      LTextView fireText = ViewBindings.findChildViewById(rootView, id);
      if (fireText == null) {
        break missingId;
      }

      id = R.Id.tv_lv;
      LTextView levelText = ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      id = R.Id.tv_master;
      LTextView masterText = ViewBindings.findChildViewById(rootView, id);
      if (masterText == null) {
        break missingId;
      }

      id = R.Id.tv_mine_tag;
      LTextView mineTagText = ViewBindings.findChildViewById(rootView, id);
      if (mineTagText == null) {
        break missingId;
      }

      id = R.Id.tv_name;
      LTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.Id.tv_number;
      LTextView numberText = ViewBindings.findChildViewById(rootView, id);
      if (numberText == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null; the cast throws ClassCastException
      // unless the layout root is a CardView.
      return new LayoutItemFamilyInfoBinding((CardView) rootView, bottomLayout, topLayout, headImage,
          activeUserLayout, descriptionText, fireText, levelText, masterText, mineTagText,
          nameText, numberText);
    }
    // Reads the name of whatever id was last assigned, which is the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
