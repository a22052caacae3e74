/*
 * Binds the layout_family_photos_fragment layout, rooted in a ConstraintLayout, to two typed
 * fields: the photo wall list and the no-data text. inflate produces the root and passes it to
 * bind. bind checks that both children exist before building the instance through the private
 * constructor.
 */
package com.cybemex.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.family.R;

public final class LayoutFamilyPhotosFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView photoWallRecyclerView;

  @NonNull
  public final TextView noDataText;

  private LayoutFamilyPhotosFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView photoWallRecyclerView, @NonNull TextView noDataText) {
    this.rootView = rootView;
    this.photoWallRecyclerView = photoWallRecyclerView;
    this.noDataText = noDataText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFamilyPhotosFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left detached and gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFamilyPhotosFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_family_photos_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFamilyPhotosFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The list is looked up first, so when both views are missing the exception names
    // photo_wall_recyclerview rather than tvNoData.
    missingId: {
      id = R.ViewIds.photo_wall_recyclerview;
      RecyclerView photoWallRecyclerView =
          (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (photoWallRecyclerView == null) {
        break missingId;
      }

      id = R.ViewIds.tvNoData;
      TextView noDataText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noDataText == null) {
        break missingId;
      }

      // Casting the root means bind throws ClassCastException when it is given a view that is not
      // a ConstraintLayout.
      return new LayoutFamilyPhotosFragmentBinding((ConstraintLayout) rootView,
          photoWallRecyclerView, noDataText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
