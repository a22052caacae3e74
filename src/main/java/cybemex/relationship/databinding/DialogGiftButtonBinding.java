/*
 * Binds the dialog_gift_button layout so that a button, a text view and a RecyclerView become
 * public final fields of one object rooted at a ConstraintLayout. Both inflate methods inflate the
 * layout and end in bind. bind requires all three ids and throws a NullPointerException naming the
 * first one it cannot find.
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
import com.cybemex.lib_tools.view.LTextView;

import cybemex.relationship.R;

public final class DialogGiftButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LButton btnConfirm;

  @NonNull
  public final LTextView ltvRelationTitle;

  @NonNull
  public final RecyclerView rvSelectPerson;

  private DialogGiftButtonBinding(@NonNull ConstraintLayout rootView, @NonNull LButton btnConfirm,
      @NonNull LTextView ltvRelationTitle, @NonNull RecyclerView rvSelectPerson) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.ltvRelationTitle = ltvRelationTitle;
    this.rvSelectPerson = rvSelectPerson;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGiftButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGiftButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the inflater returns the layout's root for bind. Attaching, when asked
    // for, is done next and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_gift_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGiftButtonBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order, and id is set before each one, so a break reports the first
    // absent view. For example, with only rv_select_person missing, the button and text are found
    // and rv_select_person is named.
    missingId: {
      id = R.ViewIds.btn_confirm;
      LButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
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

      // Reached only once all three lookups succeed. The root passed to bind must be a
      // ConstraintLayout, or the cast throws.
      return new DialogGiftButtonBinding((ConstraintLayout) rootView, btnConfirm, ltvRelationTitle,
          rvSelectPerson);
    }
    // The stored id is turned into its full resource name only on this failure path, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
