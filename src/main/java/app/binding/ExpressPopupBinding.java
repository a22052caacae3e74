/*
 * Wraps the inflated express popup layout in a holder that exposes its root linear layout and five
 * text views. inflate builds the view tree from the layout resource, optionally attaches it to a
 * parent, then passes it to bind. bind looks up each child by id and either returns a fully filled
 * holder or throws, naming the first id it could not find. A view that is already inflated can go
 * straight to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LLinearLayout;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.room_rennorex.R;

public final class ExpressPopupBinding implements ViewBinding {
  /**
   * Every field is final and set only by the constructor, so a holder always points at the tree it
   * was bound to; a new tree needs a new bind call.
   */
  @NonNull
  public final LLinearLayout root;

  @NonNull
  public final LTextView express1;

  @NonNull
  public final LTextView express2;

  @NonNull
  public final LTextView express3;

  @NonNull
  public final LTextView express4;

  @NonNull
  public final LTextView express5;

  public ExpressPopupBinding(@NonNull LLinearLayout root, @NonNull LTextView express1,
      @NonNull LTextView express2, @NonNull LTextView express3, @NonNull LTextView express4,
      @NonNull LTextView express5) {
    this.root = root;
    this.express1 = express1;
    this.express2 = express2;
    this.express3 = express3;
    this.express4 = express4;
    this.express5 = express5;
  }

  @Override
  @NonNull
  public LLinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ExpressPopupBinding bind(@NonNull View view) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Each failed lookup breaks out of this block past the return, with id still set to that
    // lookup; if tv_express1 and tv_express2 exist but tv_express3 does not, id holds
    // R.id.tv_express3 and only that name reaches the message.
    missingId: {
      id = R.id.tv_express1;
      LTextView express1 = ViewBindings.findChildViewById(view, id);
      if (express1 == null) {
        break missingId;
      }

      id = R.id.tv_express2;
      LTextView express2 = ViewBindings.findChildViewById(view, id);
      if (express2 == null) {
        break missingId;
      }

      id = R.id.tv_express3;
      LTextView express3 = ViewBindings.findChildViewById(view, id);
      if (express3 == null) {
        break missingId;
      }

      id = R.id.tv_express4;
      LTextView express4 = ViewBindings.findChildViewById(view, id);
      if (express4 == null) {
        break missingId;
      }

      id = R.id.tv_express5;
      LTextView express5 = ViewBindings.findChildViewById(view, id);
      if (express5 == null) {
        break missingId;
      }

      // The cast requires the root view itself to be an LLinearLayout; any other root type fails
      // here with a ClassCastException, even after all five children were found.
      return new ExpressPopupBinding((LLinearLayout) view, express1, express2, express3, express4,
          express5);
    }
    // getResourceName turns the integer id into its readable package:type/entry name for the
    // exception text.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ExpressPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpressPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout parameters from parent without
    // adding the view; addView below does the attaching, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_pop_express, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
