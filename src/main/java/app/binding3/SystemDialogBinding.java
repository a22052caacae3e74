/*
 * Binds R.layout.layout_dialog_system, a FrameLayout root with a Button and two TextViews, and
 * exposes the root under both rootView and container. Both inflate overloads reach bind, which
 * resolves the three children by id in order, casts the root once, and throws with the first
 * missing id's name.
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

public final class SystemDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Button systemDialogButton;

  @NonNull
  public final TextView systemDialogMsg;

  @NonNull
  public final TextView systemDialogTitle;

  /**
   * Same FrameLayout as rootView, not a child found by id.
   */
  @NonNull
  public final FrameLayout container;

  public SystemDialogBinding(@NonNull FrameLayout rootView, @NonNull Button systemDialogButton,
      @NonNull TextView systemDialogMsg, @NonNull TextView systemDialogTitle,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.systemDialogButton = systemDialogButton;
    this.systemDialogMsg = systemDialogMsg;
    this.systemDialogTitle = systemDialogTitle;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SystemDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SystemDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root is what bind receives; a true attachToParent needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_dialog_system, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SystemDialogBinding bind(@NonNull View rootView) {
    // A lookup that finds no view leaves the block; the error below reports its id.
    int id;
    missingId: {
      id = R.ViewIds.system_dialog_button;
      Button systemDialogButton = ViewBindings.findChildViewById(rootView, id);
      if (systemDialogButton == null) {
        break missingId;
      }

      id = R.ViewIds.system_dialog_msg;
      TextView systemDialogMsg = ViewBindings.findChildViewById(rootView, id);
      if (systemDialogMsg == null) {
        break missingId;
      }

      id = R.ViewIds.system_dialog_title;
      TextView systemDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (systemDialogTitle == null) {
        break missingId;
      }

      // The cast comes after all three lookups, so a missing child is reported before a wrong root
      // type could throw ClassCastException.
      FrameLayout container = (FrameLayout) rootView;

      // container is passed twice, filling rootView and container with one object.
      return new SystemDialogBinding(container, systemDialogButton, systemDialogMsg,
          systemDialogTitle, container);
    }
    // For example, a layout lacking system_dialog_msg leaves id at R.ViewIds.system_dialog_msg,
    // and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
