/*
 * Binds a dialog layout with a FrameLayout root to ten typed final fields: two LEditText inputs,
 * four image views, three text views and a LinearLayout container. Callers get the binding from
 * inflate, which inflates the tree and optionally attaches it, or from bind on an existing root.
 * bind looks up all ten children in a fixed order and throws with the name of the first absent id.
 * The private constructor sets each field once, and the fields never change afterwards.
 */
package com.cybemex.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.family.R;
import com.cybemex.lib_tools.view.LEditText;

public final class LayoutDialogFamilyJoinLimitBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnSure;

  @NonNull
  public final ImageView familyLevelMinus;

  @NonNull
  public final ImageView familyLevelPlus;

  @NonNull
  public final ImageView familyPopMinus;

  @NonNull
  public final ImageView familyPopPlus;

  /**
   * Typed as LEditText, so a different class under input_level throws ClassCastException in bind
   * rather than the missing-view exception.
   */
  @NonNull
  public final LEditText inputLevel;

  @NonNull
  public final LEditText inputPop;

  @NonNull
  public final TextView level;

  /**
   * Bound like any other child. Lookups search all descendants of the root, so whether other views
   * sit inside this container does not affect bind.
   */
  @NonNull
  public final LinearLayout llContentViewContainer;

  @NonNull
  public final TextView pop;

  private LayoutDialogFamilyJoinLimitBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnSure, @NonNull ImageView familyLevelMinus,
      @NonNull ImageView familyLevelPlus, @NonNull ImageView familyPopMinus,
      @NonNull ImageView familyPopPlus, @NonNull LEditText inputLevel, @NonNull LEditText inputPop,
      @NonNull TextView level, @NonNull LinearLayout llContentViewContainer,
      @NonNull TextView pop) {
    this.rootView = rootView;
    this.btnSure = btnSure;
    this.familyLevelMinus = familyLevelMinus;
    this.familyLevelPlus = familyLevelPlus;
    this.familyPopMinus = familyPopMinus;
    this.familyPopPlus = familyPopPlus;
    this.inputLevel = inputLevel;
    this.inputPop = inputPop;
    this.level = level;
    this.llContentViewContainer = llContentViewContainer;
    this.pop = pop;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogFamilyJoinLimitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogFamilyJoinLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind gets this dialog's own root; attaching happens below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_dialog_family_join_limit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogFamilyJoinLimitBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // id is set before each lookup, so when a null check breaks out, id names that view. With
    // btn_sure and both level images present but family_pop_minus absent, the message names
    // family_pop_minus and the later ids are not checked.
    missingId: {
      id = R.id.btn_sure;
      TextView btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.family_level_minus;
      ImageView familyLevelMinus = ViewBindings.findChildViewById(rootView, id);
      if (familyLevelMinus == null) {
        break missingId;
      }

      id = R.id.family_level_plus;
      ImageView familyLevelPlus = ViewBindings.findChildViewById(rootView, id);
      if (familyLevelPlus == null) {
        break missingId;
      }

      id = R.id.family_pop_minus;
      ImageView familyPopMinus = ViewBindings.findChildViewById(rootView, id);
      if (familyPopMinus == null) {
        break missingId;
      }

      id = R.id.family_pop_plus;
      ImageView familyPopPlus = ViewBindings.findChildViewById(rootView, id);
      if (familyPopPlus == null) {
        break missingId;
      }

      id = R.id.input_level;
      LEditText inputLevel = ViewBindings.findChildViewById(rootView, id);
      if (inputLevel == null) {
        break missingId;
      }

      id = R.id.input_pop;
      LEditText inputPop = ViewBindings.findChildViewById(rootView, id);
      if (inputPop == null) {
        break missingId;
      }

      id = R.id.level;
      TextView level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      id = R.id.ll_content_view_container;
      LinearLayout llContentViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContentViewContainer == null) {
        break missingId;
      }

      id = R.id.pop;
      TextView pop = ViewBindings.findChildViewById(rootView, id);
      if (pop == null) {
        break missingId;
      }

      // All ten children are non-null here; casting the root to FrameLayout is the last check
      // before construction.
      return new LayoutDialogFamilyJoinLimitBinding((FrameLayout) rootView, btnSure,
          familyLevelMinus, familyLevelPlus, familyPopMinus, familyPopPlus, inputLevel, inputPop,
          level, llContentViewContainer, pop);
    }
    // Converts the numeric id into its resource name, so the error message identifies the view by
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
