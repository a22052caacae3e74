/*
 * Builds or wraps the layout_ins_item_img tree and exposes its ConstraintLayout root and one
 * RecyclerView child. inflate creates the tree without attaching it, optionally adds it to the
 * parent, then calls bind. bind throws if no view with id photo_item_recyclerview exists beneath
 * the root.
 */
package profile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.profile.R;

public final class InsItemImgBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView photoItemRecyclerview;

  public InsItemImgBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView photoItemRecyclerview) {
    this.rootView = rootView;
    this.photoItemRecyclerview = photoItemRecyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InsItemImgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout params declared on the XML root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InsItemImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the returned view is the inflated root; attaching happens
    // below only when asked.
    View root = inflater.inflate(R.layout.layout_ins_item_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InsItemImgBinding bind(@NonNull View rootView) {
    // Leaves the block if the view is missing; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.photo_item_recyclerview;
      RecyclerView photoItemRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (photoItemRecyclerview == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new InsItemImgBinding((ConstraintLayout) rootView, photoItemRecyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
