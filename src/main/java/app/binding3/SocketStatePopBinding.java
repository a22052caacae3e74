/*
 * Gives typed access to the layout_socket_state_pop layout: one TextView under a LinearLayout
 * root. inflate builds the tree and passes it to bind, which finds that TextView by id and wraps
 * both views.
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

public final class SocketStatePopBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView popSocketStateText;

  public SocketStatePopBinding(@NonNull LinearLayout rootView,
      @NonNull TextView popSocketStateText) {
    this.rootView = rootView;
    this.popSocketStateText = popSocketStateText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocketStatePopBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocketStatePopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; the check below does, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_socket_state_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocketStatePopBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing it is reported by its id.
    int id;
    missingId: {
      id = R.id.pop_socket_state_text;
      TextView popSocketStateText = ViewBindings.findChildViewById(rootView, id);
      if (popSocketStateText == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new SocketStatePopBinding((LinearLayout) rootView, popSocketStateText);
    }
    // With a single lookup, id here is always pop_socket_state_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
