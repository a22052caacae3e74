/*
 * Binds the people-count dialog layout: a constraint layout with confirm and cancel text views and
 * a NumberPicker. inflate creates the tree and passes it to bind. bind looks up affirm, then
 * cancel, then picker, and returns a holder only if all three exist; otherwise it throws with the
 * missing id's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.room_rennorex.R;
import com.cybemex.room_rennorex.view.NumberPicker;

public final class RennoRexPeopleDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LTextView affirm;

  @NonNull
  public final LTextView cancel;

  /**
   * Typed as the NumberPicker from the room module's own view package, not the platform widget,
   * and found by the id np_people.
   */
  @NonNull
  public final NumberPicker picker;

  public RennoRexPeopleDialogBinding(@NonNull ConstraintLayout root, @NonNull LTextView affirm,
      @NonNull LTextView cancel, @NonNull NumberPicker picker) {
    this.root = root;
    this.affirm = affirm;
    this.cancel = cancel;
    this.picker = picker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RennoRexPeopleDialogBinding bind(@NonNull View view) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // The fields take the names affirm and cancel while the ids are ltv_rob_sing_peoople_affirm
    // and ltv_rob_sing_peoople_cancle; renaming one side does not rename the other.
    missingId: {
      id = R.id.ltv_rob_sing_peoople_affirm;
      LTextView affirm = ViewBindings.findChildViewById(view, id);
      if (affirm == null) {
        break missingId;
      }

      id = R.id.ltv_rob_sing_peoople_cancle;
      LTextView cancel = ViewBindings.findChildViewById(view, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.np_people;
      // Checked last, so a missing picker is reported only when both text views were found; if all
      // three are missing, the affirm id is the one named.
      NumberPicker picker = ViewBindings.findChildViewById(view, id);
      if (picker == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws a ClassCastException.
      return new RennoRexPeopleDialogBinding((ConstraintLayout) view, affirm, cancel, picker);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RennoRexPeopleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RennoRexPeopleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so the parent only supplies layout parameters; attachToParent
    // true adds it below and then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_dialog_room_people_rob_sing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
