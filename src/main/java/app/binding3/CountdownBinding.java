/*
 * Wraps a layout with a FrameLayout root. inflate builds the view tree and passes its root to
 * bind, which finds the two buttons and two text views by ID and returns them as final fields. If
 * any of them is absent, bind throws instead, naming the first ID it could not find. The fields
 * are set once, so each instance stays tied to one inflated tree.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;

public final class CountdownBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final Button btnNo;

  @NonNull
  public final Button btnYes;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  public CountdownBinding(@NonNull FrameLayout root, @NonNull Button btnNo, @NonNull Button btnYes,
      @NonNull TextView message, @NonNull TextView title) {
    this.root = root;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static CountdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets its layout params apply to the new view;
    // attachment happens below only on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_countdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountdownBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the missing ID; if btn_no is
    // found but btn_yes is not, the message names btn_yes.
    missingId: {
      id = R.id.btn_no;
      Button btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btn_yes;
      Button btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast expects a FrameLayout at the top of the layout; any other root type fails here
      // with a ClassCastException.
      return new CountdownBinding((FrameLayout) rootView, btnNo, btnYes, message, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
