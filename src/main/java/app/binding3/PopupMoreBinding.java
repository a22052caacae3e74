/*
 * Binds the more popup layout: a FrameLayout root with one required child, an action sheet
 * LinearLayoutCompat. inflate builds the tree and hands it to bind, which looks the child up by id
 * and throws a NullPointerException naming that id if it is absent.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;

public final class PopupMoreBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final LinearLayoutCompat actionSheetLayout;

  /**
   * No checks here; bind is what guarantees a non-null child.
   */
  public PopupMoreBinding(@NonNull FrameLayout root,
      @NonNull LinearLayoutCompat actionSheetLayout) {
    this.root = root;
    this.actionSheetLayout = actionSheetLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static PopupMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; that is done below, which requires parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.popup_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupMoreBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out to report the missing view's id.
    int id;
    missingId: {
      id = R.ViewIds.action_sheet_layout;
      LinearLayoutCompat actionSheetLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionSheetLayout == null) {
        break missingId;
      }

      return new PopupMoreBinding((FrameLayout) rootView, actionSheetLayout);
    }
    // With a single lookup, the id reported here is always the action sheet's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
