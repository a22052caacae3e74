/*
 * Gives typed access to the views of the layout_debugdialog layout: a LinearLayout root holding a
 * ListView and an EditText. Either inflate overload builds the view tree and hands its root to
 * bind, which looks up both children by id and fails with a NullPointerException naming the first
 * id it cannot find. All three references are final, so one binding instance always points at one
 * fixed view tree.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;

public final class DebugDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ListView debugList;

  @NonNull
  public final EditText debugSearch;

  public DebugDialogBinding(@NonNull LinearLayout rootView, @NonNull ListView debugList,
      @NonNull EditText debugSearch) {
    this.rootView = rootView;
    this.debugList = debugList;
    this.debugSearch = debugSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // the parent without adding it; adding happens below only on request, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_debugdialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugDialogBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.debug_list;
      ListView debugList = ViewBindings.findChildViewById(rootView, id);
      if (debugList == null) {
        break missingId;
      }

      id = R.id.debug_search;
      EditText debugSearch = ViewBindings.findChildViewById(rootView, id);
      if (debugSearch == null) {
        break missingId;
      }

      return new DebugDialogBinding((LinearLayout) rootView, debugList, debugSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
