/*
 * Wraps a layout whose root is itself an LTextView, so there are no children to resolve and the
 * binding holds just that root. inflate builds tab_decor and passes the result to bind.
 */
package profile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.profile.R;

public final class TabDecorBinding implements ViewBinding {
  @NonNull
  public final LTextView rootView;

  public TabDecorBinding(@NonNull LTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TabDecorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabDecorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tab_decor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabDecorBinding bind(@NonNull View rootView) {
    // This check runs even though the parameter is marked non-null. A null argument throws
    // NullPointerException with the message "rootView" before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the supplied root is not an LTextView.
    return new TabDecorBinding((LTextView) rootView);
  }
}
