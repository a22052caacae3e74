/*
 * Binds a layout whose root is a ConstraintLayout and exposes its children, including guidelines
 * and two plain views, as typed final fields. inflate builds the view tree and passes its root to
 * bind. bind looks up each required child in order and either builds the binding or throws with
 * the name of the first id it cannot find. The root appears twice: privately for getRoot and
 * publicly as rootView0.
 */
package com.cybemex.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.family.R;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;

public final class LayoutComponentBaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final LImageView ivBack;

  @NonNull
  public final Guideline lineHorizontal01;

  @NonNull
  public final Guideline lineVertical0053;

  @NonNull
  public final Guideline lineVertical0947;

  /**
   * The same object as the private root, published as a field so callers can use the root directly
   * beside the other views.
   */
  @NonNull
  public final ConstraintLayout rootView0;

  @NonNull
  public final LTextView tvAction;

  @NonNull
  public final LTextView tvTitle;

  @NonNull
  public final View viewBottom;

  @NonNull
  public final View viewTop;

  private LayoutComponentBaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull LImageView ivBack,
      @NonNull Guideline lineHorizontal01, @NonNull Guideline lineVertical0053,
      @NonNull Guideline lineVertical0947, @NonNull ConstraintLayout rootView0,
      @NonNull LTextView tvAction, @NonNull LTextView tvTitle, @NonNull View viewBottom,
      @NonNull View viewTop) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivBack = ivBack;
    this.lineHorizontal01 = lineHorizontal01;
    this.lineVertical0053 = lineVertical0053;
    this.lineVertical0947 = lineVertical0947;
    this.rootView0 = rootView0;
    this.tvAction = tvAction;
    this.tvTitle = tvTitle;
    this.viewBottom = viewBottom;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutComponentBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutComponentBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here and is done by hand below, so bind always receives the inflated
    // ConstraintLayout and not the parent.
    View root = inflater.inflate(R.layout.layout_component_base, parent, false);
    // Needs a non-null parent whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutComponentBaseBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // break leaves the last attempted id in id, so the exception names the first view not found.
    // For example, with cl_content and iv_back present but line_horizontal_01 absent, the message
    // names line_horizontal_01 and the later lookups never run.
    missingId: {
      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.iv_back;
      LImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.line_horizontal_01;
      Guideline lineHorizontal01 = ViewBindings.findChildViewById(rootView, id);
      if (lineHorizontal01 == null) {
        break missingId;
      }

      id = R.id.line_vertical_0053;
      Guideline lineVertical0053 = ViewBindings.findChildViewById(rootView, id);
      if (lineVertical0053 == null) {
        break missingId;
      }

      id = R.id.line_vertical_0947;
      Guideline lineVertical0947 = ViewBindings.findChildViewById(rootView, id);
      if (lineVertical0947 == null) {
        break missingId;
      }

      // The root is taken by cast and not by lookup because findChildViewById searches only
      // descendants and would never return the root itself. A root that is not a ConstraintLayout
      // throws ClassCastException here, before the remaining lookups.
      ConstraintLayout rootView0 = (ConstraintLayout) rootView;

      id = R.id.tv_action;
      LTextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tv_title;
      LTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_top;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // The first argument and rootView0 are the same object, so the private root and the public
      // field always match.
      return new LayoutComponentBaseBinding((ConstraintLayout) rootView, clContent, ivBack,
          lineHorizontal01, lineVertical0053, lineVertical0947, rootView0, tvAction, tvTitle,
          viewBottom, viewTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
