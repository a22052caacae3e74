/*
 * Inflates or wraps the password dialog layout and holds its ConstraintLayout root, an EditText, a
 * container layout, four LTextView fields and two LButton fields. Both inflate overloads end in
 * bind, which looks up eight child ids in a fixed order under the root. The lookup stops at the
 * first id with no view and throws a NullPointerException naming it. The binding only holds
 * references and reads or writes no view content.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LButton;
import com.cybemex.lib_tools.view.LTextView;

/**
 * Wrapper for binding with R.layout.dialog_password.
 */
public final class PasswordDialogBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final EditText editText;

  /**
   * Looked up by its own id, so it is a separate view from root even though both are
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout passwordContainer;

  /**
   * The four text fields come from ids password_text_1 to password_text_4 and keep that order
   * through the constructor.
   */
  @NonNull
  public final LTextView passwordText1;

  @NonNull
  public final LTextView passwordText2;

  @NonNull
  public final LTextView passwordText3;

  @NonNull
  public final LTextView passwordText4;

  @NonNull
  public final LButton search;

  @NonNull
  public final LButton searchClose;

  /**
   * Stores the references without checks; the NonNull annotations are not enforced at runtime, so
   * a direct caller passing null gets a binding with a null field.
   */
  public PasswordDialogBinding(@NonNull ConstraintLayout root, @NonNull EditText editText,
      @NonNull ConstraintLayout passwordContainer, @NonNull LTextView passwordText1,
      @NonNull LTextView passwordText2, @NonNull LTextView passwordText3,
      @NonNull LTextView passwordText4, @NonNull LButton search, @NonNull LButton searchClose) {
    this.root = root;
    this.editText = editText;
    this.passwordContainer = passwordContainer;
    this.passwordText1 = passwordText1;
    this.passwordText2 = passwordText2;
    this.passwordText3 = passwordText3;
    this.passwordText4 = passwordText4;
    this.search = search;
    this.searchClose = searchClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PasswordDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes from the XML have no parent to be
    // applied against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasswordDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate with true would return parent, not the dialog root, and bind would then search and
    // cast the wrong view; attaching is therefore done separately.
    View root = inflater.inflate(R.layout.dialog_password, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.editText;
      // ViewBindings.findChildViewById searches rootView's descendants; the result is cast to
      // EditText on assignment, so a different view type with this id throws ClassCastException.
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.password_container;
      ConstraintLayout passwordContainer = ViewBindings.findChildViewById(rootView, id);
      if (passwordContainer == null) {
        break missingId;
      }

      id = R.id.password_text_1;
      LTextView passwordText1 = ViewBindings.findChildViewById(rootView, id);
      if (passwordText1 == null) {
        break missingId;
      }

      id = R.id.password_text_2;
      LTextView passwordText2 = ViewBindings.findChildViewById(rootView, id);
      if (passwordText2 == null) {
        break missingId;
      }

      id = R.id.password_text_3;
      LTextView passwordText3 = ViewBindings.findChildViewById(rootView, id);
      if (passwordText3 == null) {
        break missingId;
      }

      id = R.id.password_text_4;
      LTextView passwordText4 = ViewBindings.findChildViewById(rootView, id);
      if (passwordText4 == null) {
        break missingId;
      }

      id = R.id.search;
      LButton search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.search_close;
      LButton searchClose = ViewBindings.findChildViewById(rootView, id);
      if (searchClose == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, otherwise this cast throws ClassCastException
      // after all eight lookups have succeeded.
      return new PasswordDialogBinding((ConstraintLayout) rootView, editText, passwordContainer,
          passwordText1, passwordText2, passwordText3, passwordText4, search, searchClose);
    }
    // Example: if password_text_3 is missing, the editText, container, text_1 and text_2 lookups
    // succeed, id holds R.id.password_text_3, the remaining three lookups never run, and the
    // message names password_text_3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
