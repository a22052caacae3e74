/*
 * Gives typed access to the six views of the layout_fragment_family_background layout: two
 * WrapContentGridView grids, two ConstraintLayout containers and two TextViews. A caller inflates
 * through either inflate overload or binds an already inflated root; both paths go through bind.
 * bind checks the children one by one and stops at the first absent id, so a binding, once built,
 * has every field set. getRoot returns the FrameLayout at the top of the layout.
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

import cybemex.project.common.tool.WrapContentGridView;

public final class LayoutFragmentFamilyBackgroundBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as FrameLayout rather than plain View.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Bound from the view whose id is backgroud_gridview; the field name and the id differ, so a
   * search by id must use the id's spelling.
   */
  @NonNull
  public final WrapContentGridView backgroundGridView;

  @NonNull
  public final ConstraintLayout container2;

  @NonNull
  public final ConstraintLayout container3;

  @NonNull
  public final WrapContentGridView customBgGridView;

  /**
   * Bound from id text2, as textThree is from text3.
   */
  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textThree;

  private LayoutFragmentFamilyBackgroundBinding(@NonNull FrameLayout rootView,
      @NonNull WrapContentGridView backgroundGridView, @NonNull ConstraintLayout container2,
      @NonNull ConstraintLayout container3, @NonNull WrapContentGridView customBgGridView,
      @NonNull TextView textTwo, @NonNull TextView textThree) {
    this.rootView = rootView;
    this.backgroundGridView = backgroundGridView;
    this.container2 = container2;
    this.container3 = container3;
    this.customBgGridView = customBgGridView;
    this.textTwo = textTwo;
    this.textThree = textThree;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFragmentFamilyBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, which gives a detached root with no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFragmentFamilyBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the FrameLayout root itself; when the
    // caller asks to attach, the root is added to the parent separately on the next lines.
    View root = inflater.inflate(R.layout.layout_fragment_family_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFragmentFamilyBackgroundBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, reports its resource name.
    int id;
    // Lookups run in field order, each storing its id before searching. If only custom_bg_gridview
    // is missing, the first three succeed, id becomes R.Id.custom_bg_gridview, and the break skips
    // text2 and text3 entirely.
    missingId: {
      id = R.Id.backgroud_gridview;
      WrapContentGridView backgroundGridView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundGridView == null) {
        break missingId;
      }

      id = R.Id.container2;
      ConstraintLayout container2 = ViewBindings.findChildViewById(rootView, id);
      if (container2 == null) {
        break missingId;
      }

      id = R.Id.container3;
      ConstraintLayout container3 = ViewBindings.findChildViewById(rootView, id);
      if (container3 == null) {
        break missingId;
      }

      id = R.Id.custom_bg_gridview;
      WrapContentGridView customBgGridView = ViewBindings.findChildViewById(rootView, id);
      if (customBgGridView == null) {
        break missingId;
      }

      id = R.Id.text2;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.Id.text3;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      // Runs only after all six children are found; the cast throws ClassCastException if the
      // layout's root is not a FrameLayout.
      return new LayoutFragmentFamilyBackgroundBinding((FrameLayout) rootView, backgroundGridView,
          container2, container3, customBgGridView, textTwo, textThree);
    }
    // id still holds the value set just before the failed lookup, so the resource name in the
    // message matches the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
