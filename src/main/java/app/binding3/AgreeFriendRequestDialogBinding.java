/*
 * Holds typed references to the accept and reject text views of the friend-request answer dialog
 * layout. inflate builds the view tree from the layout resource and passes it to bind, which finds
 * each child by id and keeps it with the root in final fields; a missing child ends in a
 * NullPointerException naming its id.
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

public final class AgreeFriendRequestDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView acceptText;

  @NonNull
  public final TextView rejectText;

  public AgreeFriendRequestDialogBinding(@NonNull LinearLayout root, @NonNull TextView acceptText,
      @NonNull TextView rejectText) {
    this.root = root;
    this.acceptText = acceptText;
    this.rejectText = rejectText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static AgreeFriendRequestDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgreeFriendRequestDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attachToParent is true and then adds the root by hand, so the
    // parent only supplies layout params here; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_dialog_agree_friend_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgreeFriendRequestDialogBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out to report the missing view's id.
    int id;
    missingId: {
      id = R.ViewIds.tv_accept;
      TextView acceptText = ViewBindings.findChildViewById(rootView, id);
      if (acceptText == null) {
        break missingId;
      }

      id = R.ViewIds.tv_reject;
      TextView rejectText = ViewBindings.findChildViewById(rootView, id);
      if (rejectText == null) {
        break missingId;
      }

      return new AgreeFriendRequestDialogBinding((LinearLayout) rootView, acceptText, rejectText);
    }
    // id still holds the lookup that failed, e.g. the reject id if the accept view was found;
    // getResourceName turns it into a package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
