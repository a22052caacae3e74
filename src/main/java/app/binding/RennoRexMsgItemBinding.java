/*
 * Binds the message list item layout: a LinearLayout root holding two text views, one for the
 * message and one for the position. inflate creates the tree and passes it to bind. bind casts the
 * root, finds both text views by id in order and throws with the first missing id's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.room_rennorex.R;

public final class RennoRexMsgItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout body;

  @NonNull
  public final LTextView msg;

  @NonNull
  public final LTextView position;

  public RennoRexMsgItemBinding(@NonNull LinearLayout root, @NonNull LinearLayout body,
      @NonNull LTextView msg, @NonNull LTextView position) {
    this.root = root;
    this.body = body;
    this.msg = msg;
    this.position = position;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * The view passed in must be a LinearLayout, since the cast happens before any child lookup and
   * would throw first.
   */
  @NonNull
  public static RennoRexMsgItemBinding bind(@NonNull View view) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    LinearLayout body = (LinearLayout) view;
    int id;
    // If tv_msg is found but tv_position is not, the break leaves id at R.id.tv_position and the
    // message names that id.
    missingId: {
      id = R.id.tv_msg;
      LTextView msg = ViewBindings.findChildViewById(view, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.tv_position;
      LTextView position = ViewBindings.findChildViewById(view, id);
      if (position == null) {
        break missingId;
      }

      // body and root are both the view passed in, cast the same way, so the two fields always
      // refer to the same LinearLayout and body can never be reported missing.
      return new RennoRexMsgItemBinding((LinearLayout) view, body, msg, position);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RennoRexMsgItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RennoRexMsgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters during inflation; it gets the view below only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_item_rob_sing_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
