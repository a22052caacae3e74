/*
 * Binds one group entry of the celebrity list: a ConstraintLayout holding a RoundRectImageView, a
 * LinearLayoutCompat container and six LTextView labels. inflate builds the tree from
 * family_celebrity_group_item and calls bind. bind can also be called on an existing tree. bind
 * resolves all eight children by id before constructing anything, so callers get either a complete
 * binding or an exception naming the first missing view.
 */
package com.cybemex.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.family.R;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.lib_tools.view.RoundRectImageView;

public final class FamilyCelebrityGroupItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as RoundRectImageView, so the layout must use that class for iv_head; the cast is
   * applied when bind assigns the lookup result.
   */
  @NonNull
  public final RoundRectImageView ivHead;

  /**
   * Only the LinearLayoutCompat container is bound here; views that callers place inside it are
   * not tracked by this object.
   */
  @NonNull
  public final LinearLayoutCompat llActiveUser;

  @NonNull
  public final LTextView tvDes;

  @NonNull
  public final LTextView tvFire;

  @NonNull
  public final LTextView tvLv;

  @NonNull
  public final LTextView tvMaster;

  @NonNull
  public final LTextView tvName;

  @NonNull
  public final LTextView tvNumber;

  private FamilyCelebrityGroupItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectImageView ivHead, @NonNull LinearLayoutCompat llActiveUser,
      @NonNull LTextView tvDes, @NonNull LTextView tvFire, @NonNull LTextView tvLv,
      @NonNull LTextView tvMaster, @NonNull LTextView tvName, @NonNull LTextView tvNumber) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.llActiveUser = llActiveUser;
    this.tvDes = tvDes;
    this.tvFire = tvFire;
    this.tvLv = tvLv;
    this.tvMaster = tvMaster;
    this.tvName = tvName;
    this.tvNumber = tvNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyCelebrityGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyCelebrityGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params, because attach is false. The real attach
    // follows below, so the returned root is never parent.
    View root = inflater.inflate(R.layout.family_celebrity_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyCelebrityGroupItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, from iv_head through tv_number. A null at any step breaks
    // out with id naming that view.
    missingId: {
      id = R.id.iv_head;
      RoundRectImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ll_active_user;
      LinearLayoutCompat llActiveUser = ViewBindings.findChildViewById(rootView, id);
      if (llActiveUser == null) {
        break missingId;
      }

      // The six LTextView lookups that start here all depend on the layout declaring LTextView for
      // these ids. A plain TextView in the layout would fail the cast during bind, not later.
      id = R.id.tv_des;
      LTextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_fire;
      LTextView tvFire = ViewBindings.findChildViewById(rootView, id);
      if (tvFire == null) {
        break missingId;
      }

      id = R.id.tv_lv;
      LTextView tvLv = ViewBindings.findChildViewById(rootView, id);
      if (tvLv == null) {
        break missingId;
      }

      id = R.id.tv_master;
      LTextView tvMaster = ViewBindings.findChildViewById(rootView, id);
      if (tvMaster == null) {
        break missingId;
      }

      id = R.id.tv_name;
      LTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_number;
      LTextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The cast also requires the layout root
      // itself to be a ConstraintLayout.
      return new FamilyCelebrityGroupItemBinding((ConstraintLayout) rootView, ivHead, llActiveUser,
          tvDes, tvFire, tvLv, tvMaster, tvName, tvNumber);
    }
    // For example, if tv_fire is missing while iv_head, ll_active_user and tv_des are present, id
    // holds R.id.tv_fire and the message ends with that resource's package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
