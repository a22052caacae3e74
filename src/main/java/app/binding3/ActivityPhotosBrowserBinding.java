/*
 * Holds the views of the activity_photos_browser layout: the root ConstraintLayout, an LTextView
 * and an LViewPager. Both inflate overloads end in bind, and bind can also be called on a root
 * that is already inflated. bind looks up each child by ID and throws if one is absent, so any
 * instance it returns has every field set.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.lib_tools.view.LViewPager;

public final class ActivityPhotosBrowserBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LTextView photosIndex;

  @NonNull
  public final LViewPager viewpager;

  public ActivityPhotosBrowserBinding(@NonNull ConstraintLayout rootView,
      @NonNull LTextView photosIndex, @NonNull LViewPager viewpager) {
    this.rootView = rootView;
    this.photosIndex = photosIndex;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotosBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotosBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent,
    // while attaching is done below. Because of this, attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_photos_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotosBrowserBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the search, so a break leaves id naming the first
    // missing view. If both children are absent, the message names photos_index because it is
    // checked first.
    missingId: {
      id = R.ViewIds.photos_index;
      LTextView photosIndex = ViewBindings.findChildViewById(rootView, id);
      if (photosIndex == null) {
        break missingId;
      }

      id = R.ViewIds.viewpager;
      LViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new ActivityPhotosBrowserBinding((ConstraintLayout) rootView, photosIndex, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
