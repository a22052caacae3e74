/*
 * Wraps a layout whose root is itself a LineGridView, so the binding holds only that root and bind
 * looks up no children. inflate builds the view and passes it to bind, which checks for null and
 * casts.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.view.LineGridView;

public final class GiftViewpageItemBinding implements ViewBinding {
  @NonNull
  public final LineGridView rootView;

  public GiftViewpageItemBinding(@NonNull LineGridView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LineGridView getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftViewpageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftViewpageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A root of any class other than LineGridView passes inflation but fails the cast in bind.
    View root = inflater.inflate(R.layout.fragment_gift_viewpage_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftViewpageItemBinding bind(@NonNull View rootView) {
    // Without this check, casting null succeeds in Java and a binding with a null root would be
    // returned.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new GiftViewpageItemBinding((LineGridView) rootView);
  }
}
