/*
 * Binds a single list row layout, R.layout.list_item, holding a delete image and a text view, for
 * callers such as list adapters. inflate creates the row and hands it to bind, which looks up both
 * ids and throws naming the first missing one.
 */
package app.login.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.login.R;

public final class ListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView deleteImageView;

  @NonNull
  public final LTextView listItemTextView;

  public ListItemBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView deleteImageView, @NonNull LTextView listItemTextView) {
    this.rootLayout = rootLayout;
    this.deleteImageView = deleteImageView;
    this.listItemTextView = listItemTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the row root itself because attachToRoot is false; attaching, when
    // requested, is done by addView on a parent that must then be non-null.
    View root = inflater.inflate(R.layout.list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The delete image is checked first, so if both views are absent the delete id is the one
      // reported.
      id = R.ViewIds.delete;
      ImageView deleteImageView = ViewBindings.findChildViewById(rootView, id);
      if (deleteImageView == null) {
        break missingId;
      }

      id = R.ViewIds.tv_list_item;
      LTextView listItemTextView = ViewBindings.findChildViewById(rootView, id);
      if (listItemTextView == null) {
        break missingId;
      }

      // The row root must be a ConstraintLayout, or this cast fails with ClassCastException.
      return new ListItemBinding((ConstraintLayout) rootView, deleteImageView, listItemTextView);
    }
    // Converts the id of the missing view to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
