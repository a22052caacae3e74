/*
 * Binds R.layout.layout_dialog_room_action_sheet, whose FrameLayout root must contain a
 * RecyclerView and a TextView with ids recycler_view and title. inflate builds the tree, and bind
 * checks both children in order and throws naming the first missing id.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;

public final class RoomActionSheetBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  public RoomActionSheetBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView title) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomActionSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless overload: the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomActionSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root, not parent; the separate addView honours
    // attachToParent and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_dialog_room_action_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomActionSheetBinding bind(@NonNull View rootView) {
    // A lookup that finds no view leaves the block; the error below reports its id.
    int id;
    missingId: {
      id = R.ViewIds.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.ViewIds.title;
      // Reached only if recycler_view was found, so a layout missing both reports recycler_view.
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast requires a FrameLayout; another type throws ClassCastException.
      return new RoomActionSheetBinding((FrameLayout) rootView, recyclerView, title);
    }
    // getResourceName turns the int id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
