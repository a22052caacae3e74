/*
 * Wraps R.layout.dialog_call_list, whose LinearLayout root must contain a ListView with id
 * listview; inflate builds the tree and bind resolves and checks that one child.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;

public final class CallListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ListView listview;

  public CallListBinding(@NonNull LinearLayout rootView, @NonNull ListView listview) {
    this.rootView = rootView;
    this.listview = listview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added afterwards only when attachToParent is true, which then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.dialog_call_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallListBinding bind(@NonNull View rootView) {
    // A lookup that finds no view leaves the block; the error below reports its id.
    int id;
    missingId: {
      id = R.ViewIds.listview;
      // The generic lookup casts without a check, so a view of another class under this id throws
      // ClassCastException on this assignment.
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      // Cast fails with ClassCastException if the layout's root is not a LinearLayout.
      return new CallListBinding((LinearLayout) rootView, listview);
    }
    // Only reached after the break, with id still set to the listview lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
