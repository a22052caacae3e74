/*
 * Binds the drag-close view layout, which has no child views looked up by id, so the binding holds
 * just its LinearLayout root; inflate creates the tree and bind casts and wraps the given root.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

public final class DragCloseBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  public DragCloseBinding(@NonNull LinearLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DragCloseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated without layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DragCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_drag_close, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DragCloseBinding bind(@NonNull View rootView) {
    // Needed because casting null succeeds and would otherwise leave root null despite @NonNull.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DragCloseBinding((LinearLayout) rootView);
  }
}
