/*
 * Binds a layout with a LinearLayoutCompat root and two LTextView children. inflate builds the
 * tree and bind finds both children by ID in order. It returns them as final fields, or throws a
 * NullPointerException that names the first absent ID.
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

public final class GameDialogTitleBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat root;

  @NonNull
  public final LTextView dialogCountDown;

  @NonNull
  public final LTextView dialogTitle;

  public GameDialogTitleBinding(@NonNull LinearLayoutCompat root,
      @NonNull LTextView dialogCountDown, @NonNull LTextView dialogTitle) {
    this.root = root;
    this.dialogCountDown = dialogCountDown;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return root;
  }

  @NonNull
  public static GameDialogTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameDialogTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; adding to it happens below when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_game_dialog_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameDialogTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // dialog_count_down is checked first, so if both IDs are absent the message names
      // dialog_count_down, not dialog_title.
      id = R.id.dialog_count_down;
      LTextView dialogCountDown = ViewBindings.findChildViewById(rootView, id);
      if (dialogCountDown == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      LTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // The root cast requires a LinearLayoutCompat at the top of the layout; otherwise a
      // ClassCastException is thrown here.
      return new GameDialogTitleBinding((LinearLayoutCompat) rootView, dialogCountDown,
          dialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
