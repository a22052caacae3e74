/*
 * Inflates or wraps the left-side sytarex conversation message layout and holds its
 * ConstraintLayout root and five children. These are a LinearLayoutCompat, an ImageView, two
 * TextView fields and an LTextView. Both inflate overloads end in bind, which looks up the five
 * child ids in the order the fields are declared. A missing id ends the lookups and raises a
 * NullPointerException naming that id. The binding stores references only and puts no content into
 * the views.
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
import com.cybemex.lib_tools.view.LTextView;

/**
 * Wrapper for binding with R.layout.layout_conversation_msg_sytarex_viewholder_left.
 */
public final class SytarexConversationLeftBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout root;

  /**
   * Found by id sytarex_content_layout, so it is a child of root, not the root itself.
   */
  @NonNull
  public final LinearLayoutCompat sytarexContentLayout;

  @NonNull
  public final ImageView viewholderSytarexIcon;

  @NonNull
  public final TextView viewholderSytarexRoomId;

  /**
   * Typed as LTextView while the room id and title fields are plain TextView, so a plain TextView
   * under viewholder_sytarex_room_password throws ClassCastException in bind.
   */
  @NonNull
  public final LTextView viewholderSytarexRoomPassword;

  @NonNull
  public final TextView viewholderSytarexTitle;

  /**
   * References are stored unchanged; the NonNull annotations are not enforced at runtime, so a
   * direct caller can leave a field null.
   */
  public SytarexConversationLeftBinding(@NonNull ConstraintLayout root,
      @NonNull LinearLayoutCompat sytarexContentLayout, @NonNull ImageView viewholderSytarexIcon,
      @NonNull TextView viewholderSytarexRoomId,
      @NonNull LTextView viewholderSytarexRoomPassword, @NonNull TextView viewholderSytarexTitle) {
    this.root = root;
    this.sytarexContentLayout = sytarexContentLayout;
    this.viewholderSytarexIcon = viewholderSytarexIcon;
    this.viewholderSytarexRoomId = viewholderSytarexRoomId;
    this.viewholderSytarexRoomPassword = viewholderSytarexRoomPassword;
    this.viewholderSytarexTitle = viewholderSytarexTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SytarexConversationLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout attributes from the XML have no parent to be applied
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SytarexConversationLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the item root rather than parent, which the ConstraintLayout cast
    // in bind relies on.
    View root = inflater.inflate(R.layout.layout_conversation_msg_sytarex_viewholder_left, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SytarexConversationLeftBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the identifier that
      // failed.
      id = R.id.sytarex_content_layout;
      // Cast to LinearLayoutCompat on assignment, so a different view type with this id throws
      // ClassCastException instead of reaching the null check.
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
      TextView viewholderSytarexRoomId = ViewBindings.findChildViewById(rootView, id);
      if (viewholderSytarexRoomId == null) {
        break missingId;
      }

      id = R.id.viewholder_sytarex_room_password;
      LTextView viewholderSytarexRoomPassword = ViewBindings.findChildViewById(rootView, id);
      if (viewholderSytarexRoomPassword == null) {
        break missingId;
      }

      id = R.id.viewholder_sytarex_title;
      TextView viewholderSytarexTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewholderSytarexTitle == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout or this cast throws ClassCastException.
      return new SytarexConversationLeftBinding((ConstraintLayout) rootView,
          sytarexContentLayout, viewholderSytarexIcon, viewholderSytarexRoomId,
          viewholderSytarexRoomPassword, viewholderSytarexTitle);
    }
    // Example: if viewholder_sytarex_title is the only missing view, the four earlier lookups
    // succeed and the message names viewholder_sytarex_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
