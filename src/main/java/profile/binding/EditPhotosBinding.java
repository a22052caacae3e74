/*
 * Holds typed references to the views of the activity_edit_photos layout. Both inflate overloads
 * funnel into bind, which looks up each required child by id and builds the binding only when all
 * four are found. Otherwise it throws a NullPointerException naming the first id it could not
 * find. Callers then work with the public final fields and getRoot directly.
 */
package profile.binding;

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
import com.cybemex.profile.R;

public final class EditPhotosBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LImageView backButton;

  @NonNull
  public final RecyclerView photoWallRecyclerView;

  @NonNull
  public final LTextView saveButton;

  @NonNull
  public final FrameLayout titleLayout;

  public EditPhotosBinding(@NonNull ConstraintLayout rootView, @NonNull LImageView backButton,
      @NonNull RecyclerView photoWallRecyclerView, @NonNull LTextView saveButton,
      @NonNull FrameLayout titleLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.photoWallRecyclerView = photoWallRecyclerView;
    this.saveButton = saveButton;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets that parent's layout params; attaching is done by
    // addView, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_edit_photos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditPhotosBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so after a break it names the one that was
    // missing.
    int id;
    missingId: {
      id = R.id.back;
      LImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.photo_wall_recyclerview;
      RecyclerView photoWallRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (photoWallRecyclerView == null) {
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

      // The root itself is cast, so bind needs a ConstraintLayout root or it throws
      // ClassCastException.
      return new EditPhotosBinding((ConstraintLayout) rootView, backButton, photoWallRecyclerView,
          saveButton, titleLayout);
    }
    // Example: if back and photo_wall_recyclerview are found but save is not, id still holds
    // R.id.save and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
