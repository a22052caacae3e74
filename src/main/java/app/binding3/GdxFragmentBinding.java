/*
 * Binds R.layout.layout_gdx_fragment, whose root is a ConstraintLayout with no required child
 * views, so bind never searches by id and only checks and casts the root.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

public final class GdxFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentRoot;

  public GdxFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentRoot) {
    this.rootView = rootView;
    this.contentRoot = contentRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GdxFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GdxFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, the inflater never attaches the view itself, and parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_gdx_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GdxFragmentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // contentRoot is the root itself, not a child found by id, so both fields refer to the same
    // object.
    ConstraintLayout contentRoot = (ConstraintLayout) rootView;

    return new GdxFragmentBinding((ConstraintLayout) rootView, contentRoot);
  }
}
