/*
 * Binds the blacklist item layout, whose root FrameLayout is its only bound view: bind casts the
 * given root and stores it as both root and content, with no child lookup, so it fails only on a
 * null root (NullPointerException) or a root that is not a FrameLayout (ClassCastException).
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

public final class BlacklistItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final FrameLayout content;

  public BlacklistItemBinding(@NonNull FrameLayout root, @NonNull FrameLayout content) {
    this.root = root;
    this.content = content;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static BlacklistItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlacklistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_blacklist_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlacklistItemBinding bind(@NonNull View rootView) {
    // A cast of null succeeds in Java, so without this check a null root would yield a binding
    // whose fields are null despite @NonNull.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BlacklistItemBinding((FrameLayout) rootView, (FrameLayout) rootView);
  }
}
