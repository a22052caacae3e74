/*
 * Holds typed references to the eight views of one approval list row under a ConstraintLayout
 * root: an operation FrameLayout, five text views, a HeadDecorView and a VipNameView. inflate
 * builds the row from layout_family_approve_list_item and hands the root to bind. bind looks each
 * child up by ID in a fixed order and calls the private constructor only after all eight are
 * found. Once bind has returned, any field can therefore be read without a null check.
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

import com.cybemex.lib_common.old.view.HeadDecorView;
import com.cybemex.lib_common.old.view.VipNameView;

public final class LayoutFamilyApproveListItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind obtains it by casting, so the layout's top element must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout optLayout;

  @NonNull
  public final TextView approve;

  @NonNull
  public final TextView approveReason;

  @NonNull
  public final TextView approveStatus;

  @NonNull
  public final TextView approveUserName;

  @NonNull
  public final TextView ignore;

  @NonNull
  public final HeadDecorView userHead;

  @NonNull
  public final VipNameView userName;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private LayoutFamilyApproveListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout optLayout, @NonNull TextView approve, @NonNull TextView approveReason,
      @NonNull TextView approveStatus, @NonNull TextView approveUserName,
      @NonNull TextView ignore, @NonNull HeadDecorView userHead, @NonNull VipNameView userName) {
    this.rootView = rootView;
    this.optLayout = optLayout;
    this.approve = approve;
    this.approveReason = approveReason;
    this.approveStatus = approveStatus;
    this.approveUserName = approveUserName;
    this.ignore = ignore;
    this.userHead = userHead;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false. Root attributes that need a parent's LayoutParams are
   * therefore not applied, and the view stays detached until the caller adds it.
   */
  @NonNull
  public static LayoutFamilyApproveListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFamilyApproveListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams for the row from
    // that parent while leaving the attach step to the check below.
    View root = inflater.inflate(R.layout.layout_family_approve_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFamilyApproveListItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // Lookups run in the order shown, with user_head and user_name last. A row missing both the
    // status text and the head therefore reports tv_approve_status.
    missingId: {
      id = R.id.fl_opt_layout;
      FrameLayout optLayout = ViewBindings.findChildViewById(rootView, id);
      if (optLayout == null) {
        break missingId;
      }

      id = R.id.tv_approve;
      TextView approve = ViewBindings.findChildViewById(rootView, id);
      if (approve == null) {
        break missingId;
      }

      id = R.id.tv_approve_reason;
      TextView approveReason = ViewBindings.findChildViewById(rootView, id);
      if (approveReason == null) {
        break missingId;
      }

      id = R.id.tv_approve_status;
      TextView approveStatus = ViewBindings.findChildViewById(rootView, id);
      if (approveStatus == null) {
        break missingId;
      }

      id = R.id.tv_approve_user_name;
      TextView approveUserName = ViewBindings.findChildViewById(rootView, id);
      if (approveUserName == null) {
        break missingId;
      }

      id = R.id.tv_ignore;
      TextView ignore = ViewBindings.findChildViewById(rootView, id);
      if (ignore == null) {
        break missingId;
      }

      id = R.id.user_head;
      HeadDecorView userHead = ViewBindings.findChildViewById(rootView, id);
      if (userHead == null) {
        break missingId;
      }

      id = R.id.user_name;
      VipNameView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      return new LayoutFamilyApproveListItemBinding((ConstraintLayout) rootView, optLayout, approve,
          approveReason, approveStatus, approveUserName, ignore, userHead, userName);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
