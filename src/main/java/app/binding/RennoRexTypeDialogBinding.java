/*
 * Binds the room type dialog layout: a constraint layout with three text views exposed as affirm,
 * cancel and fims. inflate creates the tree and passes it to bind. bind looks up the three ids in
 * order and returns a holder only if all exist; otherwise it throws with the first missing id's
 * resource name.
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

public final class RennoRexTypeDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LTextView affirm;

  @NonNull
  public final LTextView cancel;

  /**
   * Filled from the view with id ltv_text_fims.
   */
  @NonNull
  public final LTextView fims;

  public RennoRexTypeDialogBinding(@NonNull ConstraintLayout root, @NonNull LTextView affirm,
      @NonNull LTextView cancel, @NonNull LTextView fims) {
    this.root = root;
    this.affirm = affirm;
    this.cancel = cancel;
    this.fims = fims;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RennoRexTypeDialogBinding bind(@NonNull View view) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The affirm field is filled from the view with id ltv_text_antaeus, so the field name and
      // the id differ; code that looks the view up by id must use ltv_text_antaeus.
      id = R.id.ltv_text_antaeus;
      LTextView affirm = ViewBindings.findChildViewById(view, id);
      if (affirm == null) {
        break missingId;
      }

      id = R.id.ltv_text_cancel;
      LTextView cancel = ViewBindings.findChildViewById(view, id);
      if (cancel == null) {
        break missingId;
      }

      // Checked last; if both ltv_text_cancel and ltv_text_fims are missing, only ltv_text_cancel
      // is reported.
      id = R.id.ltv_text_fims;
      LTextView fims = ViewBindings.findChildViewById(view, id);
      if (fims == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws a ClassCastException after
      // all three children were found.
      return new RennoRexTypeDialogBinding((ConstraintLayout) view, affirm, cancel, fims);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RennoRexTypeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RennoRexTypeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent and false gives the root the parent's layout parameters without
    // attaching it; the addView below attaches it only on request.
    View root = inflater.inflate(R.layout.layout_dialog_room_type_rob_sing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
