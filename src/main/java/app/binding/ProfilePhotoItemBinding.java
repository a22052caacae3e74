/*
 * Binds the profile photo item layout, whose constraint layout root holds a single rounded image
 * view. inflate creates the tree from the layout resource and hands it to bind, which either
 * returns the holder or throws with the missing id's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.RoundRectImageView;
import com.cybemex.room_rennorex.R;

public final class ProfilePhotoItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RoundRectImageView photo;

  public ProfilePhotoItemBinding(@NonNull ConstraintLayout root,
      @NonNull RoundRectImageView photo) {
    this.root = root;
    this.photo = photo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProfilePhotoItemBinding bind(@NonNull View view) {
    // The required child is looked up; if missing, it is reported by its id.
    int id;
    // With only one lookup, the block either returns from inside or falls through to the throw
    // with id still set to R.id.photo_image.
    missingId: {
      id = R.id.photo_image;
      RoundRectImageView photo = ViewBindings.findChildViewById(view, id);
      if (photo == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws a ClassCastException.
      return new ProfilePhotoItemBinding((ConstraintLayout) view, photo);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ProfilePhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfilePhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; the view is added to it below, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_profile_photo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
