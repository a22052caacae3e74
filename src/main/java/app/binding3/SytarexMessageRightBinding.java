/*
 * Gives typed access to the views of layout_conversation_msg_sytarex_viewholder_right. Both
 * inflate overloads inflate that layout and pass the root to bind. bind resolves five children by
 * id, in the order their fields are declared, and returns a binding whose fields stay fixed for
 * its lifetime.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;

/**
 * Binding for layout_conversation_msg_sytarex_viewholder_right: a ConstraintLayout root with a
 * content layout, an icon and three text views. All are required.
 */
public final class SytarexMessageRightBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Found under R.id.sytarex_content_layout. The other four children come from ids with the
   * viewholder_sytarex_ prefix, which every field name except the icon's drops.
   */
  @NonNull
  public final LinearLayoutCompat sytarexContentLayout;

  @NonNull
  public final ImageView viewholderSytarexIcon;

  @NonNull
  public final TextView sytarexRoomId;

  @NonNull
  public final TextView sytarexRoomPassword;

  @NonNull
  public final TextView sytarexTitle;

  /**
   * Takes the views as given, without checks; bind is the path that ensures none of them is null.
   */
  public SytarexMessageRightBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull LinearLayoutCompat sytarexContentLayout,
      @NonNull ImageView viewholderSytarexIcon, @NonNull TextView sytarexRoomId,
      @NonNull TextView sytarexRoomPassword, @NonNull TextView sytarexTitle) {
    this.rootLayout = rootLayout;
    this.sytarexContentLayout = sytarexContentLayout;
    this.viewholderSytarexIcon = viewholderSytarexIcon;
    this.sytarexRoomId = sytarexRoomId;
    this.sytarexRoomPassword = sytarexRoomPassword;
    this.sytarexTitle = sytarexTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SytarexMessageRightBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, nothing is attached and the inflater has no parent to build the root's
    // layout parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SytarexMessageRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the view is attached only by addView below. That call
    // throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.layout_conversation_msg_sytarex_viewholder_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SytarexMessageRightBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by name.
    int id;
    // Each lookup first stores its id, so a break leaves in id exactly the view that was missing
    // and skips every later lookup.
    missingId: {
      id = R.id.sytarex_content_layout;
      LinearLayoutCompat sytarexContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (sytarexContentLayout == null) {
        break missingId;
      }

      id = R.id.viewholder_sytarex_icon;
      ImageView viewholderSytarexIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewholderSytarexIcon == null) {
        break missingId;
      }

      id = R.id.viewholder_sytarex_room_id;
      TextView sytarexRoomId = ViewBindings.findChildViewById(rootView, id);
      if (sytarexRoomId == null) {
        break missingId;
      }

      id = R.id.viewholder_sytarex_room_password;
      TextView sytarexRoomPassword = ViewBindings.findChildViewById(rootView, id);
      if (sytarexRoomPassword == null) {
        break missingId;
      }

      id = R.id.viewholder_sytarex_title;
      TextView sytarexTitle = ViewBindings.findChildViewById(rootView, id);
      if (sytarexTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new SytarexMessageRightBinding((ConstraintLayout) rootView, sytarexContentLayout,
          viewholderSytarexIcon, sytarexRoomId, sytarexRoomPassword, sytarexTitle);
    }
    // For example, if the content layout, icon and room id are found but
    // viewholder_sytarex_room_password is absent, the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
