/*
 * Binds the fragment container layout, whose root FrameLayout is stored twice, as root and as
 * content; bind only checks for null and casts, and inflate builds the tree and delegates to it.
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

public final class FragmentContainerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final FrameLayout content;

  /**
   * Callers other than bind may pass different views for root and content; bind always passes the
   * same one.
   */
  public FragmentContainerBinding(@NonNull FrameLayout root, @NonNull FrameLayout content) {
    this.root = root;
    this.content = content;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_fragment_container, parent, false);
    // Attaching is done here rather than by the inflater, so parent must be non-null when
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContainerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentContainerBinding((FrameLayout) rootView, (FrameLayout) rootView);
  }
}
