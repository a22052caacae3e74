/*
 * Wraps the personal_photos_item layout, whose root is itself the ImageView. bind does no child
 * lookups: it casts the root and stores it as both root and image. The inflate overloads inflate
 * the layout and pass the result to bind.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

public final class PersonalPhotosItemBinding implements ViewBinding {
  @NonNull
  public final ImageView root;

  /**
   * The same object as root, because bind passes rootView for both arguments.
   */
  @NonNull
  public final ImageView image;

  public PersonalPhotosItemBinding(@NonNull ImageView root, @NonNull ImageView image) {
    this.root = root;
    this.image = image;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return root;
  }

  @NonNull
  public static PersonalPhotosItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalPhotosItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the parent supplies layout parameters only; a true attachToParent
    // with a null parent throws in addView.
    View root = inflater.inflate(R.layout.personal_photos_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalPhotosItemBinding bind(@NonNull View rootView) {
    // The only failure paths are a null rootView, reported with the message "rootView", and a
    // non-ImageView root, which throws ClassCastException at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ImageView image = (ImageView) rootView;

    return new PersonalPhotosItemBinding((ImageView) rootView, image);
  }
}
