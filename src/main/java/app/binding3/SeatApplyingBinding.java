/*
 * Binds a ConstraintLayout-rooted layout holding a CircleImageView and two text views. inflate
 * creates the tree from layout_seat_applying, optionally attaches it to parent, and passes the
 * root to bind. bind resolves the three children by id and either constructs the binding or
 * throws, naming the missing one.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class SeatApplyingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final CircleImageView icon;

  @NonNull
  public final TextView position;

  public SeatApplyingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
      @NonNull CircleImageView icon, @NonNull TextView position) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.icon = icon;
    this.position = position;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeatApplyingBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: no parent, so no layout params come from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeatApplyingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return this layout's root, not parent, which is what bind
    // must receive.
    View root = inflater.inflate(R.layout.layout_seat_applying, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeatApplyingBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.icon;
      // findChildViewById returns a generic View subtype. A view of another class under this id
      // would fail with ClassCastException on this assignment rather than taking the missing-view
      // path.
      CircleImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.position;
      TextView position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      return new SeatApplyingBinding((ConstraintLayout) rootView, cancel, icon, position);
    }
    // Example: if cancel and icon are found but position is not, id is R.id.position and the
    // message ends in id/position.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
