/*
 * Gives typed access to the four children of the activity_edit_photos layout. inflate builds the
 * tree, and bind finds the back view, the photo wall RecyclerView, the save view and the title
 * FrameLayout by id, returning a binding only when all four exist.
 */
package com.cybemex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.login.R;

public final class ActivityEditPhotosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up under R.id.back.
   */
  @NonNull
  public final LImageView backButton;

  @NonNull
  public final RecyclerView photoWallRecyclerview;

  /**
   * Declared as LTextView and looked up under R.id.save, so it is not a Button here, although the
   * developer binding types a view with the same id as Button.
   */
  @NonNull
  public final LTextView saveButton;

  @NonNull
  public final FrameLayout titleLayout;

  private ActivityEditPhotosBinding(@NonNull ConstraintLayout rootView,
      @NonNull LImageView backButton, @NonNull RecyclerView photoWallRecyclerview,
      @NonNull LTextView saveButton, @NonNull FrameLayout titleLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.photoWallRecyclerview = photoWallRecyclerview;
    this.saveButton = saveButton;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams. Attaching is done below and requires parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_edit_photos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditPhotosBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // id is set before each lookup, so on a break it names the view that was missing. If both save
    // and title_layout are absent, save is reported because it is looked up first.
    missingId: {
      id = R.id.back;
      LImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.photo_wall_recyclerview;
      RecyclerView photoWallRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (photoWallRecyclerview == null) {
        break missingId;
      }

      id = R.id.save;
      LTextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.title_layout;
      FrameLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new ActivityEditPhotosBinding((ConstraintLayout) rootView, backButton,
          photoWallRecyclerview, saveButton, titleLayout);
    }
    // Builds the message from the resource name of the missing id and throws instead of returning
    // a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
