/*
 * Binds the dialog_fragment_relationship_wear_token layout: two buttons, an image, a text view and
 * a RecyclerView become public final fields, with the ConstraintLayout root available through
 * getRoot. The inflate methods inflate the layout and hand its root to bind. bind requires all
 * five ids, builds the object only when each is found, and otherwise throws a NullPointerException
 * naming the first missing one.
 */
package cybemex.relationship.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LButton;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;

import cybemex.relationship.R;

public final class DialogFragmentRelationshipWearTokenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LButton btnCancel;

  @NonNull
  public final LButton btnConfirm;

  @NonNull
  public final LImageView livRelationshipBg;

  @NonNull
  public final LTextView ltvRelationTitle;

  @NonNull
  public final RecyclerView rvSelectPerson;

  private DialogFragmentRelationshipWearTokenBinding(@NonNull ConstraintLayout rootView,
      @NonNull LButton btnCancel, @NonNull LButton btnConfirm,
      @NonNull LImageView livRelationshipBg, @NonNull LTextView ltvRelationTitle,
      @NonNull RecyclerView rvSelectPerson) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.livRelationshipBg = livRelationshipBg;
    this.ltvRelationTitle = ltvRelationTitle;
    this.rvSelectPerson = rvSelectPerson;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentRelationshipWearTokenBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentRelationshipWearTokenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached so the inflater returns the layout's root, not the parent; the
    // parent, if given, only shapes layout params.
    View root = inflater.inflate(R.layout.dialog_fragment_relationship_wear_token, parent, false);
    // Passing true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentRelationshipWearTokenBinding bind(@NonNull View rootView) {
    // Set before each lookup, so on a break it keeps the first id not found. Example: if
    // liv_relationship_bg is absent, both buttons are found, then id becomes liv_relationship_bg
    // and is reported.
    int id;
    missingId: {
      id = R.ViewIds.btn_cancel;
      LButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.ViewIds.btn_confirm;
      LButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.ViewIds.liv_relationship_bg;
      LImageView livRelationshipBg = ViewBindings.findChildViewById(rootView, id);
      if (livRelationshipBg == null) {
        break missingId;
      }

      id = R.ViewIds.ltv_relation_title;
      LTextView ltvRelationTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltvRelationTitle == null) {
        break missingId;
      }

      id = R.ViewIds.rv_select_person;
      RecyclerView rvSelectPerson = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectPerson == null) {
        break missingId;
      }

      // Reached only with all five views found. The root must be a ConstraintLayout, or the cast
      // throws.
      return new DialogFragmentRelationshipWearTokenBinding((ConstraintLayout) rootView, btnCancel,
          btnConfirm, livRelationshipBg, ltvRelationTitle, rvSelectPerson);
    }
    // Converts the numeric id to its full resource name so the error names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
