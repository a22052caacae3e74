/*
 * Turns the approve-list screen layout into typed, non-null view references. inflate builds the
 * view tree from R.layout.layout_activity_family_approve_list and passes its root to bind. bind
 * looks up each required child by id and throws as soon as one is absent. The constructor is
 * private, so instances come only from bind, and every public field holds a view that was actually
 * found. The container field and the root are one ConstraintLayout object.
 */
package com.cybemex.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.family.R;

import com.cybemex.lib_common.chat.view.FlexibleRecycleView;

public final class LayoutActivityFamilyApproveListBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind stores this same object in container as well.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ConstraintLayout clBottomLayout;

  /**
   * This view is not looked up by id: bind casts the root itself into it, so it can never be
   * reported missing.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout flTitleLayout;

  @NonNull
  public final TextView idFamilyApproveAll;

  @NonNull
  public final TextView idFamilyIgnoreAll;

  @NonNull
  public final FlexibleRecycleView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private LayoutActivityFamilyApproveListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView back, @NonNull ConstraintLayout clBottomLayout,
      @NonNull ConstraintLayout container, @NonNull FrameLayout flTitleLayout,
      @NonNull TextView idFamilyApproveAll, @NonNull TextView idFamilyIgnoreAll,
      @NonNull FlexibleRecycleView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.back = back;
    this.clBottomLayout = clBottomLayout;
    this.container = container;
    this.flTitleLayout = flTitleLayout;
    this.idFamilyApproveAll = idFamilyApproveAll;
    this.idFamilyIgnoreAll = idFamilyIgnoreAll;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActivityFamilyApproveListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Delegates all view lookup to bind, so both inflate overloads fail in the same way when the
   * layout lacks a required id.
   */
  @NonNull
  public static LayoutActivityFamilyApproveListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so the returned root is always the inflated
    // view and not the parent; parent only lends layout params here.
    View root = inflater.inflate(R.layout.layout_activity_family_approve_list, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActivityFamilyApproveListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Control leaves this labeled block only through a break, with id already set to the failed
    // lookup; success returns from inside it.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.cl_bottom_layout;
      ConstraintLayout clBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (clBottomLayout == null) {
        break missingId;
      }

      // If bind gets a root that is not a ConstraintLayout, this cast throws ClassCastException
      // before any later lookup runs.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.fl_title_layout;
      FrameLayout flTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (flTitleLayout == null) {
        break missingId;
      }

      id = R.id.id_family_approve_all;
      TextView idFamilyApproveAll = ViewBindings.findChildViewById(rootView, id);
      if (idFamilyApproveAll == null) {
        break missingId;
      }

      id = R.id.id_family_ignore_all;
      TextView idFamilyIgnoreAll = ViewBindings.findChildViewById(rootView, id);
      if (idFamilyIgnoreAll == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      FlexibleRecycleView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned non-null, which is what makes the non-null
      // annotations on the fields hold.
      return new LayoutActivityFamilyApproveListBinding((ConstraintLayout) rootView, back,
          clBottomLayout, container, flTitleLayout, idFamilyApproveAll, idFamilyIgnoreAll,
          recyclerView, swipeRefreshLayout);
    }
    // Checks run in the order written, so if both back and recycler_view are absent, id still
    // holds R.id.back and the message names only that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
