/*
 * Wraps the launch_screen layout, whose root is a single ImageView with no children to look up, so
 * bind only checks for null and casts.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

public final class LaunchScreenBinding implements ViewBinding {
  @NonNull
  public final ImageView rootView;

  public LaunchScreenBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static LaunchScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LaunchScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled below; parent must then be non-null.
    View root = inflater.inflate(R.layout.launch_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LaunchScreenBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast and be stored; here it throws a
    // NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The inflated root must be an ImageView; any other view type makes this cast throw.
    return new LaunchScreenBinding((ImageView) rootView);
  }
}
