/*
 * Holds the banner item layout: a ConstraintLayout root containing a single Banner view from the
 * com.youth.banner library. inflate builds the tree from family_celebrity_banner_item and hands it
 * to bind. bind returns an instance only when the Banner child is found.
 */
package com.cybemex.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.family.R;
import com.youth.banner.Banner;

public final class FamilyCelebrityBannerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Banner banner;

  private FamilyCelebrityBannerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Banner banner) {
    this.rootView = rootView;
    this.banner = banner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyCelebrityBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against any container at this
    // point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyCelebrityBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached, and attaching, when requested, goes through addView. The
    // returned root is therefore always this item's ConstraintLayout.
    View root = inflater.inflate(R.layout.family_celebrity_banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyCelebrityBannerItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Even with a single view, the same labelled-break pattern is used. A missing banner
      // therefore produces the standard message carrying its resource name.
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new FamilyCelebrityBannerItemBinding((ConstraintLayout) rootView, banner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
