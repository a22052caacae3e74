/*
 * Wraps a layout whose LinearLayout root holds one text view. inflate creates the tree and bind
 * looks that view up by ID, returning both as final fields or throwing when the view is absent.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;

public final class CountdownPopwindowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView popCountdown;

  public CountdownPopwindowBinding(@NonNull LinearLayout root, @NonNull TextView popCountdown) {
    this.root = root;
    this.popCountdown = popCountdown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CountdownPopwindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountdownPopwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is added to it below just when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_coundown_popwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountdownPopwindowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pop_countdown;
      TextView popCountdown = ViewBindings.findChildViewById(rootView, id);
      if (popCountdown == null) {
        break missingId;
      }

      return new CountdownPopwindowBinding((LinearLayout) rootView, popCountdown);
    }
    // Only one lookup exists, so id can only be pop_countdown when this runs; the resource name
    // turns it into readable text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
