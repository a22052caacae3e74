/*
 * Wraps the tab_gift layout, whose root is a single LTextView with no children to look up. inflate
 * creates the view, attaches it only when asked, and hands it to bind, which wraps it after a null
 * check.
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

public final class TabGiftBinding implements ViewBinding {
  @NonNull
  public final LTextView rootView;

  public TabGiftBinding(@NonNull LTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TabGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.tab_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabGiftBinding bind(@NonNull View rootView) {
    // This runs even though the parameter is marked non-null. A null root fails here with the
    // message "rootView" rather than reaching the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any class other than LTextView makes this cast throw ClassCastException.
    return new TabGiftBinding((LTextView) rootView);
  }
}
