/*
 * Gives typed, non-null references to the id-bearing views of the activity_register layout: a
 * register button, name and gender fields, three images, a title, a top view and five Guidelines.
 * The inflate overloads build the tree and pass it to bind. bind resolves each id once in a fixed
 * order and throws on the first missing one. The private constructor stores the results and
 * nothing else.
 */
package com.cybemex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LButton;
import com.cybemex.lib_tools.view.LCircleImageView;
import com.cybemex.lib_tools.view.LEditText;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.login.R;

/**
 * All fields are final and non-null for the same reason as in the privacy binding: an instance
 * exists only after every lookup has succeeded.
 */
public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final LButton btnRegister;

  @NonNull
  public final LTextView genderTextView;

  @NonNull
  public final LEditText nameEditText;

  @NonNull
  public final LImageView backImage;

  @NonNull
  public final LCircleImageView headImage;

  @NonNull
  public final LImageView topImage;

  @NonNull
  public final Guideline horizontalLine01;

  @NonNull
  public final Guideline verticalLine006;

  @NonNull
  public final Guideline verticalLine04;

  @NonNull
  public final Guideline verticalLine06;

  @NonNull
  public final Guideline verticalLine094;

  @NonNull
  public final LTextView titleTextView;

  /**
   * Typed as plain View, so its lookup accepts a view of any class under view_top and cannot fail
   * its cast.
   */
  @NonNull
  public final View topView;

  /**
   * The argument order must match the call in bind, because the two LImageView parameters and the
   * five Guideline parameters could be swapped without a compile error.
   */
  private ActivityRegisterBinding(@NonNull ConstraintLayout root, @NonNull LButton btnRegister,
      @NonNull LTextView genderTextView, @NonNull LEditText nameEditText,
      @NonNull LImageView backImage, @NonNull LCircleImageView headImage,
      @NonNull LImageView topImage, @NonNull Guideline horizontalLine01,
      @NonNull Guideline verticalLine006, @NonNull Guideline verticalLine04,
      @NonNull Guideline verticalLine06, @NonNull Guideline verticalLine094,
      @NonNull LTextView titleTextView, @NonNull View topView) {
    this.root = root;
    this.btnRegister = btnRegister;
    this.genderTextView = genderTextView;
    this.nameEditText = nameEditText;
    this.backImage = backImage;
    this.headImage = headImage;
    this.topImage = topImage;
    this.horizontalLine01 = horizontalLine01;
    this.verticalLine006 = verticalLine006;
    this.verticalLine04 = verticalLine04;
    this.verticalLine06 = verticalLine06;
    this.verticalLine094 = verticalLine094;
    this.titleTextView = titleTextView;
    this.topView = topView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes have no parent from which to
    // build params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflated root, not parent, is returned; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Keeps the last id tried so that a break can report exactly which view was missing.
    int id;
    missingId: {
      id = R.IdRes.btn_register;
      LButton btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      // The id et_gender is bound as an LTextView while et_name is an LEditText; the variable type
      // decides the cast, so a mismatched view class throws ClassCastException.
      id = R.IdRes.et_gender;
      LTextView genderTextView = ViewBindings.findChildViewById(rootView, id);
      if (genderTextView == null) {
        break missingId;
      }

      id = R.IdRes.et_name;
      LEditText nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.IdRes.iv_back;
      LImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.IdRes.iv_head;
      LCircleImageView headImage = ViewBindings.findChildViewById(rootView, id);
      if (headImage == null) {
        break missingId;
      }

      id = R.IdRes.iv_top;
      LImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      id = R.IdRes.line_horizontal_01;
      Guideline horizontalLine01 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalLine01 == null) {
        break missingId;
      }

      id = R.IdRes.line_vertical_006;
      Guideline verticalLine006 = ViewBindings.findChildViewById(rootView, id);
      if (verticalLine006 == null) {
        break missingId;
      }

      id = R.IdRes.line_vertical_04;
      Guideline verticalLine04 = ViewBindings.findChildViewById(rootView, id);
      if (verticalLine04 == null) {
        break missingId;
      }

      id = R.IdRes.line_vertical_06;
      Guideline verticalLine06 = ViewBindings.findChildViewById(rootView, id);
      if (verticalLine06 == null) {
        break missingId;
      }

      id = R.IdRes.line_vertical_094;
      Guideline verticalLine094 = ViewBindings.findChildViewById(rootView, id);
      if (verticalLine094 == null) {
        break missingId;
      }

      id = R.IdRes.tv_title;
      LTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.IdRes.view_top;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all thirteen children have been found.
      return new ActivityRegisterBinding((ConstraintLayout) rootView, btnRegister, genderTextView,
          nameEditText, backImage, headImage, topImage, horizontalLine01, verticalLine006,
          verticalLine04, verticalLine06, verticalLine094, titleTextView, topView);
    }
    // Only a break reaches this line; id still holds the first missing view's id, which is turned
    // into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
