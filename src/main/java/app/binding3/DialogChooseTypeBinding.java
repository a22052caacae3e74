/*
 * Binds the choose-type dialog layout, whose root is an ArrowRectangleViewGroup holding a
 * ListView. inflate creates the tree and bind checks for the list, exposing the root through both
 * rootView and arrow, so those two fields always refer to the same object.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garteria.view.ArrowRectangleViewGroup;
import com.cybemex.lib_common.R;

public final class DialogChooseTypeBinding implements ViewBinding {
  @NonNull
  public final ArrowRectangleViewGroup rootView;

  @NonNull
  public final ArrowRectangleViewGroup arrow;

  @NonNull
  public final ListView list;

  public DialogChooseTypeBinding(@NonNull ArrowRectangleViewGroup rootView,
      @NonNull ArrowRectangleViewGroup arrow, @NonNull ListView list) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.list = list;
  }

  @Override
  @NonNull
  public ArrowRectangleViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null; otherwise the inflated root stays
    // detached for the caller to add.
    View root = inflater.inflate(R.layout.dialog_choose_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseTypeBinding bind(@NonNull View rootView) {
    // The root view itself is also exposed as the arrow container.
    ArrowRectangleViewGroup arrow = (ArrowRectangleViewGroup) rootView;

    // Only the list is looked up, so when it is absent id still holds list_dialog_choose_type and
    // the error message names it.
    int id;
    missingId: {
      id = R.id.list_dialog_choose_type;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      return new DialogChooseTypeBinding((ArrowRectangleViewGroup) rootView, arrow, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
