/*
 * Gives typed access to the seat apply fragment layout: apply and refuse buttons, back, clear and
 * name text views and a message recycler view, under a FrameLayout root. inflate builds the tree
 * and passes it to bind, which finds each child by id in order and throws a NullPointerException
 * naming the first missing one. contentLayout is not a separate child but the root itself.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;

public final class SeatApplyBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final Button applyButton;

  @NonNull
  public final TextView backText;

  @NonNull
  public final TextView clearText;

  /**
   * Same object as root when built by bind.
   */
  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final Button refuseButton;

  public SeatApplyBinding(@NonNull FrameLayout root, @NonNull Button applyButton,
      @NonNull TextView backText, @NonNull TextView clearText, @NonNull FrameLayout contentLayout,
      @NonNull RecyclerView messageList, @NonNull TextView nameText,
      @NonNull Button refuseButton) {
    this.root = root;
    this.applyButton = applyButton;
    this.backText = backText;
    this.clearText = clearText;
    this.contentLayout = contentLayout;
    this.messageList = messageList;
    this.nameText = nameText;
    this.refuseButton = refuseButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static SeatApplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeatApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params; attaching happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_seat_apply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeatApplyBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out to report the missing view's id.
    int id;
    // Lookups run in constructor order; the first null jumps past the return with id set to that
    // view's id.
    missingId: {
      id = R.ViewIds.apply;
      Button applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.ViewIds.back;
      TextView backText = ViewBindings.findChildViewById(rootView, id);
      if (backText == null) {
        break missingId;
      }

      id = R.ViewIds.clear;
      TextView clearText = ViewBindings.findChildViewById(rootView, id);
      if (clearText == null) {
        break missingId;
      }

      // No lookup and no id update here: the root itself is used, and id is set again before the
      // next lookup, so a failure there still reports the message list's id.
      FrameLayout contentLayout = (FrameLayout) rootView;

      id = R.ViewIds.msg_recycler_view;
      RecyclerView messageList = ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      id = R.ViewIds.name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.ViewIds.refuse;
      Button refuseButton = ViewBindings.findChildViewById(rootView, id);
      if (refuseButton == null) {
        break missingId;
      }

      // The root is cast twice, as root and earlier as contentLayout; a root that is not a
      // FrameLayout would already have failed at that earlier cast with ClassCastException.
      return new SeatApplyBinding((FrameLayout) rootView, applyButton, backText, clearText,
          contentLayout, messageList, nameText, refuseButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the id in the package:type/name form from getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
