/*
 * Holds typed references to the views of layout_seat_apply_item: a RelativeLayout root with two
 * Buttons, two TextViews and a UserHeadView. Inflation goes through inflate, which always hands
 * the new root to bind. bind finds the five children and builds the binding, or throws if one is
 * missing.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.view.UserHeadView;

public final class SeatApplyItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final Button apply;

  @NonNull
  public final TextView applyMessage;

  @NonNull
  public final Button refuse;

  /**
   * Looked up as R.id.user_head_view. The view under that id must be a UserHeadView, or the typed
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final UserHeadView userHeadView;

  @NonNull
  public final TextView userName;

  public SeatApplyItemBinding(@NonNull RelativeLayout rootLayout, @NonNull Button apply,
      @NonNull TextView applyMessage, @NonNull Button refuse,
      @NonNull UserHeadView userHeadView, @NonNull TextView userName) {
    this.rootLayout = rootLayout;
    this.apply = apply;
    this.applyMessage = applyMessage;
    this.refuse = refuse;
    this.userHeadView = userHeadView;
    this.userName = userName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SeatApplyItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so nothing is attached and the inflater has no parent to build layout
    // parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeatApplyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_seat_apply_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeatApplyItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by name.
    int id;
    // If apply and apply_message are present but refuse is absent, id is R.id.refuse when the
    // break fires, and the message names refuse.
    missingId: {
      id = R.id.apply;
      Button apply = ViewBindings.findChildViewById(rootView, id);
      if (apply == null) {
        break missingId;
      }

      id = R.id.apply_message;
      TextView applyMessage = ViewBindings.findChildViewById(rootView, id);
      if (applyMessage == null) {
        break missingId;
      }

      id = R.id.refuse;
      Button refuse = ViewBindings.findChildViewById(rootView, id);
      if (refuse == null) {
        break missingId;
      }

      id = R.id.user_head_view;
      UserHeadView userHeadView = ViewBindings.findChildViewById(rootView, id);
      if (userHeadView == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new SeatApplyItemBinding((RelativeLayout) rootView, apply, applyMessage, refuse,
          userHeadView, userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
