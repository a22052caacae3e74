/*
 * Binds the single LTextView of the layout_item_faster_po layout under its LinearLayoutCompat
 * root. The inflate overloads inflate the layout and pass its root to bind, which finds tv_cap by
 * id or throws, naming the missing resource.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LTextView;

public final class FasterPoItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat root;

  @NonNull
  public final LTextView tvCap;

  public FasterPoItemBinding(@NonNull LinearLayoutCompat root, @NonNull LTextView tvCap) {
    this.root = root;
    this.tvCap = tvCap;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return root;
  }

  @NonNull
  public static FasterPoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FasterPoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the parent supplies layout parameters only. A true attachToParent
    // with a null parent throws in addView.
    View root = inflater.inflate(R.layout.layout_item_faster_po, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FasterPoItemBinding bind(@NonNull View rootView) {
    int id;
    // One lookup only, so a break always means tv_cap was absent under rootView.
    missingId: {
      id = R.id.tv_cap;
      // The result is cast to LTextView on assignment; a view of another class under tv_cap throws
      // ClassCastException.
      LTextView tvCap = ViewBindings.findChildViewById(rootView, id);
      if (tvCap == null) {
        break missingId;
      }

      // Requires a LinearLayoutCompat root and throws ClassCastException otherwise.
      return new FasterPoItemBinding((LinearLayoutCompat) rootView, tvCap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
